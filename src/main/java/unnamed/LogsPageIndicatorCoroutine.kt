package unnamed

import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import fr.obdalin.mirror.R
import fr.obdalin.mirror.ui.activities.Activity_Logs
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Shows a page of the log viewer, state being the page and the page count: kind 0 shows the pager
 * bar (pagerView) with its seek bar on the page, kind 1 titles the screen with the page's position
 * (also while the seek bar is dragged, before the page is loaded).
 */
class LogsPageIndicatorCoroutine(
    private val activity: Activity_Logs,
    private val state: LoadState,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val binding = activity.binding
        if (kind == 0) {
            val seekBar = binding.seekBar as SeekBar
            seekBar.min = 1
            seekBar.max = state.pageCount
            seekBar.progress = state.page
            (binding.pagerView as RelativeLayout).visibility = View.VISIBLE
        } else {
            activity.title = activity.getString(R.string.logs_page, state.page, state.pageCount)
        }
        return Unit
    }
}
