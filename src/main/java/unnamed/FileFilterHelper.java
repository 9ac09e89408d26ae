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

    public static void illegalStateWithNumber(int i, String s) {
        // Example: illegalStateWithNumber(3, "count=") throws "count=3".
        String s1 = new StringBuilder(s).append(i).toString();
        throw new IllegalStateException(s1);
    }

    public static void illegalArgument(Object o) {
        throw new IllegalArgumentException(o.toString());
    }

    public static void illegalArgumentWithNumber(Object o, int i, String s) {
        String s1 = new StringBuilder(s).append(i).append(o).toString();
        throw new IllegalArgumentException(s1);
    }

    public static void illegalArgumentWithValue(Object o, String s) {
        throw new IllegalArgumentException(new StringBuilder(s).append(o).toString());
    }

    public static void nullPointer(String s) {
        throw new NullPointerException(s);
    }

    public static void illegalArgumentWithChar(String s, int i, int i1) {
        // The last argument is appended as a character, not a number.
        String s1 = new StringBuilder(s).append(i).append((char) i1).toString();
        throw new IllegalArgumentException(s1.toString());
    }

    public static void indexOutOfRange(String s, int i, int i1, int i2, int i3) {
        // Message: s, i, " or ", i1, ", maximum is ", i2, " or ", i3; e.g. "bad 5 or 6, maximum is
        // 4 or 4".
        String s1 = new StringBuilder(s).append(i).append((Object) " or ").append(i1).append((Object) ", maximum is ")
                .append(i2).append((Object) " or ").append(i3).toString();
        throw new IndexOutOfBoundsException(s1);
    }

    public static void indexOutOfBounds(String s, int i, Object o, int i1) {
        String s1 = new StringBuilder(s).append(i).append(o).append(i1).toString();
        throw new IndexOutOfBoundsException(s1);
    }

    public static void illegalStateWithTwo(String s, Object o, Object o1) {
        throw new IllegalStateException(new StringBuilder(s).append(o).append(o1).toString());
    }

    public static void illegalArgumentWithThree(String s, Object o, Object o1, Object o2) {
        throw new IllegalArgumentException(new StringBuilder(s).append(o).append(o1).append(o2).toString());
    }

    public static void illegalArgumentWithThreeAndChar(String s, Object o, Object o1, Object o2, int i) {
        throw new IllegalArgumentException(new StringBuilder(s).append(o).append(o1).append(o2).append((char) i)
                .toString());
    }

    public static void illegalStateWithFour(String s, Object o, Object o1, Object o2, Object o3) {
        throw new IllegalStateException(new StringBuilder(s).append(o).append(o1).append(o2).append(o3).toString());
    }

    public static void illegalArgumentFromBuilder(StringBuilder builder, Object o) {
        // Appends to the caller's builder, so that builder is changed before the throw.
        builder.append(o);
        String s = builder.toString();
        throw new IllegalArgumentException(s);
    }

    public static void sftpFailure(Throwable e) throws SftpException {
        // Keeps e both in the message text and as the cause.
        throw new SftpException(4, e.toString(), e);
    }

    public static void ioFailure(Object o, String s) throws IOException {
        String s1 = new StringBuilder(s).append(o).toString();
        throw new IOException(s1);
    }

    public static void illegalArgumentMessage(String s) {
        throw new IllegalArgumentException(s);
    }

    public static void jschFailure(Throwable e) {
        // Throws the checked JSchException through sneakyThrow, so this method needs no throws
        // clause and callers need no catch.
        try {
            throw new JSchException(e.toString(), e);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void illegalArgumentAppended(Object o, String s) {
        String s1 = new StringBuilder(s).append(o).toString();
        throw new IllegalArgumentException(s1);
    }

    public static void illegalStateMessage(String s) {
        throw new IllegalStateException(s);
    }

    public static void illegalStateWithValue(Object o, String s) {
        throw new IllegalStateException(new StringBuilder(s).append(o).toString());
    }

    public static void indexOutOfBoundsMessage(String s) {
        throw new IndexOutOfBoundsException(s);
    }

    public static void illegalArgumentQuoted(Object o, String s) {
        // Adds a closing quote after o; the opening quote, if any, must be in s.
        String s1 = new StringBuilder(s).append(o).append('"').toString();
        throw new IllegalArgumentException(s1.toString());
    }

    public static void ioFailureMessage(String s) {
        // Same route as jschFailure: the IOException escapes undeclared.
        try {
            throw new IOException(s);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so any Throwable passes through unchanged. The return type lets
        // callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
