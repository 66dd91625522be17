/*
 * Binds a promotion campaign cell from a CampaignItem: it sizes the card container and fills the
 * thumbnail, start text and title. It also sets up the progress bar once. setCampaignData sets bit
 * 2 and requests a rebind, invalidateAll sets bit 4, and executeBindings takes and clears the bits
 * and updates what they cover. setPresenter only stores the presenter. No observable fields are
 * tracked, so onFieldChange always returns false.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStorePromotionCampaignCellPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class PromotionCellBinding extends PromotionCellBaseBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;
    /**
     * Bits: 2 campaign data, 4 full rebind. The constructor's invalidateAll replaces the all-ones
     * start value.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PromotionCellBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six views are mapped. Slots 1 to 4 go to the base class fields, and slots 0 and 5 stay
        // here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public PromotionCellBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 0 means this binding tracks no observable fields.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[1], (ImageView) bindings[3], (TextView) bindings[4], (ProgressBar) bindings[2]);
        this.cardContainer.setTag(null);
        this.thumbnailView.setTag(null);
        this.startTextView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[5];
        this.titleText.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // There is no included binding, so the dirty bits alone decide whether work is pending.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // 57 is the campaign data's variable id, the same id notified in setCampaignData.
        if (BR.presenter == variableId) {
            setPresenter((IStorePromotionCampaignCellPresenter) value);
            return true;
        } else if (57 != variableId) {
            return false;
        } else {
            setCampaignData((CampaignItem) value);
            return true;
        }
    }

    public void setPresenter(@Nullable IStorePromotionCampaignCellPresenter presenter) {
        // Unlike setCampaignData, this marks nothing dirty and requests no rebind, since no view
        // reads the presenter.
        this.presenter = presenter;
    }

    public void setCampaignData(@Nullable CampaignItem campaignData) {
        this.campaignData = campaignData;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        float promotionCardWidth = 0.0f;
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CampaignItem promotionData = this.campaignData;
        String promotionImageUrl = null;
        float promotionCardHeight = 0.0f;
        String startText = null;
        String buttonText = null;
        // Mask 6 is data (2) or full rebind (4). With null data every value keeps its default: 0
        // height and width, no image URL and null texts.
        if ((6 & flags) != 0L && promotionData != null) {
            promotionImageUrl = promotionData.getThumbnailUrl();
            promotionCardWidth = promotionData.getCardWidth();
            startText = promotionData.getStartText();
            promotionCardHeight = promotionData.getCardHeight();
            buttonText = promotionData.getButtonText();
        }
        // Rechecked without the null test, so a cleared campaign still resets the views to those
        // defaults.
        if ((6L & flags) != 0L) {
            MyBindingAdapter.setLayoutHeight(this.cardContainer, promotionCardHeight);
            MyBindingAdapter.setLayoutWidth(this.cardContainer, promotionCardWidth);
            MyBindingAdapter.setImageUrl(this.thumbnailView, promotionImageUrl, null);
            TextViewBindingAdapter.setText(this.startTextView, startText);
            TextViewBindingAdapter.setText(this.titleText, buttonText);
        }
        // Only a full rebind applies the theme filter, once after construction and after each
        // invalidateAll.
        if ((flags & 4L) != 0L) {
            MyBindingAdapterKt.setEnableThemeFilter(this.progressBar, true);
        }
    }
}
