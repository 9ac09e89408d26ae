package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/** Cleans and checks the host and path that the connection forms read. */
public final class Helper {
    // Characters no file name may hold, and the names Windows reserves (as ObjectFactory 12 and 13).
    private static final String FORBIDDEN = "*?!:\n\r";
    private static final List<String> RESERVED = Arrays.asList("aux", "com1", "com2", "com3", "com4", "com5", "com6",
            "com7", "com8", "com9", "con", "lpt1", "lpt2", "lpt3", "lpt4", "lpt5", "lpt6", "lpt7", "lpt8", "lpt9", "nul",
            "prn", ".dav", "._dav");

    // The regex fragments of the characters the options form lets through (ObjectFactory 8 to 12):
    // Bengali letters; letters, digits and -.'; symbols, spaces and brackets; the separator; and the
    // glob and line characters.
    public final Lazy bengaliCharacters = LazyKt.lazy(new ObjectFactory(8));
    public final Lazy wordCharacters = LazyKt.lazy(new ObjectFactory(9));
    public final Lazy symbolCharacters = LazyKt.lazy(new ObjectFactory(10));
    public final Lazy separatorCharacters = LazyKt.lazy(new ObjectFactory(11));
    public final Lazy globAndLineCharacters = LazyKt.lazy(new ObjectFactory(12));

    /** The host as typed, without surrounding blanks or trailing separators. */
    public String cleanHost(String host) {
        String cleaned = host.trim();
        while (cleaned.endsWith("/")) {
            cleaned = cleaned.substring(0, cleaned.length() - 1);
        }
        return cleaned;
    }

    /** One leading separator, no repeated ones, and a trailing one only when asked for. */
    public String cleanPath(String path, boolean trailingSeparator) {
        String cleaned = ("/" + path.trim()).replaceAll("/{2,}", "/");
        if (cleaned.length() > 1 && cleaned.endsWith("/")) {
            cleaned = cleaned.substring(0, cleaned.length() - 1);
        }
        return trailingSeparator && cleaned.length() > 1 ? cleaned + "/" : cleaned;
    }

    /** A single name as typed, without surrounding blanks or separators. */
    public String normalize(String name) {
        return StringsKt.trim(name.trim(), new char[]{'/'}).trim();
    }

    /** One character a single name may hold: the first three fragments, without separator or forbidden character. */
    public Regex allowedPattern() {
        return new Regex("[" + bengaliCharacters.getValue() + wordCharacters.getValue() + symbolCharacters.getValue() + "]");
    }

    /** A path (separators allowed) or a single name whose parts are neither reserved nor hold a forbidden character. */
    public boolean isValidPath(String path, boolean separatorsAllowed) {
        // A single name may not be empty (ObjectFactory 4 lists the empty name with "." and "..").
        if (!separatorsAllowed && (path.isEmpty() || path.indexOf('/') >= 0)) {
            return false;
        }
        for (String name : path.split("/")) {
            if (name.equals(".") || name.equals("..") || RESERVED.contains(name.toLowerCase(Locale.ROOT))) {
                return false;
            }
            for (int i = 0; i < name.length(); i++) {
                if (FORBIDDEN.indexOf(name.charAt(i)) >= 0) {
                    return false;
                }
            }
        }
        return true;
    }

    // How a task card shows an end: its icon, its protocol (and share) or local folder, its path.
    public int iconFor(String protocol, String path) {
        return new EndpointFormatter().iconFor(protocol, path);
    }

    public String titleFor(String protocol, String name, String path) {
        if ("LOCAL".equals(protocol)) {
            return path;
        }
        String label = "WDAV".equals(protocol) ? "WebDAV" : protocol;
        return name == null || name.isEmpty() ? label : label + " " + name;
    }

    public String subtitleFor(String protocol, Boolean ssl, String path) {
        return Boolean.TRUE.equals(ssl) ? "TLS " + path : path;
    }

    /** One rule of a task's black list as it is stored: without surrounding blanks when trim. */
    public String formatLine(String line, boolean trim) {
        return trim ? line.trim() : line;
    }

    /** A path as the forms show it. */
    public static String formatPath(String path) {
        return new Helper().cleanPath(path, false);
    }
}
