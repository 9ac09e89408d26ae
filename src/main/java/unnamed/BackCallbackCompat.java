/*
 * Thin static wrappers over the platform back-navigation API. A caller finds a view's dispatcher,
 * wraps a Runnable as a callback, and registers it. Later it unregisters that same callback
 * instance from the same dispatcher.
 */
package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackCallbackCompat {

    public static OnBackInvokedDispatcher findBackDispatcher(View view) {
        return view.findOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback createBackCallback(final Runnable action) {
        Objects.requireNonNull(action);
        return new RunnableCallback(2, action);
    }

    /**
     * Both parameters are typed Object and cast here, so an argument of any other type fails with
     * ClassCastException at call time.
     */
    public static void registerCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(1000000, (OnBackInvokedCallback) callback);
    }

    public static void unregisterCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }
}
