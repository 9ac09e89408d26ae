package unnamed;

import androidx.lifecycle.MutableLiveData;
import kotlin.jvm.functions.Function0;

/** The editor view model's plain state holders (EditorViewModel's openRefusedState, wifiVisibleState … yState): each kind a new LiveData. */
public final class StateFactory implements Function0<Object> {
    public final int kind;

    public StateFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return new MutableLiveData<>();
    }
}
