package unnamed;

import androidx.room.RoomDatabase;

/** DAO of v_all_backups_scheduled_stats: the database its operations run on, through DBUtil. */
public final class AllBackupsScheduledStatsDao {
    public final RoomDatabase db;

    public AllBackupsScheduledStatsDao(RoomDatabase db) {
        this.db = db;
    }
}
