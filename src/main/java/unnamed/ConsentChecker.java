/*
 * Reports whether a consent feature is enabled, by config or overall.
 */
package unnamed;

public interface ConsentChecker {
    boolean isEnabledByConfig();

    boolean isEnabled();
}
