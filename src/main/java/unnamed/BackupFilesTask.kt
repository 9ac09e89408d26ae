package unnamed

import fr.obdalin.mirror.workers.Worker_Backup

/** Runs the backup worker over a list of files (bare declaration). */
class BackupFilesTask(
    @JvmField val files: List<*>,
    @JvmField val first: Boolean,
    @JvmField val worker: Worker_Backup,
    @JvmField val second: Boolean,
    completion: lp?,
) : s11(2, completion), x60 {

    override fun f(p1: Any?, p2: Any?): Any? = (l(p2 as lp, p1) as BackupFilesTask).o(z51.a)

    override fun l(completion: lp, value: Any?): lp = BackupFilesTask(files, first, worker, second, completion)

    override fun o(result: Any?): Any? = TODO("backup engine file runs: a later issue")
}
