/*
 * TIMEOUT_MS equals one hour; class loading also builds a prefixed log tag.
 */
package unnamed;

public abstract class WorkConstants {
    public static final long TIMEOUT_MS = 3600000L;
    public static final int FLAGS = 0;



    static {
        Logger.tagWithPrefix("UnfinishedWorkListener");
    }
}
