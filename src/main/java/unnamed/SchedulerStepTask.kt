package unnamed

// mode: 0 and 2 read-only queries, 1 enqueued backup query, else a transactional write
internal suspend fun WorkHolder.schedulerStep(idBackup: Int, mode: Int): Any?
{
    return when (mode)
    {
        0 -> performQuery(blockedQuery.dispatcher, true, false, BackupTask(idBackup, 10))

        // query database to seek for backup data matching to specified ID
        1 -> enqueuedQuery.query(idBackup)

        2 -> performQuery(deleteTarget.dispatcher, true, false, BackupTask(idBackup, 15))

        else ->
        {
            // Only the write mode passes false, true to performQuery; its result is dropped and
            // Unit returned.
            performQuery(notifyTarget.dispatcher, false, true, BackupTask(idBackup, 7))
            Unit
        }
    }
}
