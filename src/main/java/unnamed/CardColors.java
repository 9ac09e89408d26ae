package unnamed;

/**
 * The colour lists the task cards pick from by index (Lists of colour ints; secondaryTints and
 * defaultTint hold ColorStateLists) and the number of cards shown. Bare: nothing builds it yet.
 */
public final class CardColors {
    public final LazyValue backgroundColors;
    public final LazyValue accentColors;
    public final LazyValue contentColors;
    public final LazyValue secondaryTints;
    public final LazyValue defaultTint;
    public int count;

    public CardColors(LazyValue backgroundColors, LazyValue accentColors, LazyValue contentColors, LazyValue secondaryTints,
            LazyValue defaultTint) {
        this.backgroundColors = backgroundColors;
        this.accentColors = accentColors;
        this.contentColors = contentColors;
        this.secondaryTints = secondaryTints;
        this.defaultTint = defaultTint;
    }

    public int itemCount() {
        return count;
    }
}
