/*
 * Builds an exception message from the caller's pieces and throws it, so a caller can raise a
 * formatted error in one call. Pieces are joined with StringBuilder.append, which writes a null
 * Object or String argument as "null". jschFailure and ioFailureMessage wrap checked exceptions
 * and rethrow them through sneakyThrow, so they declare no throws clause. sftpFailure and
 * ioFailure declare theirs instead.
 */
package unnamed;

import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.SftpException;

import java.io.IOException;

/**
 * Throw helpers: each static helper always throws; its message is the arguments joined in order.
 * The FTP file filter merged into this class (commons-net's FTPFileFilters lambdas) is in
 * FileFilterHelperLib.
 */
public final class FileFilterHelper {

    public static void throwClassCastException() {
        throw new ClassCastException();
    }

    /**
     * For example, prefix "bad state " and number 3 give "bad state 3".
     */
    public static void illegalStateWithNumber(int number, String prefix) {
        String message = new StringBuilder(prefix).append(number).toString();
        throw new IllegalStateException(message);
    }

    public static void illegalArgument(Object value) {
        // This helper calls value.toString() directly, so a null value throws NullPointerException
        // instead of the intended exception.
        throw new IllegalArgumentException(value.toString());
    }

    /**
     * The order is prefix, number, suffix: arguments ("px", 12, "size ") give "size 12px".
     */
    public static void illegalArgumentWithNumber(Object suffix, int number, String prefix) {
        String message = new StringBuilder(prefix).append(number).append(suffix).toString();
        throw new IllegalArgumentException(message);
    }

    public static void illegalArgumentWithValue(Object value, String prefix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).toString());
    }

    public static void nullPointer(String message) {
        throw new NullPointerException(message);
    }

    /**
     * charCode is appended as a character, not as digits: ("index ", 4, 46) gives "index 4.".
     */
    public static void illegalArgumentWithChar(String prefix, int number, int charCode) {
        String message = new StringBuilder(prefix).append(number).append((char) charCode).toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void indexOutOfRange(String prefix, int index, int otherIndex, int max, int otherMax) {
        // Message: prefix, index, " or ", otherIndex, ", maximum is ", max, " or ", otherMax; e.g. "bad 5 or 6, maximum is
        // 4 or 4".
        String message = new StringBuilder(prefix).append(index).append((Object) " or ").append(otherIndex).append((Object) ", maximum is ")
                .append(max).append((Object) " or ").append(otherMax).toString();
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * middle sits between the two numbers: ("range ", 2, "..", 9) gives "range 2..9".
     */
    public static void indexOutOfBounds(String prefix, int first, Object middle, int last) {
        String message = new StringBuilder(prefix).append(first).append(middle).append(last).toString();
        throw new IndexOutOfBoundsException(message);
    }

    public static void illegalStateWithTwo(String prefix, Object first, Object second) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    public static void illegalArgumentWithThree(String prefix, Object first, Object second, Object third) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).append(third).toString());
    }

    public static void illegalArgumentWithThreeAndChar(String prefix, Object first, Object second, Object third, int charCode) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).append(third).append((char) charCode)
                .toString());
    }

    public static void illegalStateWithFour(String prefix, Object first, Object second, Object third, Object fourth) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString());
    }

    /**
     * The builder belongs to the caller and is changed in place, so value stays appended to it
     * after the throw.
     */
    public static void illegalArgumentFromBuilder(StringBuilder builder, Object value) {
        builder.append(value);
        String message = builder.toString();
        throw new IllegalArgumentException(message);
    }

    /**
     * SftpException is declared here, so callers must handle it. jschFailure instead throws its
     * checked exception undeclared.
     */
    public static void sftpFailure(Throwable cause) throws SftpException {
        // Keeps the cause both in the message text and as the exception's cause.
        throw new SftpException(4, cause.toString(), cause);
    }

    public static void ioFailure(Object value, String prefix) throws IOException {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IOException(message);
    }

    public static void illegalArgumentMessage(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * JSchException is checked but not declared. The try/catch hands it to sneakyThrow, which
     * rethrows the same object, so callers receive a JSchException they are not forced to catch.
     */
    public static void jschFailure(Throwable cause) {
        try {
            throw new JSchException(cause.toString(), cause);
        } catch (Throwable thrown) {
            // sneakyThrow never returns, so the throw in front of the call is never reached. It
            // only marks this path as ending.
            throw sneakyThrow(thrown);
        }
    }

    public static void illegalArgumentAppended(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalArgumentException(message);
    }

    public static void illegalStateMessage(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalStateWithValue(Object value, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
    }

    public static void indexOutOfBoundsMessage(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void illegalArgumentQuoted(Object value, String prefix) {
        // Adds a closing quote after value; the opening quote, if any, must be in prefix.
        String message = new StringBuilder(prefix).append(value).append('"').toString();
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * Works like jschFailure but for IOException. Unlike ioFailure, it declares no throws clause.
     */
    public static void ioFailureMessage(String message) {
        try {
            throw new IOException(message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked and erased at runtime, so any Throwable
        // passes through unchanged.
        throw (T) thrown;
    }
}
