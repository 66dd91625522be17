// Stand-in for the data binding runtime (not served): the component handed to bindings. This app binds
// only static adapters, so the component carries no adapter instances.
package androidx.databinding;

public interface DataBindingComponent {
}
