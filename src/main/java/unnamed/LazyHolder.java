package unnamed;

import kotlin.jvm.functions.Function0;

/** Kotlin's synchronized lazy under another name the app's classes use: see LazyValue. */
public class LazyHolder<T> extends LazyValue<T> {
    public LazyHolder(Function0<? extends T> initializer) {
        super(initializer);
    }
}
