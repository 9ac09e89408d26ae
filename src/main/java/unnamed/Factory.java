package unnamed;

import kotlin.jvm.functions.Function0;

/** A Kotlin Function0 whose body is written as create(): the lazy producers of the screens. */
public interface Factory<R> extends Function0<R> {
    R create();

    @Override
    default R invoke() {
        return create();
    }
}
