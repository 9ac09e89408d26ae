package unnamed

import androidx.room.util.performSuspending
import fr.obdalin.mirror.App
import fr.obdalin.mirror.R

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * One operation of the main screen's repository for a task, run on the repository's dispatcher:
 * kind 2 reads the task's StatusResult; the flag form (kind 1) marks the task as edited (flag: an
 * idle task turns "edit", the editor opening it) or no longer (an "edit" task turns idle, the
 * editor left).
 */
class RepositoryTask(
    @JvmField val taskId: Int,
    @JvmField val kind: Int,
    @JvmField val repository: BackupRepository,
    @JvmField val flag: Boolean,
) : suspend (CoroutineScope) -> Any? {

    /** The completion its caller passes is unused: a suspend function object receives its continuation at invoke. */
    constructor(taskId: Int, kind: Int, repository: BackupRepository, completion: Continuation<*>?) : this(taskId, kind, repository, false)

    constructor(flag: Boolean, repository: BackupRepository, taskId: Int, completion: Continuation<*>?, extra: Any?) : this(taskId, 1, repository, flag)

    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        2 -> status()
        else -> edit()
    }

    private suspend fun edit(): Any? = performSuspending(repository.backupStatusDao.db, false, true) { connection ->
        val statement = connection.prepare("UPDATE t_backup_status SET status = ? WHERE id_backup = ? AND status = ?")
        try {
            statement.bindText(1, if (flag) "edit" else "idle")
            statement.bindLong(2, taskId.toLong())
            statement.bindText(3, if (flag) "idle" else "edit")
            statement.step()
        } finally {
            statement.close()
        }
    }

    /**
     * The task's state as its status notification shows it: shown while the task runs, with its
     * progress in percent (indeterminate before there is any) in its card's progress colour.
     */
    private suspend fun status(): StatusResult = performSuspending(repository.backupStatusDao.db, true, false) { connection ->
        val statement = connection.prepare("SELECT status, progress_current, progress_confirmed, color_progressbar FROM v_backup_infos WHERE id_backup = ?")
        try {
            statement.bindLong(1, taskId.toLong())
            statement.step()
            val current = statement.getLong(1)
            val total = statement.getLong(2)
            val colors = App.instance.resources.getIntArray(R.array.primary2_400)
            StatusResult(StatusResult.State(statement.getText(0) != "idle", true, true, total <= 0 || current < 0,
                if (total > 0) (current * 100 / total).toInt() else 0, 100, android.R.drawable.stat_sys_upload,
                colors[statement.getLong(3).toInt()]))
        } finally {
            statement.close()
        }
    }
}
