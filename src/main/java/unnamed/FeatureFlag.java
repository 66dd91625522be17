/*
 * Holds a single static boolean switch that is read through isEnabled() and set by assigning
 * enabled directly.
 */
package unnamed;

public class FeatureFlag {
    public static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}
