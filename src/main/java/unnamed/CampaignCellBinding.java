/*
 * Binds a campaign cell layout: a root RelativeLayout sized from a CampaignItem's card width and
 * height, a thumbnail loaded from its URL, and a progress bar. Each setter stores its value, sets
 * a bit in dirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under the lock and updates only the views whose bits were set. A click on the root goes through
 * clickListener to onViewClicked, which reads the presenter and campaign at click time, so setting
 * a presenter needs no view update.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStorePromotionCampaignCellPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import androidx.databinding.DataBindingComponent;

public class CampaignCellBinding extends CampaignBaseBinding implements OnClickListener.ClickHandler {

    public static final IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = null;

    // listeners
    public final View.OnClickListener clickListener;
    // runtime
    public long dirtyFlags = -1;

    public CampaignCellBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 3 slots; with no includes and no id table, slots 0 to 2 are the tagged
        // root, progress bar and thumbnail that the other constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public CampaignCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[2]
            , (ProgressBar) bindings[1]
            );
        // Clearing the tags after mapping leaves the views untagged, and setRootTag then ties the
        // root back to this binding.
        this.root.setTag(null);
        this.thumbnail.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new OnClickListener(this, 1);
        // Sets the full-refresh bit, so the first executeBindings attaches the listener and theme
        // filter and applies the card values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full refresh, 0x1 the presenter and 0x2 the campaign; assigning
                // rather than OR-ing is enough because the full-refresh bit selects every update
                // in executeBindings.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.presenter or 57 changes nothing and returns false, so the caller
        // can tell the variable is not part of this layout.
        if (BR.presenter == variableId) {
            setPresenter((IStorePromotionCampaignCellPresenter) variable);
        }
        else if (57 == variableId) {
            setCampaign((CampaignItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(IStorePromotionCampaignCellPresenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setCampaign(CampaignItem Campaign) {
        this.campaign = Campaign;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing dirtyFlags under the lock means a setter that runs during this pass
        // sets fresh bits and gets its own rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CampaignItem campaign = this.campaign;
        String campaignGetThumbnailUrl = null;
        float campaignGetCardWidth = 0f;
        float campaignGetCardHeight = 0f;

        // Mask 0x6 is the campaign bit or the full-refresh bit; with a null campaign the size
        // stays 0 and the URL null, and those values are still applied below.
        if ((dirtyFlags & 0x6L) != 0) {

                if (campaign != null) {
                    // read campaign.getThumbnailUrl()
                    campaignGetThumbnailUrl = campaign.getThumbnailUrl();
                    // read campaign.getCardWidth()
                    campaignGetCardWidth = campaign.getCardWidth();
                    // read campaign.getCardHeight()
                    campaignGetCardHeight = campaign.getCardHeight();
                }
        }
        // The listener and theme filter depend on no variable, so they are set only on a full
        // refresh.
        if ((dirtyFlags & 0x4L) != 0) {
            this.root.setOnClickListener(clickListener);
            MyBindingAdapterKt.setEnableThemeFilter(this.progressBar, true);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            MyBindingAdapter.setLayoutHeight(this.root, campaignGetCardHeight);
            MyBindingAdapter.setLayoutWidth(this.root, campaignGetCardWidth);
            MyBindingAdapter.setImageUrl(this.thumbnail, campaignGetThumbnailUrl, null);
        }
    }

    // callback impls
    @Override
    public final void onViewClicked(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        IStorePromotionCampaignCellPresenter presenterME = presenter;
        // campaign
        CampaignItem campaignME = campaign;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;

        // Without a presenter the click is dropped; with one, a null campaign is still passed on.
        presenterJavaLangObjectNull = (presenterME) != (null);
        if (presenterJavaLangObjectNull) {
            presenterME.onClickCampaign(campaignME);
        }
    }

    /**
     * No observable fields are registered, so a field change never marks anything dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
