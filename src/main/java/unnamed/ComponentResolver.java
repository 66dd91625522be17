/*
 * Looks up components by class, either singly or as a set, directly or through a Provider.
 */
package unnamed;

import java.util.Set;

public interface ComponentResolver {
	<T> T get2(Class<T> cls);

	<T> Provider<T> getProvider(Class<T> cls);

	<T> Provider<Set<T>> getProviderOfSet(Class<T> cls);

	<T> Set<T> getSet(Class<T> cls);
}
