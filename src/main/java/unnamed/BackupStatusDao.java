package unnamed;

import androidx.room.RoomDatabase;

/** DAO of t_backup_status: the database its operations run on, through DBUtil. */
public final class BackupStatusDao {
    public final RoomDatabase db;

    public BackupStatusDao(RoomDatabase db) {
        this.db = db;
    }
}
