package unnamed

import android.content.DialogInterface

/**
 * The connection test dialog's "details" button (kind 1) for the failure text result of fragment's
 * test (bare declaration: what it shows belongs to the connection form's job).
 */
class Callback(
    private val fragment: ConnectionFragment,
    private val result: String,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        TODO("connection test details: a later issue")
    }
}
