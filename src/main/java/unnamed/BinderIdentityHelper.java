/*
 * Runs a callable, and only when it throws SecurityException runs it once more with the binder
 * calling identity cleared, restoring that identity in finally even if the retry throws.
 */
package unnamed;

import android.os.Binder;

public final class BinderIdentityHelper {
    public static <V> V runWithFallbackIdentity(IdentityCallable<V> callable) {
        V admobV;
        try {
            admobV = callable.call();
        } catch (SecurityException securityException) {
            long identityToken = Binder.clearCallingIdentity();
            try {
                admobV = callable.call();
            } finally {
                Binder.restoreCallingIdentity(identityToken);
            }
        }
        return admobV;
    }
}
