/*
 * Holds either one non-null value or none; of rejects null through Preconditions, and absent
 * returns one shared instance cast to any T.
 */
package unnamed;

import java.io.Serializable;

public abstract class OptionalValue<T> implements Serializable {

    public static <T> OptionalValue<T> of(T t) {
        Preconditions.checkNotNull(t);
        return new PresentOptional<>(t);
    }

    public static <T> OptionalValue<T> absent() {
        return (OptionalValue<T>) AbsentOptional.INSTANCE;
    }
    
    public abstract T get();
    
    public abstract boolean isPresent();
    
}
