/*
 * Hands the first count entries of files, with the message, restore flag and slot, to
 * Worker_Backup.processList, then returns Unit.
 */
package unnamed

import fr.obdalin.mirror.workers.Worker_Backup
import kotlinx.coroutines.CoroutineScope

class BackupChunkJob(private val worker: Worker_Backup, private val files: List<*>, private val count: Int, private val startMessage: String, private val restore: Boolean, private val slot: Int) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // A count above files.size throws IndexOutOfBoundsException, and zero passes an empty
        // list.
        val sub = files.subList(0, count)
        Worker_Backup.processList(worker, sub, startMessage, restore, slot)
        return Unit
    }
}
