/*
 * Wraps one fixed object as a Supplier2 whose get returns that same object on every call; of
 * passes it to Preconditions4.checkNotNull first.
 */
package unnamed;

public final class InstanceFactory implements Supplier2 {
    public final Object instance;

    public InstanceFactory(Object instance) {
        this.instance = instance;
    }

    public static <T> Supplier2<T> of(T instance) {
        Preconditions4.checkNotNull(instance, "instance cannot be null");
        return new InstanceFactory(instance);
    }

    @Override
    public Object get() {
        return this.instance;
    }
}
