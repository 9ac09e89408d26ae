/*
 * Abstract base that gives each subclass instance one public mutable long timestamp, which starts
 * at 0.
 */
package unnamed;

public abstract class TimedBase {
    public long timestamp;
}
