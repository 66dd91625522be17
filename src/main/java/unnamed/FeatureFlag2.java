/*
 * Single boolean feature switch that implementations answer through isEnabled.
 */
package unnamed;

public interface FeatureFlag2 {
    boolean isEnabled();
}
