package unnamed;

/** A card's change while its task runs: the status and the progress with its three lines. */
public final class ProgressAndStatus {
    public final Status status;
    public final Progress progress;

    public ProgressAndStatus(Status status, Progress progress) {
        this.status = status;
        this.progress = progress;
    }
}
