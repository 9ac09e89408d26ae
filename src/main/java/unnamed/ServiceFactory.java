package unnamed;

import kotlin.jvm.functions.Function0;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import fr.obdalin.mirror.App;
import fr.obdalin.mirror.data.room.Room_Database;

/**
 * Kind 0 returns the shared database. Kinds 1 to 5 and the default branch each build a fresh
 * object from DAOs of app.getDatabase(). Any kind above 5 builds a SchedulerRepository.
 */
public final class ServiceFactory implements Function0<Object> {
    public final int kind;
    public final App app;

    public ServiceFactory(final App app, final int kind) {
        this.kind = kind;
        this.app = app;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                final Object lock = Room_Database.sharedLock;
                Room_Database database = Room_Database.instance;
                // The first check skips the lock once instance is set. The second check under the
                // lock makes concurrent first callers build the database only once.
                if (database == null) {
                    synchronized (lock) {
                        database = Room_Database.instance;
                        if (database == null) {
                            final Context applicationContext = this.app.getApplicationContext();
                            final RoomDatabase.Builder<Room_Database> builder = Room.databaseBuilder(applicationContext, Room_Database.class, "FoldersBackup_Database");
                            final RoomDatabase.Callback callback = Room_Database.migrations;
                            // The callback is registered before build() so that it is attached to
                            // the database being built.
                            builder.addCallback(callback);
                            database = builder.build();
                            // instance is assigned inside the lock, so later callers return this
                            // same database.
                            Room_Database.instance = database;
                        }
                    }
                }
                return database;
            }
            case 1: {
                return new TaskListRepository(this.app.getDatabase().backupDataDao(), this.app.getDatabase().backupStatusDao(), this.app.getDatabase().backupInfoDao(), this.app.getDatabase().allBackupsScheduledStatsDao());
            }
            case 2: {
                return new EditorRepository(this.app.getDatabase().backupDataDao(), this.app.getDatabase().backupStatusDao(), this.app.getDatabase().backupInfoDao(), this.app.getDatabase().backupCredentialsDao());
            }
            case 3: {
                return new ServerListRepository(this.app.getDatabase().backupCredentialsDao());
            }
            case 4: {
                return new BackupRepository(this.app.getDatabase().backupDataDao(), this.app.getDatabase().backupStatusDao(), this.app.getDatabase().backupScheduledStatsDao(), this.app.getDatabase().backupResultDao(), this.app.getDatabase().backupInfoDao());
            }
            case 5: {
                return new StatsRepository(this.app.getDatabase().backupResultDao(), this.app.getDatabase().backupScheduledStatsDao(), this.app.getDatabase().allBackupsScheduledStatsDao());
            }
            default: {
                return new SchedulerRepository(this.app.getDatabase().backupDataDao(), this.app.getDatabase().backupInfoDao(), this.app.getDatabase().backupScheduledStatsDao(), this.app.getDatabase().backupResultDao());
            }
        }
    }
}
