package unnamed

/** Loads the entries an EntryViewModel shows from its repository (bare declaration). */
class EntryRepositoryTask(
    @JvmField val kind: Int,
    completion: lp?,
    @JvmField val repository: BackupJob,
) : s11(2, completion), x60 {

    override fun f(p1: Any?, p2: Any?): Any? = (l(p2 as lp, p1) as EntryRepositoryTask).o(z51.a)

    override fun l(completion: lp, value: Any?): lp = EntryRepositoryTask(kind, completion, repository)

    override fun o(result: Any?): Any? = TODO("entry list loading: a later issue")
}
