package unnamed;

/**
 * Holds a class reference together with its transformer. Both values are kept exactly as passed.
 */
public final class DataPair {
    public final KClass first;
    public final Transformer second;

    public DataPair(KClass kClass, Transformer transformer) {
        this.first = kClass;
        this.second = transformer;
    }
}
