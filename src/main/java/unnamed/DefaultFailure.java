/*
 * Concrete Failure with an empty constructor and one passing another Failure to super.
 */
package unnamed;

public final class DefaultFailure extends Failure {
    public DefaultFailure() {
    }

    public DefaultFailure(Failure other) {
        super(other);
    }
}
