package unnamed;

import androidx.room.RoomDatabase;

/** DAO of v_backup_infos: the database its operations run on, through DBUtil. */
public final class BackupInfoDao {
    public final RoomDatabase db;

    public BackupInfoDao(RoomDatabase db) {
        this.db = db;
    }
}
