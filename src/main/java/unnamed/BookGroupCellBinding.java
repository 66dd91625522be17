/*
 * Binds one series cell item and a presenter to the cell's views. The setters store a value, set
 * its dirty bit and ask for a rebind. executeBindings later reads and clears the bits under the
 * object lock and pushes the item's image, texts, sizes, padding and badge state onto the views.
 * Clicks on the inner cell layout go through a shared callback to onViewClicked, which hands the
 * current item to the presenter. The constructor must create that callback before invalidateAll(),
 * because the first full pass attaches it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.dataaccess.webservice.store.model.cache.SeriesItem;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookGroupPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

/**
 * Item cell with a click callback. Dirty bits are: 1 presenter, 2 item, 4 full pass from invalidateAll().
 */
public class BookGroupCellBinding extends BookGroupCellBindingBase implements OnClickListener.ClickHandler {
    /**
     * All bits are set, so the binding reports pending work from the moment it exists until the
     * first executeBindings clears it.
     */
    public long mDirtyFlags = -1L;
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final RelativeLayout mRootLayout;
    public final View.OnClickListener mCallback;

    public BookGroupCellBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 9, sIncludes, sViewsWithIds));
    }

    public BookGroupCellBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (ImageView) bindings[4], (TextView) bindings[6], (LinearLayout) bindings[1],
                (TextView) bindings[7], (TextView) bindings[5], (ImageView) bindings[8], (ProgressBar) bindings[3],
                (RelativeLayout) bindings[2]);
        // Tags are cleared on each bound view after mapBindings has used them to find the views.
        thumbnailView.setTag(null);
        mRootLayout = (RelativeLayout) bindings[0];
        mRootLayout.setTag(null);
        publisherView.setTag(null);
        cellLayout.setTag(null);
        issueView.setTag(null);
        seriesView.setTag(null);
        shopBadgeView.setTag(null);
        progressBar.setTag(null);
        cellContainer.setTag(null);
        setRootTag(view);
        // Callback id 1 is routed back to onViewClicked. It has to exist before invalidateAll()
        // below, since the full pass sets it on cellLayout.
        this.mCallback = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters and executeBindings use, so a bit set on
        // another thread is seen.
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
            // Replaces the flags instead of ORing them, so only the full-pass bit remains;
            // executeBindings treats that bit as covering the item fields too.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final void onViewClicked(int viewId, View view) {
        // Fields are read at click time, so a presenter set after binding is used without a
        // rebind. With no presenter the click is dropped, and a null item is passed on as is.
        IStoreBookGroupPresenter presenter = this.presenter;
        SeriesBookCellItem item = this.item;
        boolean presenterAttached = (presenter != null);
        if (presenterAttached) {
            presenter.onClickGroupBookCell(item);
        }
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell the variable isn't part of this layout.
        if (BR.presenter == variableId) {
            setPresenter((IStoreBookGroupPresenter) variable);
        } else if (BR.item == variableId) {
            setItem((SeriesBookCellItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(IStoreBookGroupPresenter Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            // Presenter bit 1 is outside the mask executeBindings checks, so setting only the
            // presenter redraws nothing: flags 1 & 6 give 0.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setItem(SeriesBookCellItem Item) {
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear happen together under the lock, so a setter running during
            // binding leaves its bit for the next pass instead of losing it.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        SeriesBookCellItem item = this.item;
        String ItemThumbnailUrl = null;
        float ItemCellHeight = 0;
        boolean seriesesShopCampaignSeriesIsShopCampaign = false;
        String seriesesPublisherName = null;
        float ItemCellWidth = 0;
        float ItemCalculateSpacingContext = 0;
        String ItemIssueLabel = null;
        SeriesItem Series = null;
        String seriesesSeriesName = null;
        // Mask 6 is item (2) plus full pass (4). After invalidateAll() the flags are 4, and 4 & 6
        // = 4, so the views refresh even with no item set.
        long dirtyItem = dirtyFlags & 6L;

        if (dirtyItem != 0) {
            // With a null item, or an item without a series, the defaults stay: null texts and
            // URL, zero sizes and spacing, and false for the campaign flag.
            if (item != null) {
                ItemThumbnailUrl = item.getThumbnailUrl();
                ItemCellHeight = item.getCellHeight();
                Series = item.getSeries();
                ItemCellWidth = item.getCellWidth();
                ItemCalculateSpacingContext = item.calculateSpacing(getRoot().getContext());
                ItemIssueLabel = item.getIssueLabel();
            }
            if (Series != null) {
                seriesesShopCampaignSeriesIsShopCampaign = Series.isShopCampaign();
                seriesesPublisherName = Series.getPublisherName();
                seriesesSeriesName = Series.getSeriesName();
            }
        }
        if (dirtyItem != 0) {
            MyBindingAdapter.setImageUrl(this.thumbnailView, ItemThumbnailUrl, null);
            // The one spacing value is applied as both the start and the end padding of the root.
            ViewBindingAdapter.setPaddingEnd(mRootLayout, ItemCalculateSpacingContext);
            ViewBindingAdapter.setPaddingStart(this.mRootLayout, ItemCalculateSpacingContext);
            TextViewBindingAdapter.setText(this.publisherView, seriesesPublisherName);
            MyBindingAdapter.setLayoutWidth(this.cellLayout, ItemCellWidth);
            TextViewBindingAdapter.setText(this.issueView, ItemIssueLabel);
            TextViewBindingAdapter.setText(this.seriesView, seriesesSeriesName);
            MyBindingAdapter.goneUnless(this.shopBadgeView, seriesesShopCampaignSeriesIsShopCampaign);
            MyBindingAdapter.setLayoutHeight(this.cellContainer, ItemCellHeight);
        }
        // The listener and the progress bar theme filter depend on no variable, so they run only
        // on a full pass.
        if ((dirtyFlags & 4L) != 0) {
            this.cellLayout.setOnClickListener(this.mCallback);
            MyBindingAdapterKt.setEnableThemeFilter(this.progressBar, true);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
