package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The backup worker's repository: one DAO per table or view it reads and writes. */
public final class BackupJob {
    public final EnqueuedQuery entryDao;
    public final NotifyTarget copyDao;
    public final CancelledQuery stateDao;
    public final BlockedQuery groupDao;
    public final DeleteTarget logDao;
    public final CoroutineDispatcher dispatcher = Dispatchers.getIO();

    public BackupJob(EnqueuedQuery entryDao, NotifyTarget copyDao, CancelledQuery stateDao, BlockedQuery groupDao, DeleteTarget logDao) {
        this.entryDao = entryDao;
        this.copyDao = copyDao;
        this.stateDao = stateDao;
        this.groupDao = groupDao;
        this.logDao = logDao;
    }
}
