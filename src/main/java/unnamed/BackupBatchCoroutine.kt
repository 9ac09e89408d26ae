package unnamed

import fr.obdalin.mirror.R
import fr.obdalin.mirror.workers.Worker_Backup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Traite une liste d'entrées, en deux moitiés parallèles pour les grandes listes.
 */
suspend fun CoroutineScope.handleOrphanBatch(
    items: List<*>,
    isRestore: Boolean,
    worker: Worker_Backup,
    showProgress: Boolean,
) {
    val totalCount = items.size
    // An empty list logs nothing and posts no final notification.
    if (totalCount == 0) return

    // 1. Paramètres de notification et message selon le mode
    val notificationType: Int
    val logCategory: Int
    val startMessage: String

    if (isRestore) {
        notificationType = 2
        logCategory = 2
        startMessage = worker.context.getString(R.string.app_restore)
        worker.logAsync(worker.context.getString(R.string.status) + " ($totalCount)", notificationType)
    } else {
        notificationType = 3
        logCategory = 4
        val backupData = worker.backupData
        val settings = backupData.options
        val orphanAction = settings.orphanAction
        // With orphans kept (0) nothing runs and no notification is opened or closed.
        if (orphanAction == 0) return

        if (orphanAction == 1) {
            val orphanFolder = settings.orphanFolder
            // Moving orphans (1) needs a folder. A blank one logs a warning and skips the batch.
            if (orphanFolder.isNullOrBlank()) {
                worker.logWarning(worker.context.getString(R.string.errpckg))
                return
            }
            startMessage = worker.context.getString(R.string.app_backup)
            if (showProgress) {
                worker.logAsync(
                    worker.context.getString(R.string.app_backup_start) + " ($totalCount)",
                    notificationType,
                )
            }
        } else {
            startMessage = worker.context.getString(R.string.app_restore)
            if (showProgress) {
                worker.logAsync(
                    worker.context.getString(R.string.status_filtering) + " ($totalCount)",
                    notificationType,
                )
            }
        }
    }

    // 2. Au-delà du seuil, la liste est partagée en deux moitiés traitées en parallèle
    val parallelThreshold = 10

    // Lists shorter than 10 are processed in one pass on the current coroutine.
    if (totalCount < parallelThreshold) {
        // Exécution simple
        worker.processList(items, startMessage, isRestore, logCategory)
    } else {
        // Exécution parallèle
        val midIndex = totalCount / 2

        // Coroutine fille : première moitié
        val childJob =
            launch {
                // With 11 items, the child takes indices 0 to 4 and the current coroutine takes 5
                // to 10. Both halves are views of items, so items must not change size until both
                // finish.
                BackupChunkJob(worker, items, midIndex, startMessage, isRestore, logCategory)(this)
            }

        // Coroutine courante : seconde moitié, avec la catégorie suivante
        worker.processList(items.subList(midIndex, totalCount), startMessage, isRestore, logCategory + 1)

        // Attente de la fin de la coroutine fille
        childJob.join()
    }

    // 3. Finalisation de la notification
    if (isRestore || showProgress) {
        // This is reached only after the child job has been joined, so the notification closes
        // once both halves are done.
        worker.logAsync(null, notificationType)
    }
}
