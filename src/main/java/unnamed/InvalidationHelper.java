/*
 * Pairs a BackupRepository with a new ObjectCache constructed with 4, and adds no behavior of its
 * own.
 */
package unnamed;

public  final class InvalidationHelper {
    public final BackupRepository database;
    public final ObjectCache cache;

    public InvalidationHelper(BackupRepository database) {
        super();
        this.database = database;
        this.cache = new ObjectCache(4);
    }

}
