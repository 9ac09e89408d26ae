package unnamed;

import androidx.activity.OnBackPressedCallback;

/** Back handling: kind 5 leaves the permissions screen through its finishOrReturn. */
public final class ResultCallback extends OnBackPressedCallback {
    public final Object target;
    public final int kind;

    public ResultCallback(Object target, int kind) {
        super(true);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        ((BaseActivity) target).finishOrReturn();
    }
}
