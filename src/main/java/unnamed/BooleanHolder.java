package unnamed;

/**
 * A boolean captured and changed by lambdas (Kotlin's Ref.BooleanRef, which is final): Java reads
 * element, Kotlin reads value.
 */
public final class BooleanHolder {
    public boolean element;

    public boolean getValue() {
        return element;
    }

    public void setValue(boolean value) {
        element = value;
    }
}
