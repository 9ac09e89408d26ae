package unnamed

import androidx.room.util.performSuspending

import kotlinx.coroutines.CoroutineScope

class ScheduledTaskJob(
    private val index: Int,
    private val variant: Int,
    private val holder: DispatcherHolder
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (variant) {
            // Variants 0 and 1 differ only in the second BackupTask argument, and both return
            // Unit.
            0 -> {
                val query = holder.dao
                performSuspending(query.db, false, true, BackupTask(index, 6))
            }
            1 -> {
                val query = holder.dao
                performSuspending(query.db, false, true, BackupTask(index, 5))
            }
            else -> {
                val query = holder.dao
                // Every other variant returns the dao's process result.
                return query.process(index)
            }
        }
        return Unit
    }
}
