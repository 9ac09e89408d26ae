package unnamed;

import androidx.room.RoomDatabase;

/** DAO of t_backup_result: the database its operations run on, through DBUtil. */
public final class BackupResultDao {
    public final RoomDatabase db;

    public BackupResultDao(RoomDatabase db) {
        this.db = db;
    }
}
