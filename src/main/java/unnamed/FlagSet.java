package unnamed;

/** Which of a card's four action badges show; the fifth flag has no badge. */
public final class FlagSet {
    public final boolean scheduled;
    public final boolean protectEdition;
    public final boolean wifiOnly;
    public final boolean chargingOnly;
    public final boolean idleOnly;

    public FlagSet(boolean scheduled, boolean protectEdition, boolean wifiOnly, boolean chargingOnly,
            boolean idleOnly) {
        this.scheduled = scheduled;
        this.protectEdition = protectEdition;
        this.wifiOnly = wifiOnly;
        this.chargingOnly = chargingOnly;
        this.idleOnly = idleOnly;
    }
}
