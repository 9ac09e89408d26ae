/*
 * Serializable class with no state; INSTANCE is its shared object.
 */
package unnamed;

import java.io.Serializable;

public final class NoOpDb implements Serializable {
    public static final NoOpDb INSTANCE = new NoOpDb();
}
