/*
 * Holds the outcome of verifying an access token (the channel id, the remaining lifetime in
 * milliseconds and the granted permissions) and compares instances by value across all three
 * fields.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class AccessTokenVerificationResult {

    public final long expiresInMillis;

    public final String channelId;

    public final List<String> permissions;

    public AccessTokenVerificationResult(String channelId, long expiresInMillis, List<String> permissions) {
        this.channelId = channelId;
        this.expiresInMillis = expiresInMillis;
        // Wraps the given list in a read-only view, so writes through this field throw, while
        // later changes made to the caller's own list still show here.
        this.permissions = Collections.unmodifiableList(permissions);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || AccessTokenVerificationResult.class != o.getClass()) return false;

        AccessTokenVerificationResult that = (AccessTokenVerificationResult) o;

        if (!this.channelId.equals(that.channelId)) return false;
        if (this.expiresInMillis != that.expiresInMillis) return false;
        return this.permissions.equals(that.permissions);
    }

    @Override
    public final int hashCode() {
        int result = Integer.valueOf(channelId).intValue();
        // Folds the 64-bit lifetime into 32 bits by XOR of its high and low halves, as
        // Long.hashCode does.
        result = 31 * result + (int) (expiresInMillis ^ (expiresInMillis >>> 32));
        result = 31 * result + permissions.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "AccessTokenVerificationResult{" +
                "expiresInMillis=" + expiresInMillis +
                ", channelId=" + channelId +
                ", permissions=" + permissions +
                '}';
    }
}
