package unnamed;

/** One entry of an icon spinner: an icon, its tint (null keeps the icon's colours) and a label. */
public final class SpinnerItem {
    public final int icon;
    public final Integer tint;
    public final String label;

    public SpinnerItem(int icon, Integer tint, String label) {
        this.icon = icon;
        this.tint = tint;
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
