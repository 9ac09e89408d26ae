/*
 * Wraps another drawable ConstantState so that each drawable it creates is a VectorDrawableWrapper
 * whose delegate is the VectorDrawable made by the wrapped state. Theme support and changing
 * configurations are passed straight through from the wrapped state. All three newDrawable
 * variants follow the same steps and differ only in the resources and theme they pass along.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

public final class VectorConstantState extends Drawable.ConstantState
{
    public final Drawable.ConstantState state;
    
    public VectorConstantState(final Drawable.ConstantState state) {
        this.state = state;
    }
    
    @Override
    public final boolean canApplyTheme() {
        return this.state.canApplyTheme();
    }
    
    @Override
    public int getChangingConfigurations() {
        return this.state.getChangingConfigurations();
    }
    
    @Override
    public final Drawable newDrawable() {
        final VectorDrawableBase vectorDrawableWrapper = new VectorDrawableWrapper();
        // The wrapped state must produce a VectorDrawable, or this cast throws ClassCastException.
        vectorDrawableWrapper.delegate = (VectorDrawable)this.state.newDrawable();
        return vectorDrawableWrapper;
    }
    
    @Override
    public final Drawable newDrawable(final Resources resources) {
        final VectorDrawableBase vectorDrawableWrapper = new VectorDrawableWrapper();
        // The same wrapping as newDrawable(), with the given resources passed to the wrapped
        // state.
        vectorDrawableWrapper.delegate = (VectorDrawable)this.state.newDrawable(resources);
        return vectorDrawableWrapper;
    }
    
    @Override
    public final Drawable newDrawable(final Resources resources, final Resources.Theme theme) {
        final VectorDrawableBase vectorDrawableWrapper = new VectorDrawableWrapper();
        // The same wrapping again, with both resources and theme passed to the wrapped state.
        vectorDrawableWrapper.delegate = (VectorDrawable)this.state.newDrawable(resources, theme);
        return vectorDrawableWrapper;
    }
}
