/*
 * Shared equality and hash helpers for Set implementations.
 */
package unnamed;

import java.util.Set;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class SetUtils2 {
    public static boolean equalsImpl(Set<?> set, @NullableDecl Object obj) {
        if (set == obj) {
            return true;
        }
        if (obj instanceof Set) {
            Set<?> set2 = (Set) obj;
            try {
                // Equal sizes plus containment in one direction decide equality. A
                // NullPointerException or ClassCastException thrown by containsAll counts as
                // unequal.
                if (set.size() == set2.size() && set.containsAll(set2)) {
                    return true;
                }
                return false;
            } catch (NullPointerException | ClassCastException ignored) {
            }
        }
        return false;
    }

    public static int hashCodeOf(Set<?> instance) {
        int i = 0;
        for (Object obj : instance) {
            int i2 = 0;
            if (obj != null) {
                i2 = obj.hashCode();
            }
            // The double complement leaves the sum unchanged. The result is therefore the int sum
            // of element hashes, with null counted as 0 and overflow wrapping.
            i = ~(~(i + i2));
        }
        return i;
    }
}
