/*
 * Binds the cart screen to an IMyCartPresenter and a CartSummaryViewModel. The screen includes a
 * recycler-view-with-title layout and a bottom menu layout. Each setter sets a dirty bit and
 * requests a rebind. executeBindings reads the view model's recycler view model and header menu,
 * pushes them and the presenter into the two included bindings, then runs those bindings at once.
 * Bits: 0x1 recycler view model changed, 0x2 and 0x4 cart item and summary changes, 0x8 presenter,
 * 0x10 view model, 0x20 full invalidation.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.store.mycart.IMyCartPresenter;
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel;
import androidx.databinding.DataBindingComponent;

public class MyCartBinding extends MyCartBindingBase  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Root index 0 holds the two included layouts at binding indices 1 and 2. lineLayout is
        // mapped to index 3, giving the four slots passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(
            0
            , new String[] {"fragment_recycler_view_with_title", "bottom_menu_my_cart"}
            , new int[] {1, 2}
            , new int[] {R.layout.fragment_recycler_view_with_title,
                R.layout.bottom_menu_my_cart});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lineLayout, 3);
    }
    public long mDirtyFlags = -1L;

    public MyCartBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public MyCartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable local field ids (0 to 2) are tracked, and onFieldChange routes each one
        // to its change handler.
        super(bindingComponent, root, 3
                , (CartItemViewModel) bindings[2]
                , (View) bindings[3]
                , (LinearLayout) bindings[0]
                , (CartSummaryModel) bindings[1]
        );
        // Registering the included bindings as contained bindings forwards their rebind requests
        // to this binding.
        setContainedBinding(bottomMenu);
        this.rootLayout.setTag(null);
        setContainedBinding(recyclerViewFragment);
        setRootTag(root);
        // rebind variables
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // The included bindings are invalidated too, so a full refresh also redraws the title list
        // and the bottom menu.
        recyclerViewFragment.invalidateAll();
        bottomMenu.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending here.
        if (recyclerViewFragment.hasPendingBindings()) {
            return true;
        }
        if (bottomMenu.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRecyclerViewModel((BaseRecyclerViewFragmentViewModel) object, fieldId);
            case 1 :
                return onChangeCartItem((CartItemViewModel) object, fieldId);
            case 2 :
                return onChangeCartSummary((CartSummaryModel) object, fieldId);
        }
        return false;
    }

    @Override
    public void setPresenter(IMyCartPresenter presenter) {
        this.mPresenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public void setViewModel(CartSummaryViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    public final boolean onChangeCartItem(CartItemViewModel cartItem, int fieldId) {
        // Only whole-object notifications (BR._all) mark the binding dirty. A change to a single
        // property returns false and triggers nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCartSummary(CartSummaryModel cartSummary, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeRecyclerViewModel(BaseRecyclerViewFragmentViewModel recyclerViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((IMyCartPresenter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((CartSummaryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IMyCartPresenter presenter = mPresenter;
        CartSummaryViewModel viewModel = mViewModel;
        BaseRecyclerViewFragmentViewModel recyclerViewModel = null;
        CartTotal headerMenu = null;

        // 0x31 covers a view model change, a full invalidation and a change inside the recycler
        // view model. Re-registering under local id 0 moves the change listener to whatever object
        // the view model now returns, or drops it when that is null.
        if ((dirtyFlags & 0x31L) != 0) {


                if (viewModel != null) {
                    // read viewModel.getRecyclerViewModel()
                    recyclerViewModel = viewModel.getRecyclerViewModel();
                }
            updateRegistration(0, recyclerViewModel);


            if ((dirtyFlags & 0x30L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getHeaderMenu()
                        headerMenu = viewModel.getHeaderMenu();
                    }
            }
        }
        // 0x28 means the presenter changed or everything is invalid. For example, setViewModel
        // alone sets 0x10, which hits 0x31 and 0x30 but not 0x28, so the presenter is not pushed
        // again.
        if ((dirtyFlags & 0x28L) != 0) {

                this.bottomMenu.setPresenter(presenter);
                this.recyclerViewFragment.setPresenter(presenter);
                this.recyclerViewFragment.setHeaderPresenter(presenter);
        }
        if ((dirtyFlags & 0x30L) != 0) {

                this.bottomMenu.setItem(viewModel);
                this.recyclerViewFragment.setHeaderMenu(headerMenu);
        }
        if ((dirtyFlags & 0x31L) != 0) {

                this.recyclerViewFragment.setViewModel(recyclerViewModel);
        }
        // Running the included bindings here applies the values just set on them within this same
        // pass, not on a later frame.
        ViewDataBinding.executeBindingsOn(this.recyclerViewFragment);
        ViewDataBinding.executeBindingsOn(this.bottomMenu);
    }
}
