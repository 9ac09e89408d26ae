package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

/** The ViewModelLazy of the screens under another name: store, factory and extras producers. */
public final class LazyViewModel extends ViewModelLazy {
    public LazyViewModel(KClass kClass, Function0 storeProducer, Function0 factoryProducer, Function0 extrasProducer) {
        super(kClass, storeProducer::invoke, factoryProducer::invoke, extrasProducer::invoke);
    }
}
