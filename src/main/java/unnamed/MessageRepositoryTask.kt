package unnamed

/** Loads the pending notification messages (a list of NotificationItem) on the repository (bare declaration). */
class MessageRepositoryTask(
    @JvmField val repository: BackupJob,
    completion: lp?,
    @JvmField val kind: Int,
) : s11(2, completion), x60 {

    override fun f(p1: Any?, p2: Any?): Any? = (l(p2 as lp, p1) as MessageRepositoryTask).o(z51.a)

    override fun l(completion: lp, value: Any?): lp = MessageRepositoryTask(repository, completion, kind)

    override fun o(result: Any?): Any? = TODO("pending notification messages: a later issue")
}
