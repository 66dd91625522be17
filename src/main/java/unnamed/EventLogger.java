/*
 * Declares one callback for recording a named event with origin, parameters and timestamp.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;

public interface EventLogger {
    void logEvent(@NonNull String origin, @NonNull String name, @NonNull Bundle params, long timestamp);
}
