package unnamed

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import androidx.core.app.NotificationManagerCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import androidx.room.util.performSuspending
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import fr.obdalin.mirror.App
import fr.obdalin.mirror.R
import fr.obdalin.mirror.workers.Worker_Backup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.UUID
import java.util.concurrent.TimeUnit

/** The task manager: starts and stops backup runs on WorkManager and records them on the tasks. */
class TaskManager {
    @JvmField val scope: Lazy<CoroutineScope> = lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
    /** The "SERVICE" preferences (DAILY_STATS_RESET_IS_SCHEDULED, SHOULD_RUN). */
    @JvmField val preferences: Lazy<SharedPreferences> = lazy { App.instance.getSharedPreferences("SERVICE", Context.MODE_PRIVATE) }

    /** The backup worker's repository, where a task's run is recorded and reset. */
    @JvmField val repository: BackupRepository = App.instance.backupRepository.value as BackupRepository

    /**
     * Stops task id's run: its work workId is cancelled when it is enqueued or running; otherwise
     * (it has ended, or workId names no work) the task's status goes back to idle (force: with its
     * progress cleared, as the user asked it).
     */
    fun stopRun(id: Int, workId: String?, force: Boolean) {
        scope.value.launch { CancelWorkCoroutine(workId ?: "", this@TaskManager, id, force)(this) }
    }

    /** Task id has no run going on: its status turns idle and its work id is forgotten (force: its progress too). */
    suspend fun handleInactiveWork(id: Int, force: Boolean) {
        performSuspending(repository.backupStatusDao.db, false, true, BackupTask(id, if (force) 12 else 13))
    }

    /** The time of a scheduled task's next run after its last one (lastRun, null when it never ran). */
    fun nextRunTime(id: Int, interval: Int, unit: Int, hour: Int?, minute: Int?, lastRun: Long?): Long {
        val now = System.currentTimeMillis()
        // Unit 0 (days) runs at hour:minute, interval days after the last run's day; a time that
        // has passed (or a task that never ran) moves to the next hour:minute to come.
        if (unit == 0 && hour != null && minute != null) {
            val zone = ZoneId.systemDefault()
            val today = LocalDate.now(zone)
            val day = lastRun?.let { Instant.ofEpochMilli(it).atZone(zone).toLocalDate().plusDays(interval.toLong()) } ?: today
            val next = maxOf(day, today).atTime(hour, minute).atZone(zone)
            return (if (next.toInstant().toEpochMilli() > now) next else next.plusDays(1)).toInstant().toEpochMilli()
        }
        // Hours and minutes: one interval after the last run (after now when it never ran), and
        // at once when that has passed.
        return maxOf(now, (lastRun ?: now) + scheduleUnit(unit).toMillis(interval.toLong()))
    }

    // A task's schedule: cancel drops the periodic work workId (and, unless keepReminder, the
    // reminder of a missed run, whose id is the task's), schedule records the new one.
    fun cancel(id: Int, workId: String, keepReminder: Boolean) {
        WorkManager.getInstance(App.instance).cancelWorkById(UUID.fromString(workId))
        if (!keepReminder) NotificationManagerCompat.from(App.instance).cancel(id)
        // Forgotten only while it is still the task's, so a schedule recorded meanwhile stays.
        scope.value.launch {
            performSuspending(repository.backupStatusDao.db, false, true) { connection ->
                val statement = connection.prepare("UPDATE t_backup_status SET id_scheduler = NULL WHERE id_backup = ? AND id_scheduler = ?")
                try {
                    statement.bindLong(1, id.toLong())
                    statement.bindText(2, workId)
                    statement.step()
                } finally {
                    statement.close()
                }
            }
        }
    }

    fun schedule(id: Int, workId: String) {
        scope.value.launch {
            performSuspending(repository.backupStatusDao.db, false, true, StatusColumnWrite(workId, id, 1))
        }
    }

    /** Shows on task id's status notification whether its destination keeps taking files (active). */
    fun update(id: Int, active: Boolean) {
        val context = App.instance
        val manager = context.getSystemService(NotificationManager::class.java)!!
        val shown = manager.activeNotifications.firstOrNull { it.id == id } ?: return
        val state = context.getString(if (active) R.string.resumed_notification else R.string.paused_notification)
        manager.notify(id, Notification.Builder.recoverBuilder(context, shown.notification).setSubText(state).build())
    }

    /** Runs task id now on a Worker_Backup (one run per task at a time), recording its work first. */
    suspend fun runBackup(id: Int, scheduled: Boolean) {
        val request = OneTimeWorkRequest.Builder(Worker_Backup::class.java)
            .setInputData(workDataOf("ID_BACKUP" to id, "SCHEDULED" to scheduled))
            .build()
        withContext(repository.dispatcher) {
            performSuspending(repository.backupStatusDao.db, false, true) { connection ->
                StatusColumnWrite(request.id.toString(), id, 0).invoke(connection)
                StatusColumnWrite("queue", id, 2).invoke(connection)
            }
        }
        WorkManager.getInstance(App.instance).enqueueUniqueWork("BACKUP_$id", ExistingWorkPolicy.KEEP, request)
    }
}

/** The interval units of a task's schedule, by the editor's spinner position: 0 days, 1 hours, 2 minutes. */
internal fun scheduleUnit(unit: Int): TimeUnit = arrayOf(TimeUnit.DAYS, TimeUnit.HOURS, TimeUnit.MINUTES)[unit]
