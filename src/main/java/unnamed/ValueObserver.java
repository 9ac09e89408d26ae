package unnamed;

import androidx.lifecycle.Observer;
import kotlin.jvm.functions.Function1;

/** Kotlin's Observer { callback(it) }: kind only told R8's merged wrappers apart. */
public final class ValueObserver implements Observer<Object> {
    public final Function1 callback;
    public final int kind;

    public ValueObserver(Function1 callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        callback.invoke(value);
    }
}
