package unnamed;

/**
 * Takes an initial value of any type and returns the transformed result.
 */
public interface Transformer
        extends Callback {
    public abstract Object transform(Object initial);
}
