package unnamed;

/** The companion object of a screen class (kind tells which class's). */
public final class SharedCompanion {
    public final int kind;

    public SharedCompanion(int kind) {
        this.kind = kind;
    }
}
