/*
 * Declares a single query that reports whether engagement reporting is enabled.
 */
package unnamed;

public interface EngagementSource {
    boolean isEngagementEnabled();
}
