package unnamed;

import androidx.databinding.ObservableField;

/**
 * An observable value that bound views follow: setting a new value rebinds them.
 */
public class ObservableValue<T> extends ObservableField<T> {

    public ObservableValue() {
        super();
    }

    public ObservableValue(T value) {
        super(value);
    }

    /** Same as set(value): the detail screen's loaders write through this name. */
    public void setValue(T value) {
        set(value);
    }
}
