package unnamed;

import androidx.room.RoomDatabase;

/** DAO of v_backup_target_credentials: the database its operations run on, through DBUtil. */
public final class BackupCredentialsDao {
    public final RoomDatabase db;

    public BackupCredentialsDao(RoomDatabase db) {
        this.db = db;
    }
}
