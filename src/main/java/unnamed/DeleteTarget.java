package unnamed;

import androidx.room.RoomDatabase;

/** DAO of v_backup_infos: the database its operations run on, through DBUtil. */
public final class DeleteTarget {
    public final RoomDatabase db;

    public DeleteTarget(RoomDatabase db) {
        this.db = db;
    }
}
