package fr.obdalin.mirror.data.room;

import unnamed.BackupRepository;
import unnamed.BlockedQuery;
import unnamed.CancelledQuery;
import unnamed.ChannelSpec;
import unnamed.CredentialsQuery;
import unnamed.DeleteTarget;
import unnamed.EnqueuedQuery;
import unnamed.FolderCache;
import unnamed.LockHolder;
import unnamed.NotifyTarget;

/**
 * Abstract database base. Each accessor returns one DAO and is implemented in Room_Database_Impl.
 */
public abstract class Room_Database extends BackupRepository {

    public static final ChannelSpec migrations = new ChannelSpec(22);

    public static final LockHolder sharedLock = new LockHolder();

    /**
     * Volatile, so a value written by one thread is seen by other threads that read the field.
     */
    public static volatile Room_Database instance;

    public abstract EnqueuedQuery backupDataDao();

    public abstract NotifyTarget backupStatusDao();

    public abstract BlockedQuery backupResultDao();

    public abstract CancelledQuery backupScheduledStatsDao();

    public abstract CredentialsQuery backupCredentialsDao();

    public abstract DeleteTarget backupInfoDao();

    public abstract FolderCache backupSettingsDao();
}
