package unnamed

import android.view.View
import androidx.fragment.app.Fragment

/**
 * The editor's colours tab as the preset spinner's body sees it (bare declaration: the members its
 * callers use).
 */
class PresetFragment : Fragment() {
    /** The colour names: a List of String. */
    @JvmField val namesLazy: Lazy<Any?> = LazyValue<Any?> { TODO("editor colours tab: a later issue") }

    /** The saved presets: a PresetStore. */
    @JvmField val storeLazy: Lazy<Any?> = LazyValue<Any?> { TODO("editor colours tab: a later issue") }

    lateinit var binding: Views

    /** The views of the preset spinner. */
    class Views(
        @JvmField val spinner: View,
        @JvmField val spinnerContainer: View,
    )
}
