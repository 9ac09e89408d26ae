package unnamed;

import kotlin.jvm.functions.Function0;

import fr.obdalin.mirror.data.room.Room_Database_Impl;

/** Builds the DAO of Room_Database_Impl that its index names, for the DAO's lazy field. */
public final class DaoFactory implements Function0<Object> {
    private final Room_Database_Impl db;
    private final int index;

    public DaoFactory(Room_Database_Impl db, int index) {
        this.db = db;
        this.index = index;
    }

    @Override
    public Object invoke() {
        switch (index) {
            case 0:
                return new EnqueuedQuery(db);
            case 1:
                return new BlockedQuery(db);
            case 2:
                return new NotifyTarget(db);
            case 3:
                return new CancelledQuery(db);
            case 4:
                return new DeleteTarget(db);
            case 5:
                return new CredentialsQuery(db);
            default:
                return new FolderCache(db);
        }
    }
}
