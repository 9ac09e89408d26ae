package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

/** LiveValue under its minified name: e is observe, i is setValue. */
public class ej0 extends LiveValue {
    public void e(LifecycleOwner owner, Observer<Object> observer) {
        observe(owner, observer);
    }

    public void i(Object value) {
        setValue(value);
    }
}
