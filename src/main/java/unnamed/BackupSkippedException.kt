package unnamed

/** The iteration found nothing to send, delete or update: the run ends without a transfer. */
class BackupSkippedException : Exception()
