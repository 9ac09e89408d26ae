/*
 * Holds a KClass together with a Function1, exposed as first and second.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class DataPair {
    public final KClass first;
    public final Function1 second;

    public DataPair(KClass kClass, Function1 transformer) {
        this.first = kClass;
        this.second = transformer;
    }
}
