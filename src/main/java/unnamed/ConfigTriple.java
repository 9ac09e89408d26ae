/*
 * Immutable holder grouping a ConfigEntry, a CB value and an int index, all fixed at construction.
 */
package unnamed;

public final class ConfigTriple {
    public final ConfigEntry first;
    public final CB second;
    public final int index;

    public ConfigTriple(ConfigEntry first, CB second, int index) {
        this.first = first;
        this.second = second;
        this.index = index;
    }
}
