package unnamed;

import kotlin.jvm.functions.Function0;

/** A Kotlin Function0 whose body is written as a(). */
public interface i60<R> extends Function0<R> {
    R a();

    @Override
    default R invoke() {
        return a();
    }
}
