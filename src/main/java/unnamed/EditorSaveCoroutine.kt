package unnamed

import kotlinx.coroutines.CoroutineScope
import java.time.LocalTime

/**
 * Stores the backup between [fromEndpoint] and [toEndpoint] with a cleaned-up copy of
 * [filter], then applies that copy on [viewModel].
 */
class EditorSaveCoroutine(
    private val viewModel: EditorViewModel,
    private val fromEndpoint: BackupEndpoint,
    private val toEndpoint: BackupEndpoint,
    private val filter: BackupOptions,
    private val colors: BackupColors,
) : suspend (CoroutineScope) -> Any? {

    /**
     * Each flag is cleaned before saving, so the stored record and the applied filter always
     * match.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val fromProtocol = fromEndpoint.protocol
        val toProtocol = toEndpoint.protocol
        // Only kept when the destination is local.
        val nomedia = if (toProtocol != "LOCAL" && filter.nomedia) false else filter.nomedia
        // Turned off when both ends are local.
        val dateComparisonAuto = if (fromProtocol == "LOCAL" && toProtocol == "LOCAL" && filter.dateComparisonAuto) false else filter.dateComparisonAuto
        val schedule = filter.schedule
        val intervalUnit = filter.intervalUnit
        // Schedule options only count when scheduling is on.
        val constCharging = if (!schedule) false else filter.constCharging
        val constIdle = if (!schedule) false else filter.constIdle
        // Swap min/max if both are defined and flipped.
        val (minSizeResolved, maxSizeResolved) = resolveSizeRange(filter.minSize, filter.maxSize)
        val blackList = normalizeNameList(filter.blackList)
        // Start time only applies to scheduled backups of type 0.
        val hour = if (schedule && intervalUnit == 0) (viewModel.scheduledTime.value as LocalTime?)?.hour else null
        val minute = if (schedule && intervalUnit == 0) (viewModel.scheduledTime.value as LocalTime?)?.minute else null
        val updatedFilter = filter.copy(
            nomedia = nomedia,
            minSize = minSizeResolved,
            maxSize = maxSizeResolved,
            blackList = blackList,
            hour = hour,
            minute = minute,
            dateComparisonAuto = dateComparisonAuto,
            constCharging = constCharging,
            constIdle = constIdle,
        )
        val backupId = viewModel.taskId
        val disabled = viewModel.disabled
        // A backupId of -1 means a new backup, inserted with id 0. Any other id updates that
        // record in place.
        if (backupId == -1) {
            val record = BackupData(0, disabled, viewModel.nextPosition, fromEndpoint, toEndpoint, updatedFilter, colors)
            viewModel.insertTask(record)
        } else {
            val record = BackupData(backupId, disabled, viewModel.nextPosition, fromEndpoint, toEndpoint, updatedFilter, colors)
            val repository = viewModel.repository
            CoroutineBuilder.withContext(repository.ioContext, TaskSaveCoroutine(repository, record, null, 1))
        }
        viewModel.updateSchedule(updatedFilter)
        return Unit
    }

    /** Swap min/max when flipped. */
    private fun resolveSizeRange(minSize: Long?, maxSize: Long?): Pair<Long?, Long?> =
        if (minSize != null && maxSize != null && minSize > maxSize) Pair(maxSize, minSize)
        else Pair(minSize, maxSize)

    /** Split text by line, drop empty lines, format each line and join them again. */
    private fun normalizeNameList(raw: String?): String? {
        if (raw == null) return null
        val formatter = viewModel.helperLazy.value as Helper
        // Only the text as a whole is trimmed. Lines are split on the platform separator, so other
        // line endings stay in one line. An all-blank result is stored as null.
        val normalized = raw.trim().split(System.lineSeparator())
            .filter { it.isNotEmpty() }.map { formatter.formatLine(it, true) }
            .joinToString(separator = System.lineSeparator())
        return if (normalized.isBlank()) null else normalized
    }
}
