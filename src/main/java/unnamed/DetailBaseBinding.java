/*
 * Abstract binding that holds a public BookDetailModel field and leaves setModel to subclasses,
 * passing the observable slot count through to ViewDataBinding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DetailBaseBinding extends ViewDataBinding {
                public BookDetailModel model;

                public DetailBaseBinding(Object bindingComponent, View root, int localFieldCount) {
                                super(bindingComponent, root, localFieldCount);
                }
                public abstract void setModel(BookDetailModel Model);

}
