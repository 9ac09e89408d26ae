package unnamed;

import androidx.room.RoomDatabase;

/** DAO of t_backup_data: the database its operations run on, through DBUtil. */
public final class EnqueuedQuery {
    public final RoomDatabase db;

    public EnqueuedQuery(RoomDatabase db) {
        this.db = db;
    }

    /** The main list's other operation on task backupId (bare: the task card actions are a later job). */
    public Object process(int backupId) {
        throw new UnsupportedOperationException("task card actions: a later issue");
    }
}
