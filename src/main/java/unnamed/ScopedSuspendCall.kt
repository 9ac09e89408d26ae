package unnamed

/**
 * Runs [block] through this source with [params].
 *
 * @return Source execution result.
 */
internal suspend fun BackupSource.scopedCall(
    params: CoroutineParams,
    block: (Any?, Any?) -> Any?
): Any? {
    // Params and block pass through unchanged; execute supplies the result.
    return execute(params, block)
}
