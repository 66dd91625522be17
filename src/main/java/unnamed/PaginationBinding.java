/*
 * Binds a pagination layout to the EinkPaginationRecyclerView held in paginationView. The layout
 * holds a RecyclerView, next and previous image buttons and a page-number TextView. Setters and
 * observable callbacks OR bits into mDirtyFlags under the instance lock. executeBindings takes and
 * clears those bits and pushes only the affected values to the views. The first-page, last-page
 * and page-number observables of paginationView sit in local slots 0, 1 and 2, so their changes
 * return through onFieldChange. Button clicks reach onViewClicked as source ids 1 and 2 and call
 * changePage on paginationView.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.view.BindableViewHolder;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.PaginationRecyclerViewAdapterWrapper;
import com.belroto.meb.view.eink.EinkItemDecoration;
import com.belroto.meb.view.eink.EinkPaginationRecyclerView;
import com.belroto.meb.view.eink.IEinkChangePage;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ObservableField;

public class PaginationBinding extends BasePaginationBinding implements OnClickListener.ClickHandler {

    /**
     * With no included layouts and no id-only views, mapBindings finds the five views solely by
     * their binding tags.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits: 0x1 first-page flag, 0x2 last-page flag, 0x4 page-number text, 0x10 a new
     * paginationView, 0x20 full invalidation. It starts as -1 (all set) until the constructor's
     * invalidateAll replaces it with 0x20.
     */
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout rootLayout;
    public final TextView pageNumberText;
    // OnClickListener
    public final View.OnClickListener nextClickListener;
    public final View.OnClickListener previousClickListener;

    /**
     * The array index, not the view id, decides which field each of the five mapped views lands
     * in.
     */
    public PaginationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public PaginationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots, matching the local field ids 0 to 2 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
                , (RecyclerView) bindings[2]
                , (ImageButton) bindings[3]
                , (ImageButton) bindings[4]
        );
        // Once the views are located, their binding tags are cleared so the markers don't stay on
        // them.
        this.recyclerView.setTag(null);
        this.nextButton.setTag(null);
        this.previousButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pageNumberText = (TextView) bindings[1];
        this.pageNumberText.setTag(null);
        setRootTag(root);
        // listeners
        nextClickListener = new OnClickListener(this, 1);
        previousClickListener = new OnClickListener(this, 2);
        // This must come last: it sets 0x20 and requests a rebind, and executeBindings then reads
        // the listener fields assigned above.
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
            // This assigns rather than ORs. 0x20 is part of every mask executeBindings tests
            // (0x30, 0x31, 0x32, 0x34, 0x37), so this one bit recomputes every value and sets
            // every view, including the click listeners.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 30 and 57 are compared as literals; 57 is also the id setRecyclerView reports
        // through notifyPropertyChanged. Any other id returns false, telling the caller this
        // binding does not take that variable.
        if (30 == variableId) {
            setPageChanger((IEinkChangePage) variable);
        } else if (57 == variableId) {
            setRecyclerView((EinkPaginationRecyclerView) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPageChanger(IEinkChangePage PageChanger) {
        this.pageChanger = PageChanger;
    }

    public void setRecyclerView(EinkPaginationRecyclerView RecyclerView) {
        this.paginationView = RecyclerView;
        synchronized (this) {
            // 0x10 lies inside the masks 0x30, 0x31, 0x32 and 0x34. A new view therefore refreshes
            // the adapter, layout manager, decoration, both page flags and the page text on the
            // next pass.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateRegistration slots in executeBindings: 0 first-page
        // flag, 1 last-page flag, 2 page number. Unknown ids return false and request nothing.
        switch (localFieldId) {
            case 0:
                return onChangeFirstPage((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeLastPage((ObservableBoolean) object, fieldId);
            case 2:
                return onChangePageNumber((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeFirstPage(ObservableBoolean PaginationView, int fieldId) {
        // Only BR._all, the id an observable sends when its whole value changes, marks the bit.
        // The true result lets the base class schedule a rebind, and the two handlers below follow
        // the same pattern.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLastPage(ObservableBoolean PaginationView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangePageNumber(ObservableField<String> PaginationView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onViewClicked(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        EinkPaginationRecyclerView paginationView_ = paginationView;
        // Case 1 comes from nextClickListener and calls changePage(false); case 2 comes from
        // previousClickListener and calls changePage(true). With no paginationView set, clicks do
        // nothing.
        switch (sourceId) {
            case 1: {
                if (paginationView_ != null) {
                    paginationView_.changePage(false);
                }
                break;
            }
            case 2: {
                if (paginationView_ != null) {
                    paginationView_.changePage(true);
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Bits are taken and cleared under the same lock the setters use. A change arriving during
        // this pass sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        EinkPaginationRecyclerView paginationView_ = paginationView;
        // the previous button is shown unless on the first page, the next one unless on the last page
        boolean notFirstPage = false;
        boolean notLastPage = false;
        PaginationRecyclerViewAdapterWrapper<BindableViewHolder> paginationViewAdapter;
        String paginationViewPageNumber;
        RecyclerView.LayoutManager paginationViewLayoutManager;
        EinkItemDecoration paginationViewRecyclerviewItemDecoration;

        // 0x37 covers every bit, so with none set the read phase is skipped and all values stay
        // null. Example: a first-page change alone gives 0x1, which matches 0x37 and 0x31 only.
        // Just isFirstPage is re-read and just nextButton's visibility is set.
        if ((dirtyFlags & 0x37L) != 0L) {
            // These three values are applied only when 0x30 matches, so the nulls left here on
            // other passes never reach the RecyclerView.
            if ((dirtyFlags & 0x30L) != 0L && paginationView_ != null) {
                paginationViewAdapter = paginationView_.getAdapter();
                // The layout manager is built with the root view's context.
                paginationViewLayoutManager = paginationView_.getLayoutManager(getRoot().getContext());
                paginationViewRecyclerviewItemDecoration = paginationView_.getRecyclerviewItemDecoration();
            } else {
                paginationViewAdapter = null;
                paginationViewLayoutManager = null;
                paginationViewRecyclerviewItemDecoration = null;
            }
            if ((dirtyFlags & 0x31L) != 0L) {
                ObservableBoolean paginationViewFirstPage;
                if (paginationView_ != null) {
                    paginationViewFirstPage = paginationView_.isFirstPage();
                } else {
                    paginationViewFirstPage = null;
                }
                // This moves slot 0's listener onto the current observable, or drops it when null,
                // so later first-page changes arrive as onFieldChange(0, ...).
                updateRegistration(0, paginationViewFirstPage);
                // A missing observable reads as false, which makes notFirstPage true.
                notFirstPage = !(paginationViewFirstPage != null ? paginationViewFirstPage.get() : false);
            }
            if ((dirtyFlags & 0x32L) != 0L) {
                ObservableBoolean paginationViewLastPage;
                if (paginationView_ != null) {
                    paginationViewLastPage = paginationView_.isLastPage();
                } else {
                    paginationViewLastPage = null;
                }
                updateRegistration(1, paginationViewLastPage);
                boolean lastPage = false;
                if (paginationViewLastPage != null) {
                    lastPage = paginationViewLastPage.get();
                }
                // Likewise, a missing last-page observable leaves notLastPage true.
                notLastPage = !lastPage;
            }
            if ((dirtyFlags & 0x34L) != 0L) {
                ObservableField<String> paginationViewPageNumberField;
                if (paginationView_ != null) {
                    paginationViewPageNumberField = paginationView_.getPageNumber();
                } else {
                    paginationViewPageNumberField = null;
                }
                updateRegistration(2, paginationViewPageNumberField);
                if (paginationViewPageNumberField != null) {
                    paginationViewPageNumber = paginationViewPageNumberField.get();
                } else {
                    paginationViewPageNumber = null;
                }
            } else {
                paginationViewPageNumber = null;
            }
        } else {
            paginationViewAdapter = null;
            paginationViewRecyclerviewItemDecoration = null;
            paginationViewLayoutManager = null;
            paginationViewPageNumber = null;
        }

        // This runs on a new paginationView or on full invalidation. With a null paginationView,
        // the RecyclerView receives a null adapter, layout manager and decoration.
        if ((dirtyFlags & 0x30L) != 0L) {
            this.recyclerView.setLayoutManager(paginationViewLayoutManager);
            MyBindingAdapter.setRecyclerViewAdapter(this.recyclerView, paginationViewAdapter);
            MyBindingAdapterKt.setRecyclerviewItemDecoration(this.recyclerView, paginationViewRecyclerviewItemDecoration);
        }
        // Listeners are set only on the 0x20 pass, since the listener objects never change after
        // construction.
        if ((dirtyFlags & 0x20L) != 0L) {
            this.nextButton.setOnClickListener(nextClickListener);
            this.previousButton.setOnClickListener(previousClickListener);
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            // nextButton is driven by notFirstPage here, and previousButton by notLastPage below.
            MyBindingAdapter.invisibleUnless(this.nextButton, notFirstPage);
        }
        if ((dirtyFlags & 0x32L) != 0L) {
            MyBindingAdapter.invisibleUnless(this.previousButton, notLastPage);
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            // A null page number, as when paginationView is null, is passed straight to setText.
            TextViewBindingAdapter.setText(this.pageNumberText, paginationViewPageNumber);
        }
    }
}
