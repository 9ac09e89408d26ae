package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The edit screen's repository: a task's data, status and view rows, and known servers. */
public final class EditorRepository {
    public final BackupDataDao backupDataDao;
    public final BackupStatusDao backupStatusDao;
    public final BackupInfoDao backupInfoDao;
    public final BackupCredentialsDao backupCredentialsDao;
    // The dispatcher its database work runs on
    public final CoroutineDispatcher ioContext = Dispatchers.getIO();

    public EditorRepository(BackupDataDao backupDataDao, BackupStatusDao backupStatusDao, BackupInfoDao backupInfoDao, BackupCredentialsDao backupCredentialsDao) {
        this.backupDataDao = backupDataDao;
        this.backupStatusDao = backupStatusDao;
        this.backupInfoDao = backupInfoDao;
        this.backupCredentialsDao = backupCredentialsDao;
    }
}
