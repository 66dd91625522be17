/*
 * Binds a LinearLayout whose content is the included bookdetail_menu layout, and only forwards a
 * presenter and a view model to that nested binding. Setters mark bits and request a rebind;
 * executeBindings passes changed values down and then executes the nested binding in the same
 * pass. invalidateAll and hasPendingBindings cover both bindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.store.serie.IManageWishAndShareButtonPresenter;
import androidx.databinding.DataBindingComponent;

public class WishShareBinding extends WishBaseBinding {

    public static final IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(2);
        // The root at slot 0 includes bookdetail_menu, whose binding is placed at slot 1 of the 2
        // mapped slots.
        sIncludes.setIncludes(0
                ,new String[] {"bookdetail_menu"}
                ,new int[] {1}
                ,new int[] {R.layout.bookdetail_menu});
        sViewsWithIds = null;
    }

    // views
    public final LinearLayout root;
    public final BookDetailMenuBinding mboundView0_1;
    // runtime
    public long dirtyFlags = -1;

    public WishShareBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public WishShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0_1 = (BookDetailMenuBinding) bindings[1];
        // Links the nested binding to this one, so its rebind requests go through this binding's
        // pass.
        setContainedBinding(mboundView0_1);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full refresh, 0x1 the presenter and 0x2 the view model.
                dirtyFlags = 0x4L;
        }
        // Invalidating the nested binding too makes a full refresh redraw the menu.
        mboundView0_1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0_1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((IManageWishAndShareButtonPresenter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((BookDetailMenuItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(IManageWishAndShareButtonPresenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setViewModel(BookDetailMenuItem ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        IManageWishAndShareButtonPresenter presenter = this.presenter;
        BookDetailMenuItem viewModel = this.viewModel;
        // Mask 0x5 is the presenter or full-refresh bit; if no presenter was set, the nested
        // binding receives null.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView0_1.setPresenter(presenter);
        }
        // Mask 0x6 is the view model or full-refresh bit.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView0_1.setViewModel(viewModel);
        }
        // Comes after forwarding, so the nested binding applies the new values in this same pass.
        executeBindingsOn(this.mboundView0_1);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
