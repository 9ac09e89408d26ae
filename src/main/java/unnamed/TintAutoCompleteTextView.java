/*
 * Multi-autocomplete text field that layers background tinting, compound-drawable tinting and
 * emoji support onto the platform widget through three helpers built in the constructor. The
 * constructor reads the popup background attribute, loads each helper from the same attributes and
 * default style, then wraps the key listener. Afterwards, changes to drawable state, background,
 * compound drawables and text appearance are forwarded to the matching helper, and the support
 * tint getters and setters delegate to it. Input connections pass through platform configuration
 * and then through the emoji helper.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.MultiAutoCompleteTextView;

public final class TintAutoCompleteTextView extends MultiAutoCompleteTextView {
    public static final int[] ATTRS = {android.R.attr.popupBackground};
    
    /**
     * These fields are null while the superclass constructor runs, because overrides such as
     * setBackgroundDrawable can be called from it before assignment; the null checks below cover
     * that window.
     */
    public final BackgroundTintHelper backgroundHelper;
    public final CompoundTextHelper textHelper;
    public final EmojiTextHelper emojiHelper;

    public TintAutoCompleteTextView(Context context, AttributeSet attrs) {
        // The context is wrapped before it reaches the superclass, and the third argument is the
        // default style attribute, which every helper below reuses.
        super(ContextTint.wrap(context), attrs, 2130968639);
        ThemeCheck.verify(this, this.getContext());

        AutofillBinding styledAttributes = AutofillBinding.obtain(this.getContext(), attrs, ATTRS, 2130968639);
        // Index 0 is popupBackground, the only entry in ATTRS; without it the drop-down background
        // stays as the superclass set it.
        if (((TypedArray) styledAttributes.store).hasValue(0)) {
            this.setDropDownBackgroundDrawable(styledAttributes.getDrawable(0));
        }

        // Recycled right after its only read; the array must not be touched again.
        styledAttributes.recycleArray();

        this.backgroundHelper = new BackgroundTintHelper(this);
        this.backgroundHelper.loadFromAttributes(attrs, 2130968639);

        this.textHelper = new CompoundTextHelper(this);
        this.textHelper.loadFromAttributes(attrs, 2130968639);
        // Applied once here so compound drawables loaded from attributes are tinted at once.
        this.textHelper.applyCompoundDrawablesTints();

        this.emojiHelper = new EmojiTextHelper(this, 5);
        this.emojiHelper.loadFromAttributes(attrs, 2130968639);

        KeyListener keyListener = this.getKeyListener();
        // Number key listeners are left unwrapped; every other listener goes through the emoji
        // helper.
        if (!(keyListener instanceof NumberKeyListener)) {
            boolean isFocusable = this.isFocusable();
            boolean isClickable = this.isClickable();
            boolean isLongClickable = this.isLongClickable();
            int inputType = this.getInputType();
            KeyListener newKeyListener = this.emojiHelper.wrapKeyListener(keyListener);

            // A listener is installed only when the helper returns a different one;
            // TextView.setKeyListener resets focusability and input type, so the values saved
            // above are restored afterwards.
            if(newKeyListener != keyListener) {
                // Calling super skips this class's override, which would wrap the listener a
                // second time.
                super.setKeyListener(newKeyListener);
                this.setRawInputType(inputType);
                this.setFocusable(isFocusable);
                this.setClickable(isClickable);
                this.setLongClickable(isLongClickable);
            }
        }
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        // Background tint and then compound tints are reapplied for the new drawable state.
        if (this.backgroundHelper != null) {
            this.backgroundHelper.applyTint();
        }

        if(this.textHelper != null) {
            this.textHelper.applyCompoundDrawablesTints();
        }
    }

    public ColorStateList getSupportBackgroundTintList() {
        BackgroundTintHelper supportBackgroundTintHelper = this.backgroundHelper;
        if (supportBackgroundTintHelper != null) {
            return supportBackgroundTintHelper.getTintList();
        } else {
            // Reached only while the superclass constructor is still running.
            return null;
        }
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        BackgroundTintHelper supportBackgroundTintHelper = this.backgroundHelper;
        if (supportBackgroundTintHelper != null) {
            return supportBackgroundTintHelper.getTintMode();
        } else {
            return null;
        }
    }

    public ColorStateList getSupportCompoundDrawablesTintList() {
        CompoundTextHelper tintContextWrapper = this.textHelper;
        return tintContextWrapper.getCompoundDrawablesTintList();
    }

    public PorterDuff.Mode getSupportCompoundDrawablesTintMode() {
        return this.textHelper.getCompoundDrawablesTintMode();
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Platform configuration fills outAttrs first, then the emoji helper receives both the
        // connection and outAttrs to wrap.
        InputConnectionSupport.configure(outAttrs, connection, this);
        
        return this.emojiHelper.wrapInputConnection(connection, outAttrs);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        if (this.backgroundHelper != null) {
            // The helper is notified only after the superclass has installed the new background.
            this.backgroundHelper.onBackgroundDrawableSet();
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        if (this.backgroundHelper != null) {
            this.backgroundHelper.onBackgroundResourceSet(resid);
        }
    }

    @Override
    public final void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        if (this.textHelper != null) {
            this.textHelper.applyCompoundDrawablesTints();
        }
    }

    @Override
    public final void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        super.setCompoundDrawablesRelative(start, top, end, bottom);
        if (this.textHelper != null) {
            this.textHelper.applyCompoundDrawablesTints();
        }
    }

    @Override
    public void setDropDownBackgroundResource(int id) {
        // The id is resolved through ResourceSupport with the view's context, then routed through
        // setDropDownBackgroundDrawable.
        setDropDownBackgroundDrawable(ResourceSupport.getDrawable(this.getContext(), id));
    }

    public void setEmojiCompatEnabled(boolean enabled) {
        this.emojiHelper.setEnabled(enabled);
    }

    @Override
    public void setKeyListener(KeyListener keyListener) {
        // Every listener is wrapped here, with no NumberKeyListener check as in the constructor.
        super.setKeyListener(this.emojiHelper.wrapKeyListener(keyListener));
    }

    public void setSupportBackgroundTintList(ColorStateList tint) {
        BackgroundTintHelper supportBackgroundTintHelper = this.backgroundHelper;
        if (supportBackgroundTintHelper != null) {
            supportBackgroundTintHelper.setTintList(tint);
        }
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        BackgroundTintHelper supportBackgroundTintHelper = this.backgroundHelper;
        if (supportBackgroundTintHelper != null) {
            supportBackgroundTintHelper.setTintMode(tintMode);
        }
    }

    public void setSupportCompoundDrawablesTintList(ColorStateList tint) {
        this.textHelper.setCompoundDrawablesTintList(tint);
        // Applied immediately, so the new tint shows without waiting for a state change.
        this.textHelper.applyCompoundDrawablesTints();
    }

    public void setSupportCompoundDrawablesTintMode(PorterDuff.Mode tintMode) {
        this.textHelper.setCompoundDrawablesTintMode(tintMode);
        this.textHelper.applyCompoundDrawablesTints();
    }

    @Override
    public final void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        if (this.textHelper != null) {
            // The helper gets the same context and resource id after the platform has applied the
            // appearance.
            this.textHelper.onSetTextAppearance(context, resid);
        }
    }
}
