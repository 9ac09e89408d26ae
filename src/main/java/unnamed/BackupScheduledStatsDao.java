package unnamed;

import androidx.room.RoomDatabase;

/** DAO of t_backup_scheduled_stats: the database its operations run on, through DBUtil. */
public final class BackupScheduledStatsDao {
    public final RoomDatabase db;

    public BackupScheduledStatsDao(RoomDatabase db) {
        this.db = db;
    }
}
