package unnamed;

/**
 * A colour group of the toolbar spinner: its title and indexes into the colour arrays (a negative
 * colour or tint uses the first colour, a stroke of 0 or less draws none, a null tint or progress
 * colour shows no icon or bar).
 */
public final class SpinnerEntry {
    public final String title;
    public final int color;
    public final int stroke;
    public final Integer iconTint;
    public final Integer progressColor;

    public SpinnerEntry(String title, int color, int stroke, Integer iconTint, Integer progressColor) {
        this.title = title;
        this.color = color;
        this.stroke = stroke;
        this.iconTint = iconTint;
        this.progressColor = progressColor;
    }
}
