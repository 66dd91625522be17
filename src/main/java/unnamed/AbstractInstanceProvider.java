/*
 * Resolves components through providers: get returns null when getProvider finds none for the
 * type, while getSet always asks getProviderOfSet and casts its result.
 */
package unnamed;

import java.util.Set;

public abstract class AbstractInstanceProvider implements ComponentResolver {
    @Override
    public <T> T get(Class<T> type) {
        Provider<?> provider = getProvider(type);
        if (provider == null) {
            return null;
        }
        return (T) provider.get();
    }

    @Override
    public <T> Set<T> getSet(Class<T> type) {
        return (Set<T>) getProviderOfSet(type).get();
    }
}
