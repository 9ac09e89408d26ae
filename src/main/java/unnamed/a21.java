package unnamed;

import kotlin.jvm.functions.Function0;

/** Kotlin's synchronized lazy under another name the app's classes use: see LazyValue. */
public class a21 extends LazyValue<Object> {
    public a21(Function0<?> initializer) {
        super(initializer);
    }
}
