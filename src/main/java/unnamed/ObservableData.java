package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

/** What the screens observe: androidx LiveData's observe, met by LiveValue. */
public interface ObservableData {
    void observe(LifecycleOwner owner, Observer<? super Object> observer);
}
