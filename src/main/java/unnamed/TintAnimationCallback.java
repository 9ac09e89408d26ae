/*
 * Reapplies the owner's stored tint to an animated drawable when its animation starts and ends; a
 * null tint leaves the drawable untouched.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class TintAnimationCallback extends Animatable2.AnimationCallback {
    public final TintedIconDrawable owner;

    public TintAnimationCallback(TintedIconDrawable tintedIconDrawable) {
        this.owner = tintedIconDrawable;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        IconTintState state = this.owner.tintState;
        ColorStateList defaultColor = state.tint;
        if (defaultColor != null) {
            // End restores the full state list, so later state changes recolour the drawable.
            drawable.setTintList(defaultColor);
        }
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        IconTintState state = this.owner.tintState;
        ColorStateList defaultColor = state.tint;
        if (defaultColor != null) {
            // Start sets a single colour: the one matching stateSet, or else the list's default
            // colour.
            drawable.setTint(defaultColor.getColorForState(state.stateSet, defaultColor.getDefaultColor()));
        }
    }
}
