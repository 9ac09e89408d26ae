/*
 * Concrete Room database: it supplies the open delegate, the change tracker's table and view map,
 * the clearing order and the type converter map, and it hands out seven DAOs, each built on first
 * use. Each DAO accessor reads its own Lazy and casts the value to the accessor's DAO type.
 * Repeated calls therefore return one DAO instance per database object. OpenHelper, created by
 * createOpenDelegate, receives this database and can call initInvalidationTracker once a
 * connection is open.
 */
package fr.obdalin.mirror.data.room;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLiteConnection;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

import unnamed.BackupResultDao;
import unnamed.BackupScheduledStatsDao;
import unnamed.BackupCredentialsDao;
import unnamed.DaoFactory;
import unnamed.DaoTypeConverters;
import unnamed.BackupInfoDao;
import unnamed.BackupDataDao;
import unnamed.AllBackupsScheduledStatsDao;
import unnamed.BackupStatusDao;
import unnamed.OpenHelper;

public final class Room_Database_Impl extends Room_Database {

    /**
     * The indexes 0 to 6 follow the order of these fields, not the order of the accessors below.
     * So backupResultDao reads index 1 and backupStatusDao reads index 2, and a changed index must
     * stay paired with the field whose accessor casts to the matching type.
     */
    public final Lazy backupDataDaoLazy = LazyKt.lazy(new DaoFactory(this, 0));

    public final Lazy backupResultDaoLazy = LazyKt.lazy(new DaoFactory(this, 1));

    public final Lazy backupStatusDaoLazy = LazyKt.lazy(new DaoFactory(this, 2));

    public final Lazy backupScheduledStatsDaoLazy = LazyKt.lazy(new DaoFactory(this, 3));

    public final Lazy backupInfoDaoLazy = LazyKt.lazy(new DaoFactory(this, 4));

    public final Lazy backupCredentialsDaoLazy = LazyKt.lazy(new DaoFactory(this, 5));

    public final Lazy allBackupsScheduledStatsDaoLazy = LazyKt.lazy(new DaoFactory(this, 6));

    @Override
    public final List createAutoMigrations(Map autoMigrationSpecs) {
        // No automatic migrations are declared, so the list is always empty.
        return new ArrayList();
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables. Each view maps to the base tables it reads, so a write to
        // any of them also marks the view as changed. For example, an insert into t_backup_result
        // invalidates v_backup_infos, and t_backup_data feeds all three views.
        LinkedHashMap shadowTablesMap = new LinkedHashMap();
        LinkedHashMap viewTables = new LinkedHashMap();
        Set<String> backupInfosTables = new LinkedHashSet<>();
        backupInfosTables.add("t_backup_data");
        backupInfosTables.add("t_backup_status");
        backupInfosTables.add("t_backup_result");
        viewTables.put("v_backup_infos", backupInfosTables);
        Set<String> scheduledStatsTables = new LinkedHashSet<>();
        scheduledStatsTables.add("t_backup_data");
        scheduledStatsTables.add("t_backup_scheduled_stats");
        viewTables.put("v_all_backups_scheduled_stats", scheduledStatsTables);
        Set<String> targetCredentialsTables = new LinkedHashSet<>();
        targetCredentialsTables.add("t_backup_data");
        viewTables.put("v_backup_target_credentials", targetCredentialsTables);
        // The four names after the maps are the base tables tracked directly; a new table must be
        // added here and, if a view reads it, to that view's set.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "t_backup_data", "t_backup_status", "t_backup_result", "t_backup_scheduled_stats");
    }

    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        // A new delegate on each call, given this database so that it can start change tracking on
        // the connection it opens.
        return new OpenHelper(this);
    }

    /** Lets the open delegate (OpenHelper) start change tracking on the opened connection. */
    public final void initInvalidationTracker(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    /**
     * Deletes every row of the four tracked tables, listed with t_backup_data last.
     */
    @Override
    public final void clearAllTables() {
        // true: the three child tables hold foreign keys on t_backup_data.
        performClear(true, "t_backup_status", "t_backup_result", "t_backup_scheduled_stats", "t_backup_data");
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        // Empty because no auto-migration spec classes are required.
        return new LinkedHashSet();
    }

    @Override
    public final LinkedHashMap getRequiredTypeConverterClasses() {
        // Every DAO type is registered against the same DaoTypeConverters.INSTANCE. A new DAO type needs
        // its own entry here.
        LinkedHashMap result = new LinkedHashMap();
        // Keys are the Kotlin class objects of the seven DAO interfaces, inserted in the same
        // order as the DAO fields above.
        result.put(Reflection.getOrCreateKotlinClass(BackupDataDao.class), DaoTypeConverters.INSTANCE);
        result.put(Reflection.getOrCreateKotlinClass(BackupResultDao.class), DaoTypeConverters.INSTANCE);
        result.put(Reflection.getOrCreateKotlinClass(BackupStatusDao.class), DaoTypeConverters.INSTANCE);
        result.put(Reflection.getOrCreateKotlinClass(BackupScheduledStatsDao.class), DaoTypeConverters.INSTANCE);
        result.put(Reflection.getOrCreateKotlinClass(BackupInfoDao.class), DaoTypeConverters.INSTANCE);
        result.put(Reflection.getOrCreateKotlinClass(BackupCredentialsDao.class), DaoTypeConverters.INSTANCE);
        result.put(Reflection.getOrCreateKotlinClass(AllBackupsScheduledStatsDao.class), DaoTypeConverters.INSTANCE);
        return result;
    }

    /**
     * The first call builds the DAO through its Lazy, and later calls return the cached one; the
     * other six accessors below work the same way.
     */
    @Override
    public final BackupDataDao backupDataDao() {
        return (BackupDataDao) backupDataDaoLazy.getValue();
    }

    @Override
    public final BackupStatusDao backupStatusDao() {
        return (BackupStatusDao) backupStatusDaoLazy.getValue();
    }

    @Override
    public final BackupResultDao backupResultDao() {
        return (BackupResultDao) backupResultDaoLazy.getValue();
    }

    @Override
    public final BackupScheduledStatsDao backupScheduledStatsDao() {
        return (BackupScheduledStatsDao) backupScheduledStatsDaoLazy.getValue();
    }

    @Override
    public final BackupCredentialsDao backupCredentialsDao() {
        return (BackupCredentialsDao) backupCredentialsDaoLazy.getValue();
    }

    @Override
    public final BackupInfoDao backupInfoDao() {
        return (BackupInfoDao) backupInfoDaoLazy.getValue();
    }

    @Override
    public final AllBackupsScheduledStatsDao allBackupsScheduledStatsDao() {
        return (AllBackupsScheduledStatsDao) allBackupsScheduledStatsDaoLazy.getValue();
    }
}
