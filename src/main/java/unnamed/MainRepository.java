package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The edit screen's repository: a task's data, status and view rows, and known servers. */
public final class MainRepository {
    public final EnqueuedQuery entryDao;
    public final NotifyTarget copyDao;
    public final DeleteTarget logDao;
    public final CredentialsQuery dao;
    // The dispatcher its database work runs on
    public final CoroutineDispatcher ioContext = Dispatchers.getIO();

    public MainRepository(EnqueuedQuery entryDao, NotifyTarget copyDao, DeleteTarget logDao, CredentialsQuery dao) {
        this.entryDao = entryDao;
        this.copyDao = copyDao;
        this.logDao = logDao;
        this.dao = dao;
    }
}
