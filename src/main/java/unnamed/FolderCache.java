package unnamed;

import androidx.room.RoomDatabase;

/** DAO of v_all_backups_scheduled_stats: the database its operations run on, through DBUtil. */
public final class FolderCache {
    public final RoomDatabase db;

    public FolderCache(RoomDatabase db) {
        this.db = db;
    }
}
