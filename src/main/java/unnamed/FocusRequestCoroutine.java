/*
 * Builds a coroutine body that gives a view focus unless it already has it. invoke calls create to
 * get a fresh instance with the same view and label, bound to the given continuation, then runs
 * invokeSuspend on it directly with Unit. The label only selects a branch, and all five branches
 * do the same work, including the default one for any label other than 0 to 3.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import android.view.View;

public final class FocusRequestCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public final int label;
  public final View view;
  public FocusRequestCoroutine(View view, Continuation continuation, int label) {
    super(2, continuation);
    this.label = label;
    this.view = view;
  }
  @Override
  public final Object invoke(Object scope, Object completion) {
    return ((FocusRequestCoroutine) create((Continuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Continuation create(Continuation continuation, Object value) {
    // Label 4 and any unknown label both come back as label 4, which behaves like the others.
    switch (this.label) {
      case 0:
        return new FocusRequestCoroutine(this.view, continuation, 0);
      case 1:
        return new FocusRequestCoroutine(this.view, continuation, 1);
      case 2:
        return new FocusRequestCoroutine(this.view, continuation, 2);
      case 3:
        return new FocusRequestCoroutine(this.view, continuation, 3);
      default:
        return new FocusRequestCoroutine(this.view, continuation, 4);
    }
  }

  @Override
  public final Object invokeSuspend(Object result) {
    switch (this.label) {
      case 0:
        AppUtils.throwOnFailure(result);
        // Checking hasFocus first skips a redundant requestFocus; result goes to
        // AppUtils.throwOnFailure before the view is touched.
        if (!view.hasFocus()) {
          view.requestFocus();
        }
        break;
      case 1:
        AppUtils.throwOnFailure(result);
        if (!view.hasFocus()) {
          view.requestFocus();
        }
        break;
      case 2:
        AppUtils.throwOnFailure(result);
        if (!view.hasFocus()) {
          view.requestFocus();
        }
        break;
      case 3:
        AppUtils.throwOnFailure(result);
        if (!view.hasFocus()) {
          view.requestFocus();
        }
        break;
      default:
        AppUtils.throwOnFailure(result);
        if (!view.hasFocus()) {
          view.requestFocus();
        }
        break;
    }
    return Unit.INSTANCE;
  }
}
