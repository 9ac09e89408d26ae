package fr.obdalin.mirror.data.room;

import androidx.room.RoomDatabase;

import unnamed.BackupResultDao;
import unnamed.BackupScheduledStatsDao;
import unnamed.BackupCredentialsDao;
import unnamed.BackupInfoDao;
import unnamed.BackupDataDao;
import unnamed.AllBackupsScheduledStatsDao;
import unnamed.BackupStatusDao;

/**
 * Abstract database base. Each accessor returns one DAO and is implemented in Room_Database_Impl.
 */
public abstract class Room_Database extends RoomDatabase {

    /**
     * The callback ServiceFactory registers on the builder. The schema, its child rows included,
     * comes from the open delegate, so it overrides nothing.
     */
    public static final RoomDatabase.Callback migrations = new RoomDatabase.Callback() {};

    public static final Object sharedLock = new Object();

    /**
     * Volatile, so a value written by one thread is seen by other threads that read the field.
     */
    public static volatile Room_Database instance;

    public abstract BackupDataDao backupDataDao();

    public abstract BackupStatusDao backupStatusDao();

    public abstract BackupResultDao backupResultDao();

    public abstract BackupScheduledStatsDao backupScheduledStatsDao();

    public abstract BackupCredentialsDao backupCredentialsDao();

    public abstract BackupInfoDao backupInfoDao();

    public abstract AllBackupsScheduledStatsDao allBackupsScheduledStatsDao();
}
