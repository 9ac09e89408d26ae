package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

/** DAO of t_backup_data: the database its operations run on, through DBUtil. */
public final class BackupDataDao {
    public final RoomDatabase db;

    public BackupDataDao(RoomDatabase db) {
        this.db = db;
    }

    /** The task backupId's row of t_backup_data, as BackupData (BackupTask operation 3). */
    public Object getBackupData(int backupId) {
        return DBUtil.performBlocking(db, true, false, new BackupTask(backupId, 3));
    }
}
