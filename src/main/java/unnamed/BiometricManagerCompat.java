/*
 * Provides a static helper that passes the authenticator flags straight to
 * BiometricManager.canAuthenticate and returns its status unchanged.
 */
package unnamed;

import android.hardware.biometrics.BiometricManager;

public abstract class BiometricManagerCompat {

    /**
     * Bridges access to {@link BiometricManager#canAuthenticate(int)}.
     */
    public static int canAuthenticate(BiometricManager manager,
                                      int authenticators) {

        return manager.canAuthenticate(authenticators);
    }
}
