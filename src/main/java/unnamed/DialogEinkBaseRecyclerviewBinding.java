/*
 * Binds a paged RecyclerView dialog to an EinkPaginationRecyclerView. The pagination object
 * supplies the list's adapter, layout manager and item decoration. It also supplies observable
 * first-page and last-page flags that hide the previous and next buttons, and an observable
 * page-number string shown in the title view. Setters and observable callbacks OR bits into
 * mDirtyFlags and request a rebind, and executeBindings applies only the changed parts. Taps on
 * the previous and next buttons go back to pagination.changePage. The listener passed to setPage
 * is only stored in an inherited field.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.BR;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.eink.IEinkChangePage;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class DialogEinkBaseRecyclerviewBinding extends EinkPaginationBinding implements com.belroto.meb.generated.callback.OnClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public DialogEinkBaseRecyclerviewBinding(DataBindingComponent singleRoomDetailBinding, View root) {
        // The layout has 5 views: container, titleView, previousButton, recyclerView and
        // nextButton, at indices 0 to 4.
        this(singleRoomDetailBinding, root, mapBindings(singleRoomDetailBinding, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Bit layout: 0x1 first-page flag, 0x2 last-page flag, 0x4 page number, 0x10 pagination
     * object, 0x20 full refresh. No method here ORs in 0x8.
     */
    public long mDirtyFlags = -1L;
    public final android.widget.LinearLayout container;
    public final TextView titleView;
    public final ImageButton previousButton;
    public final ImageButton nextButton;
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback2;
    public DialogEinkBaseRecyclerviewBinding(DataBindingComponent singleRoomDetailBinding, View root, Object[] bindings) {
        // Declares 3 observable slots (0 first page, 1 last page, 2 page number). The recycler
        // view at index 3 becomes the inherited recyclerView field.
        super(singleRoomDetailBinding, root, 3
                , (RecyclerView) bindings[3]
        );
        this.recyclerView.setTag(null);
        this.container = ((android.widget.LinearLayout) bindings[0]);
        this.container.setTag(null);
        this.titleView = ((TextView) bindings[1]);
        this.titleView.setTag(null);
        this.previousButton = ((ImageButton) bindings[2]);
        this.previousButton.setTag(null);
        this.nextButton = ((ImageButton) bindings[4]);
        this.nextButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.belroto.meb.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.belroto.meb.generated.callback.OnClickListener(this, 2);
        // The full-refresh bit makes the first pass attach both click listeners and set up the
        // list.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is part of every mask in executeBindings. For example, 0x20 & 0x31 is nonzero,
            // so a full refresh rebinds the list, the title and both buttons.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings: 0 isFirstPage, 1
        // isLastPage, 2 pageNumber.
        switch (localFieldId) {
            case 0 :
                return onChangeIsFirstPage((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeIsLastPage((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangePageNumber((ObservableField) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeIsFirstPage(ObservableBoolean isFirstPage, int fieldId) {
        switch (fieldId) {
            // Only a whole-object notification dirties the flag. Other field ids return false, so
            // the change is not treated as handled.
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeIsLastPage(ObservableBoolean isLastPage, int fieldId) {
        switch (fieldId) {
            // 0x2 feeds mask 0x32, which re-reads the last-page flag and updates only the next
            // button.
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangePageNumber(ObservableField<String> pageNumber, int fieldId) {
        switch (fieldId) {
            // 0x4 feeds mask 0x34, which re-reads the page string and updates only the title.
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable ids are compared as numbers. An unmatched id leaves the binding unchanged and
        // returns false.
        if (30 == variableId) {
            setPage((com.belroto.meb.view.eink.IEinkChangePage) variable);
        }
        else if (57 == variableId) {
            setRecyclerView((com.belroto.meb.view.eink.EinkPaginationRecyclerView) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPage(IEinkChangePage page) {
        // Sets no dirty bit and requests no rebind, and executeBindings never reads this field, so
        // no view changes.
        this.pageChangeListener = page;
    }

    public void setRecyclerView(com.belroto.meb.view.eink.EinkPaginationRecyclerView recyclerView) {
        // The inherited pagination field is read by both executeBindings and the click handler.
        // 0x10 is in every data mask, so list setup, page flags and title are all re-read.
        this.pagination = recyclerView;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means changes that arrive mid-pass set
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxIsFirstPage = false;
        ObservableBoolean IsFirstPage = null;
        boolean notFirstPage = false;
        java.lang.String PageNumberGet = null;
        com.belroto.meb.view.eink.EinkPaginationRecyclerView pagination = this.pagination;
        ObservableField<java.lang.String> PageNumber = null;
        RecyclerView.LayoutManager LayoutManagerRecyclerViewGetLayoutManagerBuilderContext = null;
        com.belroto.meb.view.PaginationRecyclerViewAdapterWrapper<com.belroto.meb.view.BindableViewHolder> AdapterRecyclerViewGetAdapter = null;
        ObservableBoolean IsLastPage = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsLastPage = false;
        boolean notLastPage = false;
        com.belroto.meb.view.eink.EinkItemDecoration decoration = null;

        // 0x37 is the union of the masks below: 0x30, 0x31, 0x32 and 0x34.
        if ((dirtyFlags & 0x37L) != 0) {


            // List setup depends only on a new pagination object or a full refresh. A page-flag or
            // page-number change therefore never resets the adapter, layout manager or decoration.
            if ((dirtyFlags & 0x30L) != 0) {

                // getLayoutManager receives the root view's context, and a null pagination leaves
                // all three values null.
                if (pagination != null) {
                    // read pagination.Adapter
                    AdapterRecyclerViewGetAdapter = pagination.getAdapter();
                    // read pagination.LayoutManager
                    LayoutManagerRecyclerViewGetLayoutManagerBuilderContext = pagination.getLayoutManager(getRoot().getContext());
                    // read pagination.decoration
                    decoration = pagination.getRecyclerviewItemDecoration();
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {

                if (pagination != null) {
                    // read pagination.IsFirstPage
                    IsFirstPage = pagination.isFirstPage();
                }
                // Points slot 0 at the current first-page observable, so its changes arrive
                // through onChangeIsFirstPage.
                updateRegistration(0, IsFirstPage);


                // On the first page the flag is true, so notFirstPage is false and the previous
                // button is hidden. With no pagination or no observable, the flag reads false and
                // the button stays visible.
                if (IsFirstPage != null) {
                    // read pagination.IsFirstPage.get()
                    androidxDatabindingViewDataBindingSafeUnboxIsFirstPage = IsFirstPage.get();
                }


                // read !pagination.IsFirstPage.get()
                notFirstPage = !androidxDatabindingViewDataBindingSafeUnboxIsFirstPage;
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (pagination != null) {
                    // read pagination.IsLastPage
                    IsLastPage = pagination.isLastPage();
                }
                // Points slot 1 at the current last-page observable, so its changes arrive through
                // onChangeIsLastPage.
                updateRegistration(1, IsLastPage);


                // Same rule for the last page: a true flag makes notLastPage false and hides the
                // next button.
                if (IsLastPage != null) {
                    // read pagination.IsLastPage.get()
                    androidxDatabindingViewDataBindingSafeUnboxIsLastPage = IsLastPage.get();
                }


                // read !pagination.IsLastPage.get()
                notLastPage = !androidxDatabindingViewDataBindingSafeUnboxIsLastPage;
            }
            if ((dirtyFlags & 0x34L) != 0) {

                if (pagination != null) {
                    // read pagination.PageNumber
                    PageNumber = pagination.getPageNumber();
                }
                // Points slot 2 at the current page-number observable, so its changes arrive
                // through onChangePageNumber.
                updateRegistration(2, PageNumber);


                // A missing observable leaves the title text null.
                if (PageNumber != null) {
                    // read pagination.PageNumber.m()
                    PageNumberGet = PageNumber.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x30L) != 0) {
            // api target 1

            this.recyclerView.setLayoutManager(LayoutManagerRecyclerViewGetLayoutManagerBuilderContext);
            // The adapter and the decoration are applied through project binding-adapter helpers.
            // A null pagination passes nulls for the layout manager, adapter and decoration.
            com.belroto.meb.view.MyBindingAdapter.setRecyclerViewAdapter(this.recyclerView, AdapterRecyclerViewGetAdapter);
            MyBindingAdapterKt.setRecyclerviewItemDecoration(this.recyclerView, decoration);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.titleView, PageNumberGet);
        }
        // Listeners depend on nothing bound, so they are set only on a full refresh.
        if ((dirtyFlags & 0x20L) != 0) {
            // api target 1

            this.previousButton.setOnClickListener(mCallback1);
            this.nextButton.setOnClickListener(mCallback2);
        }
        // Runs for 0x31, meaning a first-page change, a new pagination object, or a full refresh.
        if ((dirtyFlags & 0x31L) != 0) {
            // api target 1

            com.belroto.meb.view.MyBindingAdapter.invisibleUnless(this.previousButton, notFirstPage);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // api target 1

            com.belroto.meb.view.MyBindingAdapter.invisibleUnless(this.nextButton, notLastPage);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 comes from mCallback1 on the previous button, and 2 from mCallback2 on the
        // next button.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // pagination != null
                boolean paginationJavaLangObjectNull = false;
                // pagination
                com.belroto.meb.view.eink.EinkPaginationRecyclerView pagination = this.pagination;



                // The previous button passes false to changePage and the next button passes true.
                // If no pagination is set, the tap does nothing.
                paginationJavaLangObjectNull = (pagination) != (null);
                if (paginationJavaLangObjectNull) {



                    pagination.changePage(false);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // pagination != null
                boolean paginationJavaLangObjectNull = false;
                // pagination
                com.belroto.meb.view.eink.EinkPaginationRecyclerView pagination = this.pagination;



                paginationJavaLangObjectNull = (pagination) != (null);
                if (paginationJavaLangObjectNull) {



                    pagination.changePage(true);
                }
                break;
            }
        }
    }
}
