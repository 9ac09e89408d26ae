package unnamed;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Shows the dialog while the observed flag is true and dismisses it otherwise (kind 6: the fetch progress). */
public final class DialogCallback implements Function1<Object, Object> {
    public final int kind;
    public final Dialog dialog;

    public DialogCallback(int kind, Dialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object value) {
        if (Boolean.TRUE.equals(value)) {
            dialog.show();
        } else {
            dialog.dismiss();
        }
        return Unit.INSTANCE;
    }
}
