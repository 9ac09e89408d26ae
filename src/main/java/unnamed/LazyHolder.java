package unnamed;

import kotlin.jvm.functions.Function0;

/** Kotlin's synchronized lazy under another name the app's classes use: see LazyValue. */
public class LazyHolder extends LazyValue<Object> {
    public LazyHolder(Function0<?> initializer) {
        super(initializer);
    }
}
