package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * androidx MutableLiveData with the names the view models and screens use: set is setValue,
 * update is postValue, get and current are getValue.
 */
public class LiveValue<T> extends MutableLiveData<T> implements ObservableValue<T> {
    public void set(T value) {
        setValue(value);
    }

    public void update(T value) {
        postValue(value);
    }

    public T get() {
        return getValue();
    }

    public T current() {
        return getValue();
    }
}
