package unnamed;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.SupervisorKt;

/**
 * The library part that was merged into ObjectFactory: kinds 0 and 1 build a CoroutineScope from a
 * SupervisorJob and a dispatcher (kotlinx.coroutines). The real library supplies it; this file
 * stays out of the compile.
 */
public final class ObjectFactoryLib implements Function0<Object> {
    public final int type;

    public ObjectFactoryLib(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return Base64Decoder.decode(DiffItemCallback.build(SupervisorKt.SupervisorJob(null), ScopeProvider.instance));
            case 1:
                WorkerContext workerContext = SupervisorKt.SupervisorJob(null);
                Dispatcher immensePoolDispatcher = ScopeProvider.instance;
                // The only difference from type 0 is the dispatcher passed in.
                return Base64Decoder.decode(DiffItemCallback.build(workerContext, CoroutineContextHolder.dispatcher));
            default:
                return null;
        }
    }
}
