package unnamed;

/**
 * Takes an initial value of any type and returns the transformed result.
 */
public interface Transformer
        extends kotlin.jvm.functions.Function1<Object, Object> {
    public abstract Object transform(Object initial);

    @Override
    default Object invoke(Object initial) {
        return transform(initial);
    }
}
