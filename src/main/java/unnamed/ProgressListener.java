/*
 * Callback receiving a source, a float progress value and a fromUser flag.
 */
package unnamed;

public interface ProgressListener<S> {
 void onProgressChanged(S source, float progress, boolean fromUser);
}
