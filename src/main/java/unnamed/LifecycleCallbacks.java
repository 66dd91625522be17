/*
 * Declares stop, destroy and start callbacks for implementers.
 */
package unnamed;

public interface LifecycleCallbacks {
    void onStop();
    void onDestroy();
    void onStart();
}
