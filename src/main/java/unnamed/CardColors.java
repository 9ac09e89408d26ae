package unnamed;

/** A card's colour choices: indexes into the card colour lists (0 or below: no stroke, default progress tint). */
public final class CardColors {
    public final int backgroundIndex;
    public final int strokeIndex;
    public final int progressIndex;
    public final int contentIndex;

    public CardColors(int backgroundIndex, int strokeIndex, int progressIndex, int contentIndex) {
        this.backgroundIndex = backgroundIndex;
        this.strokeIndex = strokeIndex;
        this.progressIndex = progressIndex;
        this.contentIndex = contentIndex;
    }
}
