/*
 * Dependency container that collects component descriptors, wraps each in a DoubleCheck provider
 * and answers lookups by interface. The constructor builds the list (its own event dispatcher
 * first, then every source's components, then any non-null extra descriptors) and checks it with
 * ComponentChecker. It then creates the providers and only after that indexes them. A direct
 * component maps each of its interfaces to its provider; the other components are grouped into one
 * set provider per interface. Required dependencies are validated once the direct index exists,
 * and eagerlyInitialize can then create eager components and flush pending events.
 */
package unnamed;

import com.google.firebase.components.MissingDependencyException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public class ComponentRuntime extends AbstractInstanceProvider
{
	/**
	 * Shared provider that getSetProvider returns for interfaces no set component offers, so
	 * callers never get null there.
	 */
	public static final Provider<Set<Object>> emptySetProvider;
	public final EventDispatcher eventPublisher;
	public final Map<ComponentDescriptor<?>, DoubleCheck<?>> providersByComponent;
	public final Map<Class<?>, DoubleCheck<?>> providersByInterface;
	public final Map<Class<?>, DoubleCheck<Set<?>>> setProvidersByInterface;

	static {
		emptySetProvider = (Provider<Set<Object>>)EmptySetSupplier.of();
	}

	public ComponentRuntime(final Executor executor, final Iterable<ComponentSource> iterable, final ComponentDescriptor<?>... array) {
		this.providersByComponent = new HashMap<ComponentDescriptor<?>, DoubleCheck<?>>();
		this.providersByInterface = new HashMap<Class<?>, DoubleCheck<?>>();
		this.setProvidersByInterface = new HashMap<Class<?>, DoubleCheck<Set<?>>>();
		this.eventPublisher = new EventDispatcher(executor);
		final ArrayList list = new ArrayList(1);
		// The dispatcher registers itself as a component, so others can depend on EventDispatcher,
		// EventSubscriber or EventPublisher like any other interface.
		list.add(ComponentDescriptor.of(this.eventPublisher, EventDispatcher.class, new Class[] { EventSubscriber.class, EventPublisher.class }));
		final Iterator<ComponentSource> iterator = iterable.iterator();
		while (iterator.hasNext()) {
			list.addAll(iterator.next().getComponents());
		}
		final int length = array.length;
		int i = 0;
		while (i < length) {
			final ComponentDescriptor<?> componentDescriptor = array[i];
			// Null entries in the varargs are skipped, and an empty array adds nothing.
			if (componentDescriptor != null) {
				list.add(componentDescriptor);
			}
			++i;
		}
		// Runs on the full list before any provider is created, so if the list is rejected the
		// constructor throws before the maps hold anything.
		ComponentChecker.check(list);
		final Iterator<ComponentDescriptor> iterator2 = ((List<ComponentDescriptor>) list).iterator();
		while (iterator2.hasNext()) {
			final ComponentDescriptor key = iterator2.next();
			// Each descriptor gets its own provider keyed by that descriptor, and the factory is
			// given this runtime.
			this.providersByComponent.put(key, new DoubleCheck<>(DependencyFactory.create(this, key)));
		}
		// Order matters: registerDirectComponents ends by validating dependencies against the
		// direct-interface map, so that map has to be complete first.
		this.registerDirectComponents();
		this.registerSetComponents();
	}

	public static Object createInstance(final ComponentRuntime runtime, final ComponentDescriptor componentDescriptor) {
		// The factory receives a ScopedContainer built from the descriptor and the runtime, not
		// the runtime itself.
		return componentDescriptor.getFactory().create(new ScopedContainer(componentDescriptor, runtime));
	}

	// resolves every provider of the set and returns the instances as a read-only set
	public static Set collectInstances(final Set set) {
		// Instances that are equal collapse into one entry, and an empty input gives an empty set.
		final Set instances = new HashSet<>();
		for (final DoubleCheck doubleCheck : (Set<DoubleCheck>) set) {
			instances.add(doubleCheck.get());
		}
		return Collections.unmodifiableSet(instances);
	}

	public void eagerlyInitialize(final boolean b) {
		for (final Map.Entry<ComponentDescriptor<?>, DoubleCheck<?>> entry : this.providersByComponent.entrySet()) {
			final ComponentDescriptor componentDescriptor = entry.getKey();
			final DoubleCheck<?> doubleCheck = entry.getValue();
			// Always-eager components are created in every case, and eager-in-default-app ones
			// only when the flag is true. All others are left untouched here.
			if (componentDescriptor.isAlwaysEager() || (componentDescriptor.isEagerInDefaultApp() && b)) {
				doubleCheck.get();
			}
		}
		// Called after the loop, so events left pending while eager components were built are
		// delivered at the end.
		this.eventPublisher.flushPending();
	}

	public final void registerDirectComponents() {
		for (final Map.Entry<ComponentDescriptor<?>, DoubleCheck<?>> entry : this.providersByComponent.entrySet()) {
			final ComponentDescriptor key = entry.getKey();
			if (!key.isDirectComponent()) {
				continue;
			}
			final DoubleCheck value = entry.getValue();
			final Iterator<Class<?>> iterator2 = key.getProvidedInterfaces().iterator();
			while (iterator2.hasNext()) {
				// If two direct components list the same interface, the one visited last in
				// HashMap order wins.
				this.providersByInterface.put(iterator2.next(), value);
			}
		}
		this.validateDependencies();
	}

	public final void registerSetComponents() {
		final HashMap hashMap = new HashMap();
		for (final Map.Entry<ComponentDescriptor<?>, DoubleCheck<?>> entry : this.providersByComponent.entrySet()) {
			final ComponentDescriptor key = entry.getKey();
			if (key.isDirectComponent()) {
				continue;
			}
			final DoubleCheck value = entry.getValue();
			final Iterator<Class<?>> iterator2 = key.getProvidedInterfaces().iterator();
			while (iterator2.hasNext()) {
				final Class<?> clazz = iterator2.next();
				// A set is started the first time an interface is seen, and every later non-direct
				// provider of that interface is added to it, so one interface can collect many
				// providers.
				if (!hashMap.containsKey(clazz)) {
					hashMap.put(clazz, new HashSet());
				}
				((Set)hashMap.get(clazz)).add(value);
			}
		}
		for (final Map.Entry entry2 : (Set<Map.Entry>) hashMap.entrySet()) {
			final Set value = (Set) entry2.getValue();
			// One DoubleCheck per interface wraps the whole group.
			this.setProvidersByInterface.put((Class) entry2.getKey(), new DoubleCheck<>(SetProviderFactory.create(value)));
		}
	}

	public final void validateDependencies() {
		for (final ComponentDescriptor<?> componentDescriptor : this.providersByComponent.keySet()) {
			final Iterator<Dependency> iterator2 = componentDescriptor.getDependencies().iterator();
			while (iterator2.hasNext()) {
				final Dependency dependency = iterator2.next();
				// Only required dependencies are checked, and only against direct interfaces. An
				// unmet one aborts construction with MissingDependencyException naming the
				// component and the interface.
				if (dependency.isRequired() && !this.providersByInterface.containsKey(dependency.getInterfaceClass())) {
					throw new MissingDependencyException(String.format("Unsatisfied dependency for component %s: %s", componentDescriptor, dependency.getInterfaceClass()));
				}
			}
		}
	}

	@Override
	public <T> Provider<T> getProvider(final Class<T> clazz) {
		Preconditions3.requireNonNullMessage(clazz, "Null interface requested.");
		// A null interface is rejected with the message shown. An interface that no direct
		// component provides returns null instead of throwing.
		return (Provider<T>)this.providersByInterface.get(clazz);
	}

	@Override
	public <T> Provider<Set<T>> getSetProvider(final Class<T> clazz) {
		final DoubleCheck provider = this.setProvidersByInterface.get(clazz);
		if (provider != null) {
			return (Provider<Set<T>>)provider;
		}
		return (Provider<Set<T>>)(Provider)ComponentRuntime.emptySetProvider;
	}

}
