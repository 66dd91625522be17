/*
 * Builds a text description of a set of Dependency objects, each written as its name, a slash and
 * its type, separated by single spaces. The constructor fixes the description of the injected set
 * once, while describe reads the set from ExtraDependencySource anew on each call. getComponent
 * declares the descriptor under the DependencyProvider interface, and create builds an instance
 * from the set the resolver supplies.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

public class DependencyRegistry implements DependencyProvider {
    public final String dependencySignature;
    public final ExtraDependencySource extraDependencies;

    public DependencyRegistry(Set<Dependency> dependencies, ExtraDependencySource extraDependencies) {
        this.dependencySignature = joinDependencies(dependencies);
        this.extraDependencies = extraDependencies;
    }

    /**
     * Joins in the set's iteration order with no trailing space; e.g. entries a/1 and b/2 give
     * "a/1 b/2", and an empty set gives an empty string.
     */
    public static String joinDependencies(Set<Dependency> dependencies) {
        StringBuilder message = new StringBuilder();
        for (Iterator<Dependency> iterator = dependencies.iterator(); iterator.hasNext(); ) {
            Dependency dependency = iterator.next();
            message.append(dependency.getName());
            message.append('/');
            message.append(dependency.getType());
            if (iterator.hasNext()) {
                message.append(' ');
            }
        }
        return message.toString();
    }

    @Override
    public String describe() {
        // Without extras the fixed signature is returned alone; otherwise one space separates it
        // from the extras, e.g. "a/1" plus extra c/3 gives "a/1 c/3".
        if (extraDependencies.getDependencies().isEmpty()) {
            return dependencySignature;
        }
        return dependencySignature + ' ' + joinDependencies(extraDependencies.getDependencies());
    }

    public static ComponentDescriptor<DependencyProvider> getComponent() {
        ComponentDescriptor.Builder builder = ComponentDescriptor.builder(DependencyProvider.class);
        builder.add(DependencyFactory2.required(Dependency.class));
        builder.factory(ComponentFactory2.getInstance());
        return builder.build();
    }

    public static DependencyProvider create(final ComponentResolver context) {
        Set<Dependency> dependencies = context.getSet(Dependency.class);
        return new DependencyRegistry(dependencies, ExtraDependencySource.getInstance());
    }
}
