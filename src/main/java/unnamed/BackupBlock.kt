package unnamed

import fr.obdalin.mirror.workers.Worker_Backup

/** Runs the backup worker over the selected entries (bare declaration: the members its callers use). */
class BackupBlock(
    private val selection: List<*>,
    private val restore: Boolean,
    private val worker: Worker_Backup,
    private val belowLimit: Boolean,
    completion: lp?,
) : s11(2, completion), TwoArgFunction {

    override fun invoke(p1: Any?, p2: Any?): Any? = (l(p2 as lp, p1) as BackupBlock).o(UnitValue.INSTANCE)

    override fun l(completion: lp, value: Any?): lp = BackupBlock(selection, restore, worker, belowLimit, completion)

    override fun o(result: Any?): Any? = TODO("backup engine: a later issue")
}
