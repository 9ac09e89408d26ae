package unnamed;

/** An ObservableData that can be posted to: MutableLiveData's postValue, met by LiveValue. */
public interface ObservableValue extends ObservableData {
    void postValue(Object value);
}
