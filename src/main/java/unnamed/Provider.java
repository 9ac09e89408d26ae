/*
 * Single-method interface whose implementations return a ValueStore from provide.
 */
package unnamed;

public interface Provider {
    ValueStore provide();
}
