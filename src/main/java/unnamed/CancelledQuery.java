package unnamed;

import androidx.room.RoomDatabase;

/** DAO of t_backup_scheduled_stats: the database its operations run on, through DBUtil. */
public final class CancelledQuery {
    public final RoomDatabase db;

    public CancelledQuery(RoomDatabase db) {
        this.db = db;
    }
}
