/*
 * Base for reflected property references: computeReflected registers this object with
 * ReflectionRegistry and returns itself, getGetter delegates to the reflected target's getter, and
 * invoke returns get(receiver).
 */
package unnamed;

public abstract class ReflectedProperty extends ReflectedBase implements ContactCallbacks {
    @Override
    public PropertyAccessor.Getter getGetter() {
        return ((ContactCallbacks) getReflected()).getGetter();
    }

    @Override
    public ReflectFunction computeReflected() {
        ReflectionRegistry.registerProperty(this);
        return this;
    }

    @Override
    public Object invoke(Object receiver) {
        return get(receiver);
    }

    public ReflectedProperty(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
