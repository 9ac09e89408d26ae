package unnamed;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.room.util.DBUtil;

import fr.obdalin.mirror.App;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The autofill screen's view model: the servers the tasks already use for the screen's protocol
 * (PARAM_PROTOCOL). items stays empty until load, which the screen calls once device
 * authentication has succeeded; the query runs off the main thread.
 */
public final class AutofillViewModel extends ViewModel {
    public final String protocol;
    private final MutableLiveData<List<TargetCredentials>> list = new MutableLiveData<>();
    public final Lazy<LiveData<List<TargetCredentials>>> items = LazyKt.lazy(() -> list);

    public AutofillViewModel(SavedStateHandle handle) {
        this.protocol = handle.get("PARAM_PROTOCOL");
    }

    @SuppressWarnings("unchecked")
    public void load() {
        ServerListRepository loader = (ServerListRepository) App.instance.serverListRepository.getValue();
        ArchTaskExecutor.getInstance().executeOnDiskIO(() -> list.postValue(
                (List<TargetCredentials>) DBUtil.performBlocking(loader.backupCredentialsDao.db, true, false, new TargetCredentialsQuery(protocol, 0))));
    }
}
