package unnamed

import androidx.room.util.performSuspending
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class BackupDataReadCoroutine(
    private val settings: EditorRepository,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    // The completion its callers pass is unused: a suspend function object receives its continuation at invoke.
    constructor(settings: EditorRepository, completion: Continuation<*>?, kind: Int) : this(settings, kind)

    /**
     * Kind 0 selects block 1, and every other kind selects block 2.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = performSuspending(
        settings.backupDataDao.db,
        true,
        false,
        BackupDataRead(if (kind == 0) 1 else 2),
    )
}
