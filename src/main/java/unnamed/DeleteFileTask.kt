package unnamed

/** Deletes task id (shown at position, between sourcePath and targetPath) through the main view model (bare declaration). */
class DeleteFileTask(
    @JvmField val sourcePath: String,
    @JvmField val targetPath: String,
    @JvmField val viewModel: SyncContext,
    @JvmField val id: Int,
    @JvmField val position: Int,
    completion: lp?,
) : s11(2, completion), x60 {

    override fun f(p1: Any?, p2: Any?): Any? = (l(p2 as lp, p1) as DeleteFileTask).o(z51.a)

    override fun l(completion: lp, value: Any?): lp = DeleteFileTask(sourcePath, targetPath, viewModel, id, position, completion)

    override fun o(result: Any?): Any? = TODO("task deletion: a later issue")
}
