/*
 * Chooses what the banner cell shows from the bound StoreBannerItem: a loading wheel, the retry
 * text, or the slider with its pages. setVariable stores item or presenter and requests a rebind.
 * Each executeBindings registers observers on the current item's page, loading and empty fields,
 * so a later change to any of them reaches onFieldChange and causes another rebind. shownPages
 * persists between rebinds, so the slider receives a new list only when a different list object
 * arrives.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBannerPresenter;
import com.belroto.meb.view.banner.BannerWithIndicator;

import java.util.List;

/**
 * Binding of layout new_store_banner_adapter_item: the store tab's banner slider with the banners' pages, a loading
 * wheel while they are asked for, and "tap to retry" (to the presenter) when none came.
 */
public class NewStoreBannerAdapterItemBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public Object item;
    public Object presenter;

    public NewStoreBannerAdapterItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public final BannerWithIndicator bannerView;
    public final View loadingView;
    public final android.widget.TextView retryText;
    /** The pages last handed to the slider, so a rebind of the same list does not move it back to its first page. */
    private List<BannerPage> shownPages;

    public NewStoreBannerAdapterItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local field ids, 0 to 2, match the three updateRegistration calls in
        // executeBindings.
        super(bindingComponent, root, 3);
        bannerView = root.findViewById(com.belroto.meb.R.id.storeBanner);
        loadingView = root.findViewById(com.belroto.meb.R.id.storeBannerLoading);
        retryText = root.findViewById(com.belroto.meb.R.id.storeBannerRetry);
        // presenter is read at click time, so a presenter set after construction is used; a null
        // presenter, or one of another type, makes the tap do nothing.
        retryText.setOnClickListener(v -> {
            if (presenter instanceof IStoreBannerPresenter) {
                ((IStoreBannerPresenter) presenter).onClickTapToRetryBanner();
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            this.item = variable;
            variableChanged(BR.item);
        } else if (BR.presenter == variableId) {
            this.presenter = variable;
            variableChanged(BR.presenter);
        } else {
            return false;
        }
        return true;
    }

    private void variableChanged(int variableId) {
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(variableId);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 the pages, 1 loading, 2 empty: each change rebinds.
        synchronized (this) {
            // Bit 4 marks that an observed field changed, and it stays set alongside the other
            // bits until executeBindings clears the mask.
            mDirtyFlags |= 4L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        StoreBannerItem banner = item instanceof StoreBannerItem ? (StoreBannerItem) item : null;
        // These registrations run before the null return, so binding a null item, or one that is
        // not a StoreBannerItem, drops the observers of the previous item.
        updateRegistration(0, banner == null ? null : banner.getPage());
        updateRegistration(1, banner == null ? null : banner.isLoading());
        updateRegistration(2, banner == null ? null : banner.getEmpty());
        // Without a banner the views keep whatever they showed at the last bind.
        if (banner == null) {
            return;
        }
        boolean loading = banner.isLoading().get();
        boolean empty = banner.getEmpty().get();
        List<BannerPage> pages = banner.getPage().get();
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        // The retry text needs empty and not loading: loading true with empty true shows only the
        // wheel, while loading false with empty true shows only the retry text.
        retryText.setVisibility(!loading && empty ? View.VISIBLE : View.GONE);
        // Either state stops and hides the slider, so it never runs behind the wheel or the retry
        // text.
        if (loading || empty) {
            bannerView.stop();
            bannerView.hide();
        } else {
            // The test compares references: a new list with equal contents still refreshes the
            // slider, while the same list changed in place does not.
            if (pages != shownPages) {
                shownPages = pages;
                bannerView.notifyDataChange(pages);
                // The indicator counts the slider's pages again.
                bannerView.notifyDataChange();
            }
            // The slider is shown again on every rebind that has pages, including rebinds where
            // the list was unchanged.
            bannerView.show();
        }
    }
}
