package unnamed;

import androidx.room.RoomDatabase;

/** DAO of t_backup_data: the database its operations run on, through DBUtil. */
public final class EnqueuedQuery {
    public final RoomDatabase db;

    public EnqueuedQuery(RoomDatabase db) {
        this.db = db;
    }
}
