package unnamed;

/** The checked-state adapter that the bindings in this package name; the library's CompoundButton one does the work. */
public class CheckBoxBindingAdapter extends androidx.databinding.adapters.CompoundButtonBindingAdapter {
}
