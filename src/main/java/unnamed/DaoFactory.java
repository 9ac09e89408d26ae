/*
 * Picks one of seven DAO classes by index and constructs it on the given database. Each invoke
 * builds a new DAO, so caching is left to the lazy field that holds it.
 */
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
                return new BackupDataDao(db);
            case 1:
                return new BackupResultDao(db);
            case 2:
                return new BackupStatusDao(db);
            case 3:
                return new BackupScheduledStatsDao(db);
            case 4:
                return new BackupInfoDao(db);
            case 5:
                return new BackupCredentialsDao(db);
            // Every index outside 0 to 5, negatives included, yields AllBackupsScheduledStatsDao.
            default:
                return new AllBackupsScheduledStatsDao(db);
        }
    }
}
