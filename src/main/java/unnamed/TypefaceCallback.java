/*
 * Receives the outcome of a font request and applies the font to a TextView held through a
 * WeakReference. On success it first derives a weighted typeface on API 28 and up. Then, if the
 * shared FontRequestState is still pending, it stores the typeface there and sets it on the view,
 * posting to the view when it is attached. A failed retrieval changes nothing.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class TypefaceCallback extends FutureAwaiter {

    public final FontRequestState state;
    public final int weight;
    public final int textStyle;
    public final WeakReference viewRef;

    public TypefaceCallback(FontRequestState state, int weight, int textStyle, WeakReference viewRef) {
        this.state = state;
        this.weight = weight;
        this.textStyle = textStyle;
        this.viewRef = viewRef;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        if (Build.VERSION.SDK_INT >= 28) {
            int weight = this.weight;
            if (weight != -1) {
                // A weight of -1 leaves the typeface as retrieved; bit 2 of textStyle selects the
                // italic form, so textStyle 3 gives italic.
                typeface = TypefaceWeights.applyWeight(typeface, weight, (textStyle & 2) != 0);
            }
        }

        FontRequestState state = this.state;
        if (state.pending) {
            state.typeface = typeface;
            TextView view = (TextView) this.viewRef.get();
            // A view that has been collected is skipped, though the typeface is still stored in
            // state.
            if (view != null) {
                boolean attachedToWindow = view.isAttachedToWindow();
                int style = state.textStyle;
                // An attached view is updated through post so the change runs on the view's
                // thread; a detached one is set directly.
                if (attachedToWindow) {
                    view.post(new SetTypefaceRunnable(view, typeface, style));
                    return;
                }
                view.setTypeface(typeface, style);
            }
        }
    }
}
