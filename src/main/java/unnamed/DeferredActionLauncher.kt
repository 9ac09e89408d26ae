package unnamed

/**
 * Runs [block] on a connection; a transaction is only requested when asked for
 * and the repository is not already open inside one.
 */
internal suspend fun BackupRepository.performGuarded(
    inTransaction: Boolean,
    readOnly: Boolean,
    block: (Any?) -> Any?
): Any? {
    // Transactions are requested only when asked and not already open inside one.
    val useTransaction = (!isOpen() || !isInTransaction()) && inTransaction
    return useConnection(readOnly, ConnectionTask(useTransaction, readOnly, this, null, block, 0))
}

/**
 * Runs [block] on a connection with the given transaction flag.
 */
internal suspend fun BackupRepository.perform(
    readOnly: Boolean,
    inTransaction: Boolean,
    block: (Any?) -> Any?
): Any? {
    // The flag is passed as given, without the nesting check.
    return useConnection(readOnly, ConnectionTask(inTransaction, readOnly, this, null, block, 1))
}
