package unnamed;

/** A Kotlin Function2 whose body is written as f(): the coroutine bodies' invoke. */
public interface x60 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
    Object f(Object first, Object second);

    @Override
    default Object invoke(Object first, Object second) {
        return f(first, second);
    }
}
