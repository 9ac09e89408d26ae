package unnamed;

/** An ObservableData that can be posted to: MutableLiveData's postValue, met by LiveValue. */
public interface ObservableValue<T> extends ObservableData<T> {
    void postValue(T value);
}
