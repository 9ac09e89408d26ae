/*
 * Applies each frame of a ValueAnimator to the holder's view, and kind chooses the property. Kind
 * 0 sets alpha from a Float, kind 1 sets equal X and Y scale from a Float, and any other kind sets
 * Y translation from an Integer.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final ViewHolder holder;

    public AnimatorUpdater(ViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator's value type must match the kind, because each case casts getAnimatedValue
        // and a mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                this.holder.view.setAlpha((Float) animator.getAnimatedValue());
                return;
            case 1: {
                float scale = (Float) animator.getAnimatedValue();
                View view = this.holder.view;
                view.setScaleX(scale);
                view.setScaleY(scale);
                return;
            }
            case 2: {
                int translation = (Integer) animator.getAnimatedValue();
                this.holder.view.setTranslationY(translation);
                return;
            }
            default: {
                int translation = (Integer) animator.getAnimatedValue();
                this.holder.view.setTranslationY(translation);
                return;
            }
        }
    }
}
