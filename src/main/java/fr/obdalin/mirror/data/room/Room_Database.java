package fr.obdalin.mirror.data.room;

import androidx.room.RoomDatabase;

import unnamed.BlockedQuery;
import unnamed.CancelledQuery;
import unnamed.CredentialsQuery;
import unnamed.DeleteTarget;
import unnamed.EnqueuedQuery;
import unnamed.FolderCache;
import unnamed.NotifyTarget;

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

    public abstract EnqueuedQuery backupDataDao();

    public abstract NotifyTarget backupStatusDao();

    public abstract BlockedQuery backupResultDao();

    public abstract CancelledQuery backupScheduledStatsDao();

    public abstract CredentialsQuery backupCredentialsDao();

    public abstract DeleteTarget backupInfoDao();

    public abstract FolderCache backupSettingsDao();
}
