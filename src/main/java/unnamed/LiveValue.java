package unnamed;

import androidx.lifecycle.MutableLiveData;

/** androidx MutableLiveData as the screens' ObservableValue. */
public class LiveValue extends MutableLiveData<Object> implements ObservableValue {
}
