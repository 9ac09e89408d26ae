package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The main list's repository: enable/disable, delete and move tasks (dao is t_backup_data's). */
public final class DispatcherHolder {
    public final EnqueuedQuery dao;
    public final NotifyTarget copyDao;
    public final DeleteTarget logDao;
    public final FolderCache readDao;
    public final CoroutineDispatcher dispatcher = Dispatchers.getIO();

    public DispatcherHolder(EnqueuedQuery dao, NotifyTarget copyDao, DeleteTarget logDao, FolderCache readDao) {
        this.dao = dao;
        this.copyDao = copyDao;
        this.logDao = logDao;
        this.readDao = readDao;
    }
}
