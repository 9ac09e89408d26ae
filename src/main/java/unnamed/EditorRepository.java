package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The edit screen's repository: a task's data, status and view rows, and known servers. */
public final class EditorRepository {
    public final BackupDataDao entryDao;
    public final BackupStatusDao copyDao;
    public final BackupInfoDao logDao;
    public final BackupCredentialsDao dao;
    // The dispatcher its database work runs on
    public final CoroutineDispatcher ioContext = Dispatchers.getIO();

    public EditorRepository(BackupDataDao entryDao, BackupStatusDao copyDao, BackupInfoDao logDao, BackupCredentialsDao dao) {
        this.entryDao = entryDao;
        this.copyDao = copyDao;
        this.logDao = logDao;
        this.dao = dao;
    }
}
