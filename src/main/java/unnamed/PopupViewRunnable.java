/*
 * Runs one of three popup actions on a PopupController, chosen by an action code fixed at
 * construction. Action 0 raises the popup view's bottom margin so its distance from the bottom of
 * the window is at least the controller's limit. Action 1 dismisses the popup. Any other code
 * makes the popup visible and starts its entry animation, either a scale-and-fade pair or a slide
 * up from below. The shared state is the controller's popupView, its limit and appliedLimit, and
 * its interpolator and duration settings.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public final class PopupViewRunnable implements Runnable {
    /**
     * 0 adjusts the margin, 1 dismisses, and anything else animates the popup in.
     */
    public final int action;
    public final PopupController owner;

    public PopupViewRunnable(PopupController popupController, int i) {
        this.action = i;
        this.owner = popupController;
    }

    @Override
    public final void run() {
        int i = this.action;
        PopupController popupController = this.owner;
        Rect rect = null;
        switch (i) {
            case 0:
                View view = popupController.popupView;
                if (view != null) {
                    WindowManager windowManager = (WindowManager) popupController.context.getSystemService("window");
                    // From API 30 the current window bounds are used. Older versions use the real
                    // display size, with left and top left at 0.
                    if (Build.VERSION.SDK_INT >= 30) {
                        rect = windowManager.getCurrentWindowMetrics().getBounds();
                    } else {
                        Display defaultDisplay = windowManager.getDefaultDisplay();
                        Point point = new Point();
                        defaultDisplay.getRealSize(point);
                        rect = new Rect();
                        rect.right = point.x;
                        rect.bottom = point.y;
                    }
                    int height = rect.height();
                    int[] location = new int[2];
                    view.getLocationInWindow(location);
                    int viewTop = location[1];
                    int viewHeight = view.getHeight();
                    int translationY = (int) view.getTranslationY();
                    // Space left below the view, including its translation
                    int bottomInset = (height - (viewHeight + viewTop)) + translationY;
                    int limit = popupController.limit;
                    // Already far enough from the bottom. Only appliedLimit is recorded and the
                    // layout is left as it is.
                    if (bottomInset >= limit) {
                        popupController.appliedLimit = limit;
                        return;
                    }
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // Without margin parameters there is nothing to adjust, and appliedLimit is
                    // left unchanged.
                    if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                        Reporter reporter = PopupController.reporter;
                        return;
                    }
                    int newLimit = popupController.limit;
                    popupController.appliedLimit = newLimit;
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLayoutParams.bottomMargin = (newLimit - bottomInset) + marginLayoutParams.bottomMargin;
                    view.requestLayout();
                    return;
                }
                return;
            case 1:
                popupController.dismiss();
                return;
            default:
                PopupLayout popupLayout = popupController.popupView;
                if (popupLayout != null) {
                    // 0 is View.VISIBLE; a view that has no parent is left as it is.
                    if (popupLayout.getParent() != null) {
                        popupLayout.setVisibility(0);
                    }
                    if (popupLayout.getAnimationMode() == 1) {
                        // Mode 1 plays two float animators together for animDuration. One runs
                        // from 0 to 1 with scaleInterpolator and the other from 0.8 to 1 with
                        // fadeInterpolator, and each feeds its own AnimatorUpdater.
                        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                        ofFloat.setInterpolator(popupController.scaleInterpolator);
                        ofFloat.addUpdateListener(new AnimatorUpdater(popupController, 0));
                        ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.8f, 1.0f);
                        ofFloat2.setInterpolator(popupController.fadeInterpolator);
                        ofFloat2.addUpdateListener(new AnimatorUpdater(popupController, 1));
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(ofFloat, ofFloat2);
                        animatorSet.setDuration(popupController.animDuration);
                        animatorSet.addListener(new PopupListener(popupController, 3));
                        animatorSet.start();
                        return;
                    }
                    // The start offset is the height plus any bottom margin, so the popup begins
                    // fully below its place. Example: height 120 and margin 16 start at 136 and
                    // slide to 0.
                    int height3 = popupLayout.getHeight();
                    ViewGroup.LayoutParams layoutParams2 = popupLayout.getLayoutParams();
                    if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                        height3 += ((ViewGroup.MarginLayoutParams) layoutParams2).bottomMargin;
                    }
                    popupLayout.setTranslationY(height3);
                    ValueAnimator valueAnimator = new ValueAnimator();
                    valueAnimator.setIntValues(height3, 0);
                    valueAnimator.setInterpolator(popupController.slideInterpolator);
                    valueAnimator.setDuration(popupController.slideDuration);
                    valueAnimator.addListener(new PopupListener(popupController, 1));
                    valueAnimator.addUpdateListener(new AnimatorUpdater(popupController, 2));
                    valueAnimator.start();
                    return;
                }
                return;
        }
    }
}
