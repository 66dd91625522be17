package unnamed;

/**
 * A value that bound views follow: setting a new one rebinds them.
 */
public class ObservableHolder<T> extends ObservableValue<T> {

    public ObservableHolder() {
        super();
    }

    public ObservableHolder(T value) {
        super(value);
    }

    public T getValue() {
        return get();
    }

    public void setValue(T value) {
        set(value);
    }
}
