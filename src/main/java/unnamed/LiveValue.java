package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * androidx MutableLiveData with the names the view models and screens use: set is setValue,
 * update is postValue, get and current are getValue.
 */
public class LiveValue extends MutableLiveData<Object> implements ObservableValue {
    public void set(Object value) {
        setValue(value);
    }

    public void update(Object value) {
        postValue(value);
    }

    public Object get() {
        return getValue();
    }

    public Object current() {
        return getValue();
    }
}
