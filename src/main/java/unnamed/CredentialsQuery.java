package unnamed;

import androidx.room.RoomDatabase;

/** DAO of v_backup_target_credentials: the database its operations run on, through DBUtil. */
public final class CredentialsQuery {
    public final RoomDatabase db;

    public CredentialsQuery(RoomDatabase db) {
        this.db = db;
    }
}
