package unnamed;

/** Which of a card's four action badges show; the fifth flag has no badge. */
public final class FlagSet {
    public final boolean showFirstBadge;
    public final boolean showSecondBadge;
    public final boolean showThirdBadge;
    public final boolean showFourthBadge;
    public final boolean fifthFlag;

    public FlagSet(boolean showFirstBadge, boolean showSecondBadge, boolean showThirdBadge, boolean showFourthBadge,
            boolean fifthFlag) {
        this.showFirstBadge = showFirstBadge;
        this.showSecondBadge = showSecondBadge;
        this.showThirdBadge = showThirdBadge;
        this.showFourthBadge = showFourthBadge;
        this.fifthFlag = fifthFlag;
    }
}
