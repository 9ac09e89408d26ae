package unnamed

/** A folder on the device as an endpoint. */
class LocalTarget(
    taskId: Int,
    isSource: Boolean,
    label: String,
    endpoint: BackupEndpoint,
    compareSize: Boolean,
    compareDate: Boolean,
    logger: Notifier,
) : EndpointTarget(taskId, isSource, label, endpoint, compareSize, compareDate, logger)
