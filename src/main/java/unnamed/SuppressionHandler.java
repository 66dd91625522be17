/*
 * Records suppressed exceptions for each exception in a map, refusing self-suppression and a null
 * suppressed exception.
 */
package unnamed;

import java.util.Objects;

public final class SuppressionHandler extends SuppressionStrategy {

    public final SuppressionMap suppressionMap = new SuppressionMap();

    @Override
    public final void addSuppressed(Throwable exception, Throwable suppressed) {
        // The identity check comes first, so passing null for both arguments throws
        // IllegalArgumentException rather than NullPointerException.
        if (suppressed == exception) {
            throw new IllegalArgumentException("Self suppression is not allowed.", suppressed);
        }
        Objects.requireNonNull(suppressed, "The suppressed exception cannot be null.");
        this.suppressionMap.getOrCreate(exception, true).add(suppressed);
    }
}
