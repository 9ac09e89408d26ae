/*
 * Passes key events straight to the dialog's superDispatchKeyEvent and returns whether the dialog
 * handled them.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventDelegate implements KeyEventHandler {
    public final AppCompatDialog host;

    public KeyEventDelegate(AppCompatDialog host) {
        this.host = host;
    }

    @Override
    public final boolean superDispatchKeyEvent(KeyEvent keyEvent) {
        return host.superDispatchKeyEvent(keyEvent);
    }
}
