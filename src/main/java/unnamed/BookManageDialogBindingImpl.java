/*
 * Binds a book-management dialog made of six action rows and a list of collections. Each row is an
 * included binding given an ActionItem from MyShelfManageMenu and the shared ActionListener; the
 * list's adapter also comes from the menu. The menu's selectedItems holder is observed, and its
 * value decides whether the empty view or the recycler view is shown. Setters and observed changes
 * set bits in mDirtyFlags, executeBindings turns those bits into view updates, and each pass then
 * runs the nine included bindings so they update in the same pass. hasPendingBindings and
 * invalidateAll also reach into those included bindings.
 */
package unnamed;

import android.view.View;

import com.belroto.meb.BR;
import com.belroto.meb.view.BindableRecyclerViewAdapter;
import com.belroto.meb.view.MyBindingAdapter;
import androidx.databinding.DataBindingComponent;

public class BookManageDialogBindingImpl extends ManageBookBindingBase {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 14 is the total slot count. The root (slot 0) includes a blank item at slot 13, slot 1
        // includes six action rows at slots 5, 6, 8, 10, 11 and 12, and the frames at slots 2 and
        // 3 each include one blank item, at 7 and 9.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"dialog_manage_book_item_blank"}, 
            new int[] {13}, 
            new int[] {com.belroto.meb.R.layout.dialog_manage_book_item_blank});
        sIncludes.setIncludes(1, 
            new String[] {"dialog_manage_book_item_action", "dialog_manage_book_item_action", "dialog_manage_book_item_action", "dialog_manage_book_item_action", "dialog_manage_book_item_action", "dialog_manage_book_item_action"}, 
            new int[] {5, 6, 8, 10, 11, 12}, 
            new int[] {com.belroto.meb.R.layout.dialog_manage_book_item_action, com.belroto.meb.R.layout.dialog_manage_book_item_action, com.belroto.meb.R.layout.dialog_manage_book_item_action, com.belroto.meb.R.layout.dialog_manage_book_item_action, com.belroto.meb.R.layout.dialog_manage_book_item_action, com.belroto.meb.R.layout.dialog_manage_book_item_action});
        sIncludes.setIncludes(2, 
            new String[] {"dialog_manage_book_item_blank"}, 
            new int[] {7}, 
            new int[] {com.belroto.meb.R.layout.dialog_manage_book_item_blank});
        sIncludes.setIncludes(3, 
            new String[] {"dialog_manage_book_item_blank"}, 
            new int[] {9}, 
            new int[] {com.belroto.meb.R.layout.dialog_manage_book_item_blank});
        sViewsWithIds = null;
    }
    // bit 0: viewModel.selectedItems, bit 1: presenter, bit 2: viewModel, bit 3: initial binding
    public long mDirtyFlags = -1L;
    // views
    public final android.widget.LinearLayout mboundView0;
    public final BlankItemBinding mboundView13;
    public final ModelBinding mboundView5;
    public final ModelBinding mboundView6;
    public final ModelBinding mboundView8;
    public final ModelBinding mboundView10;
    public final ModelBinding mboundView11;
    public final ModelBinding mboundView12;
    public final android.widget.FrameLayout mboundView2;
    public final BlankItemBinding mboundView7;
    public final android.widget.FrameLayout mboundView3;
    public final BlankItemBinding mboundView9;

    public BookManageDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty included binding counts as pending for the dialog too; the blank items at 7, 9
        // and 13 are checked although they are given no variables.
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        if (mboundView7.hasPendingBindings()) {
            return true;
        }
        if (mboundView8.hasPendingBindings()) {
            return true;
        }
        if (mboundView9.hasPendingBindings()) {
            return true;
        }
        if (mboundView10.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the initial-binding bit (0x8), and each included binding is
                // invalidated as well so all of them reapply on the next pass.
                mDirtyFlags = 0x8L;
        }
        mboundView5.invalidateAll();
        mboundView6.invalidateAll();
        mboundView7.invalidateAll();
        mboundView8.invalidateAll();
        mboundView9.invalidateAll();
        mboundView10.invalidateAll();
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the selectedItems holder registered in executeBindings; any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectedItems((ObservableHolder<ManageBookDialogAction>) object, fieldId);
        }
        return false;
    }

    // variable ids: 30 = presenter, 57 = viewModel
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((ActionListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((MyShelfManageMenu) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public final boolean onChangeViewModelSelectedItems(ObservableHolder<ManageBookDialogAction> viewModelSelectedItems, int fieldId) {
        // Only a change of the whole holder (BR._all) sets bit 0, and returning true makes the
        // base class request a rebind; other field ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    public void setPresenter(ActionListener Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    public void setViewModel(MyShelfManageMenu ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ActionListener presenter = mPresenter;
        MyShelfManageMenu viewModel = mViewModel;
        boolean viewModelSelectedItemsGetNull = false;
        boolean viewModelSelectedItemsGetNotNull = false;
        boolean viewModelMoveToCollectionItemNotNull = false;
        boolean viewModelRemoveFromAllCollectionItemNotNull = false;
        ActionItem viewModelCopyToCollectionItem = null;
        ActionItem viewModelMoveToCollectionItem = null;
        ActionItem viewModelMoveToCloudItem = null;
        BindableRecyclerViewAdapter viewModelCollectionAdapter = null;
        ActionItem viewModelDeleteFileItem = null;
        ActionItem viewModelRemoveFromCollectionItem = null;
        ActionItem viewModelRemoveFromAllCollectionItem = null;

        // 0xd joins selectedItems (0x1), viewModel (0x4) and initial (0x8). A change only in
        // selectedItems gives 0x1: this block runs but the inner 0xc test fails, so only the empty
        // and recycler visibility is recomputed.
        if ((dirtyFlags & 0xdL) != 0) {
            // Menu items and the adapter are read only on a viewModel change or the initial pass;
            // otherwise they stay null, and they are not applied below either, since that block
            // also needs 0xc.
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    viewModelCopyToCollectionItem = viewModel.getCopyToCollectionItem();
                    viewModelMoveToCollectionItem = viewModel.getMoveToCollectionItem();
                    viewModelMoveToCloudItem = viewModel.getMoveToCloudItem();
                    viewModelCollectionAdapter = viewModel.getCollectionAdapter();
                    viewModelDeleteFileItem = viewModel.getDeleteFileItem();
                    viewModelRemoveFromCollectionItem = viewModel.getRemoveFromCollectionItem();
                    viewModelRemoveFromAllCollectionItem = viewModel.getRemoveFromAllCollectionItem();
                }
                viewModelMoveToCollectionItemNotNull = viewModelMoveToCollectionItem != null;
                viewModelRemoveFromAllCollectionItemNotNull = viewModelRemoveFromAllCollectionItem != null;
            }
            ObservableHolder<ManageBookDialogAction> viewModelSelectedItems = null;
            if (viewModel != null) {
                // read viewModel.selectedItems
                viewModelSelectedItems = viewModel.getSelectedItems();
            }
            // Registers the current holder as local field 0, replacing a registration from an
            // earlier viewModel, so its later changes arrive through onFieldChange.
            updateRegistration(0, viewModelSelectedItems);
            ManageBookDialogAction viewModelSelectedItemsGet = null;
            if (viewModelSelectedItems != null) {
                // read viewModel.selectedItems.get()
                viewModelSelectedItemsGet = viewModelSelectedItems.get();
            }
            // The two flags are opposites, so exactly one of emptyView and recyclerView is shown;
            // with a null viewModel or holder the value counts as null and the empty view shows.
            viewModelSelectedItemsGetNotNull = viewModelSelectedItemsGet != null;
            viewModelSelectedItemsGetNull = viewModelSelectedItemsGet == null;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            MyBindingAdapter.goneUnless(this.emptyView, viewModelSelectedItemsGetNull);
            MyBindingAdapter.goneUnless(this.recyclerView, viewModelSelectedItemsGetNotNull);
        }
        // 0xa is presenter (0x2) or initial (0x8). setPresenter alone gives 0x2: 0x2 & 0xd and 0x2
        // & 0xc are both 0, so only the six callbacks are updated.
        if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView5.setActionCallback(presenter);
            this.mboundView6.setActionCallback(presenter);
            this.mboundView8.setActionCallback(presenter);
            this.mboundView10.setActionCallback(presenter);
            this.mboundView11.setActionCallback(presenter);
            this.mboundView12.setActionCallback(presenter);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Each row gets its item even when it is null, as with a null viewModel; the blank
            // items get no model.
            this.mboundView5.setPrimaryModel(viewModelRemoveFromCollectionItem);
            this.mboundView6.setPrimaryModel(viewModelDeleteFileItem);
            this.mboundView8.setPrimaryModel(viewModelMoveToCollectionItem);
            this.mboundView10.setPrimaryModel(viewModelRemoveFromAllCollectionItem);
            this.mboundView11.setPrimaryModel(viewModelMoveToCloudItem);
            this.mboundView12.setPrimaryModel(viewModelCopyToCollectionItem);
            // The frames holding the blank items at 7 and 9 show only when the move-to-collection
            // and remove-from-all items exist.
            MyBindingAdapter.goneUnless(this.mboundView2, viewModelMoveToCollectionItemNotNull);
            MyBindingAdapter.goneUnless(this.mboundView3, viewModelRemoveFromAllCollectionItemNotNull);
            MyBindingAdapter.setRecyclerViewAdapter(this.recyclerView, viewModelCollectionAdapter);
        }
        // Runs after the variables above are set on the included bindings, so they apply the new
        // items and callbacks in this same pass.
        executeBindingsOn(mboundView5);
        executeBindingsOn(mboundView6);
        executeBindingsOn(mboundView7);
        executeBindingsOn(mboundView8);
        executeBindingsOn(mboundView9);
        executeBindingsOn(mboundView10);
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView13);
    }

    public BookManageDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields, selectedItems only; bindings[1] becomes
        // emptyView and bindings[4] becomes recyclerView.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.emptyView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView13 = (BlankItemBinding) bindings[13];
        setContainedBinding(this.mboundView13);
        this.mboundView5 = (ModelBinding) bindings[5];
        setContainedBinding(this.mboundView5);
        this.mboundView6 = (ModelBinding) bindings[6];
        setContainedBinding(this.mboundView6);
        this.mboundView8 = (ModelBinding) bindings[8];
        setContainedBinding(this.mboundView8);
        this.mboundView10 = (ModelBinding) bindings[10];
        setContainedBinding(this.mboundView10);
        this.mboundView11 = (ModelBinding) bindings[11];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (ModelBinding) bindings[12];
        setContainedBinding(this.mboundView12);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView7 = (BlankItemBinding) bindings[7];
        setContainedBinding(this.mboundView7);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView9 = (BlankItemBinding) bindings[9];
        setContainedBinding(this.mboundView9);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Called last so that the included bindings assigned above exist when invalidateAll
        // reaches them.
        invalidateAll();
    }
}
