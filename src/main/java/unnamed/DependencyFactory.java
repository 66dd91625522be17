/*
 * Adapts a ComponentRuntime and ComponentDescriptor pair to the PA0 provider interface; each get()
 * call asks ComponentRuntime.createInstance for an object built from that pair, and nothing is
 * cached here.
 */
package unnamed;

public final class DependencyFactory implements PA0 {

    public final ComponentRuntime runtime;
    public final ComponentDescriptor descriptor;

    public DependencyFactory(ComponentRuntime factory, ComponentDescriptor module) {
        this.runtime = factory;
        this.descriptor = module;
    }

    public static PA0 create(ComponentRuntime factory, ComponentDescriptor module) {
        return new DependencyFactory(factory, module);
    }

    @Override
    public Object get() {
        return ComponentRuntime.createInstance(this.runtime, this.descriptor);
    }
}
