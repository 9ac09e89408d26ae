/*
 * Insets wrapper that converts the platform's system gesture, mandatory gesture and tappable
 * element insets into InsetsCompat on first request and caches each result in its field. inset
 * returns a new wrapper around the platform's own inset result, and setStableInsets ignores its
 * argument.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsCompatApi30 extends WindowInsetsCompatBase {
    public InsetsCompat mSystemGestureInsets;
    public InsetsCompat mMandatoryGestureInsets;
    public InsetsCompat mTappableElementInsets;

    public WindowInsetsCompatApi30(WindowInsetsWrapper windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
        this.mSystemGestureInsets = null;
        this.mMandatoryGestureInsets = null;
        this.mTappableElementInsets = null;
    }

    @Override
    public void setStableInsets(InsetsCompat insetsCompat) {
    }

    @Override
    public InsetsCompat getMandatorySystemGestureInsets() {
        // null means not yet converted. After the first call, the cached value is returned without
        // reading the platform insets again.
        if (this.mMandatoryGestureInsets == null) {
            this.mMandatoryGestureInsets = InsetsCompat.fromPlatform(mPlatformInsets.getMandatorySystemGestureInsets());
        }
        return this.mMandatoryGestureInsets;
    }

    @Override
    public InsetsCompat getSystemGestureInsets() {
        if (this.mSystemGestureInsets == null) {
            this.mSystemGestureInsets = InsetsCompat.fromPlatform(mPlatformInsets.getSystemGestureInsets());
        }
        return this.mSystemGestureInsets;
    }

    @Override
    public InsetsCompat getTappableElementInsets() {
        if (this.mTappableElementInsets == null) {
            this.mTappableElementInsets = InsetsCompat.fromPlatform(mPlatformInsets.getTappableElementInsets());
        }
        return this.mTappableElementInsets;
    }

    @Override
    public WindowInsetsWrapper inset(int i, int i2, int i3, int i4) {
        // The result is a fresh wrapper with null as its second argument, so none of the values
        // cached here carry over.
        return WindowInsetsWrapper.wrapPlatform(mPlatformInsets.inset(i, i2, i3, i4), null);
    }
}
