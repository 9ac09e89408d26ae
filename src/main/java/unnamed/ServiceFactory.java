package unnamed;

import android.content.Context;

import fr.obdalin.mirror.App;
import fr.obdalin.mirror.data.room.Room_Database;

/**
 * Kind 0 returns the shared database. Kinds 1 to 5 and the default branch each build a fresh
 * object from DAOs of app.getDatabase(). Any kind above 5 builds a WorkHolder.
 */
public final class ServiceFactory implements ZeroArgFunction {
    public final int kind;
    public final App app;

    public ServiceFactory(final App app, final int kind) {
        this.kind = kind;
        this.app = app;
    }

    @Override
    public final Object compute() {
        switch (this.kind) {
            case 0: {
                final App instance = App.instance;
                final SharedCompanion lock = Room_Database.Companion;
                Room_Database room_Database = Room_Database.INSTANCE;
                // The first check skips the lock once INSTANCE is set. The second check under the
                // lock makes concurrent first callers build the database only once.
                if (room_Database == null) {
                    synchronized (lock) {
                        room_Database = Room_Database.INSTANCE;
                        if (room_Database == null) {
                            final Context applicationContext = this.app.getApplicationContext();
                            final RoomBuilder builder = DatabaseBuilders.builder(applicationContext, Room_Database.class, "FoldersBackup_Database");
                            final RoomCallback callback = Room_Database.CALLBACK;
                            // The callback is registered before build() so that it is attached to
                            // the database being built.
                            builder.callbacks.add(callback);
                            room_Database = (Room_Database) builder.build();
                            // INSTANCE is assigned inside the lock, so later callers return this
                            // same database.
                            Room_Database.INSTANCE = room_Database;
                        }
                    }
                }
                return room_Database;
            }
            case 1: {
                final App instance = App.instance;
                return new DispatcherHolder(this.app.getDatabase().folderDao(), this.app.getDatabase().serverDao(), this.app.getDatabase().scheduleDao(), this.app.getDatabase().notificationDao());
            }
            case 2: {
                final App instance = App.instance;
                return new MainRepository(this.app.getDatabase().folderDao(), this.app.getDatabase().serverDao(), this.app.getDatabase().scheduleDao(), this.app.getDatabase().settingsDao());
            }
            case 3: {
                final App instance = App.instance;
                return new FolderListLoader(this.app.getDatabase().settingsDao());
            }
            case 4: {
                final App instance = App.instance;
                return new BackupJob(this.app.getDatabase().folderDao(), this.app.getDatabase().serverDao(), this.app.getDatabase().statsDao(), this.app.getDatabase().historyDao(), this.app.getDatabase().scheduleDao());
            }
            case 5: {
                final App instance = App.instance;
                return new FtpRequest(this.app.getDatabase().historyDao(), this.app.getDatabase().statsDao(), this.app.getDatabase().notificationDao());
            }
            default: {
                final App instance = App.instance;
                return new WorkHolder(this.app.getDatabase().folderDao(), this.app.getDatabase().scheduleDao(), this.app.getDatabase().statsDao(), this.app.getDatabase().historyDao());
            }
        }
    }
}
