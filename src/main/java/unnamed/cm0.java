package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.YieldKt;

/** kotlinx.coroutines' yield under its minified name. */
public final class cm0 {
    private cm0() {}

    public static Object h0(Continuation completion) {
        return YieldKt.yield(completion);
    }
}
