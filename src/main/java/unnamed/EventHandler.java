/*
 * Handler base where dispatch only rejects a null target, subclasses supply handle, and EMPTY
 * shares one DefaultHandler.
 */
package unnamed;

public abstract class EventHandler {
    public void dispatch(HandlerEvent event, HandlerTarget target) {
        // Throws if target is null.
        target.getClass();
    }

    public abstract void handle(HandlerInput input);

    public static final DefaultHandler EMPTY = new DefaultHandler();
}
