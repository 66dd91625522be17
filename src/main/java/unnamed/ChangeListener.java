package unnamed;

import androidx.databinding.InverseBindingListener;

/** A two-way binding's listener: told when a bound view's value changed so it can be written back. */
public interface ChangeListener extends InverseBindingListener {
}
