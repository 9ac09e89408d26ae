package unnamed;

import kotlin.jvm.functions.Function0;

/** A Kotlin Function0 whose body is written as compute(). */
public interface ZeroArgFunction<R> extends Function0<R> {
    R compute();

    @Override
    default R invoke() {
        return compute();
    }
}
