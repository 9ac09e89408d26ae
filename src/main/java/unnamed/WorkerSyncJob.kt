/*
 * Runs one DaoStatement on a stats repository database through Room's performSuspending. Kinds 0
 * and 1 return the results of statements 12 and 13 on the all-backups DAO's database. Any other
 * kind runs statement 4 on the per-backup DAO's database.
 */
package unnamed

import androidx.room.util.performSuspending

import kotlinx.coroutines.CoroutineScope

class WorkerSyncJob(private val repository: StatsRepository, private val kind: Int) :
    suspend (CoroutineScope) -> Any? {

    // kind picks the statement that is run on the repository's database
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            0 -> {
                return performSuspending(repository.allBackupsScheduledStatsDao.db, true, false, DaoStatement(12))
            }
            1 -> {
                return performSuspending(repository.allBackupsScheduledStatsDao.db, true, false, DaoStatement(13))
            }
            else -> {
                // Unlike the other two kinds, this runs writable, inside a transaction, and
                // returns Unit.
                performSuspending(repository.backupScheduledStatsDao.db, false, true, DaoStatement(4))
                return Unit
            }
        }
    }
}
