package unnamed

import android.content.DialogInterface

/** A dialog button's action by kind; kind 2 (the connection test dialog's OK) closes the dialog. */
class ClickAction(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
