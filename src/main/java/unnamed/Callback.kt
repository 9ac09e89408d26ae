package unnamed

import android.content.DialogInterface
import androidx.lifecycle.MutableLiveData

/**
 * The connection test dialog's "details" button (kind 1): shows result, the failure text of the
 * fragment's test, in the form's error dialog (its error text, SftpFormObserver 1).
 */
class Callback(
    private val fragment: SftpFormFragment,
    private val result: String,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        (fragment.viewModel.errorTextState.value as MutableLiveData<Any?>).value = result
    }
}
