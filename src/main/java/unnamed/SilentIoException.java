package unnamed;

/**
 * Exception that carries only a message and never reports a cause.
 */
public final class SilentIoException extends Exception {


    public SilentIoException(String message) {
        super(message);
    }

    /**
     * Always null, so no cause is ever chained or printed.
     */
    @Override
    public Throwable getCause() {
        return null;
    }
}
