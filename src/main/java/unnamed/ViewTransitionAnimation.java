/*
 * Lets a parent end a view's transition only once the wrapped animation has finished or frames
 * stop arriving; the frame callbacks and the posted run coordinate through three flags.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

public final class ViewTransitionAnimation extends AnimationSet implements Runnable {
  public final View view;
  public final ViewGroup parent;
  public boolean animationEnded;
  public boolean transitionDone;
  /**
   * Starts true so the first posted run re-posts instead of ending the transition before any
   * frame.
   */
  public boolean pendingRun = true;

  public ViewTransitionAnimation(Animation animation, ViewGroup parent, View view) {
    super(false);
    this.parent = parent;
    this.view = view;
    addAnimation(animation);
    parent.post(this);
  }

  @Override public final boolean getTransformation(long currentTime, Transformation transformation) {
    pendingRun = true;
    // Once the wrapped animation has ended, this keeps reporting more frames until run has ended
    // the transition.
    if (animationEnded) return !transitionDone;
    if (!super.getTransformation(currentTime, transformation)) {
      animationEnded = true;
      LayoutSuppressor.suppress(parent, this);
    }
    return true;
  }

  @Override public final boolean getTransformation(long currentTime, Transformation outTransformation, float scale) {
    pendingRun = true;
    if (animationEnded) return !transitionDone;
    if (!super.getTransformation(currentTime, outTransformation, scale)) {
      animationEnded = true;
      LayoutSuppressor.suppress(parent, this);
    }
    return true;
  }

  // Re-posts itself while the animation is still running; ends the view transition otherwise.
  @Override public final void run() {
    // Each frame sets pendingRun and this clears it, so a run with no frame since the last one
    // ends the transition, even mid-animation.
    if (!animationEnded && pendingRun) {
      pendingRun = false;
      parent.post(this);
    } else {
      parent.endViewTransition(view);
      transitionDone = true;
    }
  }
}
