/*
 * A two-argument suspend-lambda body: invoke builds a fresh copy bound to the continuation passed
 * second, then runs that copy with Unit.
 */
package unnamed

import kotlin.coroutines.Continuation

/** Looks up [query] in the repository (nothing in the app builds it). */
class LookupBlock(
    private val repository: BackupRepository,
    private val query: String?,
    completion: Continuation<Any?>?,
    private val kind: Int,
) : RawResultSuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p2 as Continuation<Any?>, p1) as LookupBlock).invokeSuspendRaw(Unit)

    /**
     * The copy keeps repository, query and kind; the value argument is not used.
     */
    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> = LookupBlock(repository, query, completion, kind)

    override fun invokeSuspendRaw(result: Any?): Any? = TODO("lookup: nothing in the app builds this")
}
