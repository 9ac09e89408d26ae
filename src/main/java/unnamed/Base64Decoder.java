package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import kotlin.text.StringsKt;

/** Stored hosts, logins and passwords are Base64 of their UTF-8 text. */
public final class Base64Decoder {
    private Base64Decoder() {
    }

    public static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String decode(String encoded) {
        return new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
    }

    /** A blank text is stored as null, any other as its Base64. */
    public static String encodeOrNull(String text) {
        return StringsKt.isBlank(text) ? null : encode(text);
    }

    /** decode, with null for a column that holds none. */
    public static String decodeOrNull(String encoded) {
        return encoded != null ? decode(encoded) : null;
    }

    public static String decodeString(String encoded) {
        return decode(encoded);
    }

    /** The decoded text, or null when encoded is not Base64 (the FTP connection then keeps its default login). */
    public static String tryDecode(String encoded) {
        try {
            return decode(encoded);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The decoded bytes, which the SFTP connection wipes once used. */
    public static byte[] decodeBytes(String encoded) {
        return Base64.getDecoder().decode(encoded);
    }
}
