package unnamed

/**
 * Reads the tasks that "start all" launches (kind 0): each task with its Wi-Fi-only flag, in list
 * order. Runs on the caller's context (the repository's dispatcher).
 */
class LoadItemsBlock(
    private val repository: BackupJob,
    completion: lp?,
    private val kind: Int,
) : s11(2, completion), TwoArgFunction {

    override fun invoke(p1: Any?, p2: Any?): Any? = (l(p2 as lp, p1) as LoadItemsBlock).o(UnitValue.INSTANCE)

    override fun l(completion: lp, value: Any?): lp = LoadItemsBlock(repository, completion, kind)

    override fun o(result: Any?): Any? {
        AppUtils.throwOnFailure(result)
        val database = repository.entryDao.db.openHelper.readableDatabase
        val items = ArrayList<ItemState>()
        database.query(
            "SELECT id_backup, opt_const_wifi FROM v_backup_infos ORDER BY position"
        ).use { cursor ->
            while (cursor.moveToNext()) {
                items.add(ItemState(cursor.getInt(0), cursor.getInt(1) != 0))
            }
        }
        return items
    }
}
