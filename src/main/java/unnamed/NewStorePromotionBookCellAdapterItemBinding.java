/*
 * Binds one promotion book cell in a store list: a PromotionBookCellItem supplies plain values and
 * eleven observables, and an IStoreBookCellPresenter receives clicks. Setters and observable
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the object lock, rereads only the groups whose bits are set, and pushes
 * those values into the views. Each observable is registered under a local field id from 0 to 10,
 * and onFieldChange maps that id back to one bit, so the registration id, the onFieldChange case
 * and the bit tested in executeBindings must stay in step.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.buybook.IBuyBookPresenter;
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookCellPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.ObservableField;

public class NewStorePromotionBookCellAdapterItemBinding extends NewStorePromotionBookCellAdapterItemBindingBase implements OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Views located by resource id go into slots 27 to 31 of the 32-slot bindings array; the views
     * in slots 0 to 26 are located by their layout tags instead.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.thumbnailLayout, 27);
        viewsWithIds.put(R.id.discountLabelLayout, 28);
        viewsWithIds.put(R.id.promotionDiscountLabel, 29);
        viewsWithIds.put(R.id.percent, 30);
        viewsWithIds.put(R.id.layerPrice, 31);
    }

    public final ProgressBar progressBar3;

    public final FrameLayout thumbnailLayout;

    public final TextView rewardLabel;
    public final TextView titleLabel;
    public final View divider;
    public final RelativeLayout buyLayout;
    public final TextView priceLabel;
    public final LinearLayout layerPriceLayout;
    public final TextView subtitleLabel;
    /**
     * Built with source id 1, so cell clicks reach case 1 of onViewClicked.
     */
    public final View.OnClickListener bookCellClickListener;
    /**
     * Built with source id 2, so buy-button clicks reach case 2 of onViewClicked.
     */
    public final View.OnClickListener buyClickListener;
    // Dirty bits: 0x1-0x400 observables, 0x800 presenter, 0x1000 book item, 0x2000 full rebind.
    public long mDirtyFlags = -1L;

    public NewStorePromotionBookCellAdapterItemBinding(DataBindingComponent component, View view) {
        // 32 is the size of the bindings array; every slot index cast below must fall inside it.
        this(component, view, mapBindings(component, view, 32, includedLayouts, viewsWithIds));
    }

    public NewStorePromotionBookCellAdapterItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        // 11 is the number of observable field ids, 0 to 10, that onFieldChange handles. The base
        // constructor receives the views in a fixed slot order, so changing the layout means
        // re-checking every index and cast here.
        super(component, root, 11, (ImageView) bindings[8], (ImageView) bindings[5], (LinearLayout) bindings[28], (ImageView) bindings[14], (LinearLayout) bindings[31], (TextView) bindings[19], (TextView) bindings[30], (TextView) bindings[29], (TextView) bindings[12], (TextView) bindings[13], (RelativeLayout) bindings[10], (ImageView) bindings[20], (TextView) bindings[21], (ImageView) bindings[7], (LinearLayout) bindings[1], (ImageView) bindings[9], (ProgressBar) bindings[6], (TextView) bindings[18], (TextView) bindings[17], (RoundRectButton) bindings[26], (TextView) bindings[16], (RelativeLayout) bindings[27], (RelativeLayout) bindings[2]);
        // Each located view has its tag cleared once mapBindings no longer needs it to find that
        // view.
        markImage.setTag(null);
        coverImage.setTag(null);
        labelImage.setTag(null);
        this.thumbnailLayout = (FrameLayout) bindings[0];
        this.thumbnailLayout.setTag(null);
        this.rewardLabel = (TextView) bindings[11];
        this.rewardLabel.setTag(null);
        this.titleLabel = (TextView) bindings[15];
        this.titleLabel.setTag(null);
        this.divider = (View) bindings[22];
        this.divider.setTag(null);
        this.buyLayout = (RelativeLayout) bindings[23];
        this.buyLayout.setTag(null);
        this.progressBar3 = (ProgressBar) bindings[24];
        this.progressBar3.setTag(null);
        this.priceLabel = (TextView) bindings[25];
        this.priceLabel.setTag(null);
        this.subtitleLabel = (TextView) bindings[3];
        this.subtitleLabel.setTag(null);
        this.layerPriceLayout = (LinearLayout) bindings[4];
        this.layerPriceLayout.setTag(null);
        descriptionText.setTag(null);
        infoText.setTag(null);
        labelText.setTag(null);
        statusLayout.setTag(null);
        iconImage.setTag(null);
        iconText.setTag(null);
        flagImage.setTag(null);
        cellLayout.setTag(null);
        saleImage.setTag(null);
        themeProgressBar.setTag(null);
        detailText.setTag(null);
        nameText.setTag(null);
        buyButton.setTag(null);
        captionText.setTag(null);
        optionalLayout.setTag(null);
        // Links this binding to the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        this.bookCellClickListener = new OnClickListener(this, 1);
        this.buyClickListener = new OnClickListener(this, 2);
        // Replaces the initial -1 flags with the single full-rebind bit and schedules the first
        // bind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the presenter-only bit 0x800, even though
            // executeBindings does no view work for that bit alone.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 0x2000 is part of every group mask in executeBindings,
            // so with it set every group is reloaded and any other pending bits would add nothing.
            mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that executeBindings passed to updateRegistration. Any unknown id
        // returns false, so no rebind is scheduled.
        switch (localFieldId) {
            case 0:
                return onChangeAlpha((ObservableFloat) object, fieldId);
            case 1:
                return onChangeLoadingFlag((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeDiscountText((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeFreeFlag((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeEnabledFlag((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeProgressMax((ObservableInt) object, fieldId);
            case 7:
                return onChangeVisibleFlag((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeBuyFlag((ObservableBoolean) object, fieldId);
            case 9:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 10:
                return onChangeProgress((ObservableInt) object, fieldId);
        }
        return false;
    }

    /**
     * Observable primitives and fields report their changes with BR._all, so any other field id is
     * ignored. Returning true after setting bit 0x1 tells the framework to schedule a rebind,
     * which then reloads the item alpha and reapplies it to the buy button.
     */
    public final boolean onChangeAlpha(ObservableFloat alpha, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    /**
     * Same pattern as onChangeAlpha. Bit 0x2 reloads isFreeFlag and updates the divider,
     * buyLayout, iconImage and iconText visibility.
     */
    public final boolean onChangeLoadingFlag(ObservableBoolean loadingFlag, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    /**
     * Bit 0x4 reloads getQuotaText into priceLabel.
     */
    public final boolean onChangeSubtitle(ObservableField<String> subtitle, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    /**
     * Bit 0x8 reloads getDiscountText into the buy button text.
     */
    public final boolean onChangeDiscountText(ObservableField<String> discountText, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }

    /**
     * Bit 0x10 reloads isSalFlag, which shows or hides saleImage.
     */
    public final boolean onChangeFreeFlag(ObservableBoolean freeFlag, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }

    /**
     * Bit 0x20 reloads isEnabledFlag into the buy button's enabled state.
     */
    public final boolean onChangeEnabledFlag(ObservableBoolean enabledFlag, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }

    /**
     * Bit 0x40 reloads getMaxValue into progressBar3's maximum.
     */
    public final boolean onChangeProgressMax(ObservableInt progressMax, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
    }

    /**
     * Bit 0x80 reloads isVisibleFlag, which shows or hides flagImage.
     */
    public final boolean onChangeVisibleFlag(ObservableBoolean visibleFlag, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        return true;
    }

    /**
     * Bit 0x100 reloads isBuyFlag, which shows or hides statusLayout.
     */
    public final boolean onChangeBuyFlag(ObservableBoolean buyFlag, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        return true;
    }

    /**
     * Bit 0x200 reloads getCountdownText into subtitleLabel.
     */
    public final boolean onChangeTitle(ObservableField<String> title, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        return true;
    }

    /**
     * Bit 0x400 reloads getProgress into progressBar3's progress.
     */
    public final boolean onChangeProgress(ObservableInt progress, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        return true;
    }

    /**
     * Bit 0x800 lies outside the 0x37ff mask in executeBindings, so a presenter change redraws
     * nothing. The presenter is read only when a click arrives.
     */
    public void setPresenter(IStoreBookCellPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    /**
     * Bit 0x1000 is part of every group mask, so a new item rereads all values and moves all
     * eleven registrations to the new item's observables. The id 57 must match the one setVariable
     * checks.
     */
    public void setBookItem(PromotionBookCellItem item) {
        this.viewModel = item;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags under the lock means bits set by callbacks during this
            // pass are kept for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The item is read once so the whole pass works from one item, even if setBookItem runs in
        // between.
        PromotionBookCellItem item = viewModel;
        // These defaults apply to any group that is not reloaded or whose item is null. For
        // example, with a null item, labelVisibility stays 0 (View.VISIBLE) and freeFlagValue
        // stays false.
        boolean optionalVisible = false;
        boolean visibleFlagValue = false;
        boolean buyFlagValue = false;
        float alphaValue = 0;
        float thumbnailSize = 0;
        String titleTextValue = null;
        boolean markVisible = false;
        float priceLayoutHeight = 0;
        String detailValue = null;
        boolean freeVisible = false;
        String rewardAmountString = null;
        boolean freeFlagValue = false;
        String labelImageUrl = null;
        int progressValue = 0;
        int labelVisibility = 0;
        String nameValue = null;
        String subtitleValue = null;
        String coverUrl = null;
        String titleValue = null;
        String infoValue = null;
        boolean salFlag = false;
        Drawable iconDrawable = null;
        String discountTextValue = null;
        float itemWidth = 0;
        String captionValue = null;
        int maxValue = 0;
        Spanned descriptionValue = null;
        boolean enabledFlagValue = false;
        String iconLabelValue = null;

        // 0x37ff covers bits 0x1 through 0x400 plus 0x1000 and 0x2000. It leaves out 0x800, so a
        // pass triggered only by the presenter skips all value loading.
        if ((dirtyFlags & 0x37ffL) != 0) {
            // Each group mask is 0x3000 plus one observable bit. For example, an alpha change sets
            // 0x1, and 0x1 & 0x3001 is nonzero, so only this group and the matching alpha apply
            // step run.
            if ((dirtyFlags & 0x3001L) != 0) {
                ObservableFloat itemAlpha = null;
                if (item != null) {
                    itemAlpha = item.getItemAlpha();
                }
                // Registration runs even when itemAlpha is null, so field id 0 always tracks the
                // current item's observable and not a previous item's.
                updateRegistration(0, itemAlpha);
                if (itemAlpha != null) {
                    alphaValue = itemAlpha.get();
                }
            }
            // These are plain getters, not observables. They are reread only on setBookItem or a
            // full rebind, so a change inside the item alone does not reach the views.
            if ((dirtyFlags & 0x3000L) != 0) {
                Book2 book = null;
                boolean optionalHidden = false;
                if (item != null) {
                    iconLabelValue = item.getIconLabel();
                    iconDrawable = item.getIconDrawable();
                    infoValue = item.getInfoText();
                    coverUrl = item.getThumbnailUrl();
                    nameValue = item.getNameText();
                    descriptionValue = item.getStrikethroughPrice();
                    captionValue = item.getCaptionText();
                    book = item.getBook();
                    detailValue = item.getDetailText();
                    itemWidth = item.getCellWidth();
                    labelVisibility = item.getLabelVisibility();
                    // The thumbnail size depends on the root view's Context, so it is worked out
                    // at bind time.
                    thumbnailSize = item.getThumbnailSize(getRoot().getContext());
                    titleTextValue = item.getTitleText();
                    markVisible = item.isMarkVisible();
                    priceLayoutHeight = item.getPriceLayoutHeight();
                    labelImageUrl = item.getLabelImageUrl();
                    optionalHidden = item.isOptionalHidden();
                }
                // With a null item, optionalHidden stays false, so optionalLayout ends up visible.
                optionalVisible = !optionalHidden;
                // When the item has no book, rewardAmountString stays null and rewardLabel is set
                // to null text.
                if (book != null) {
                    rewardAmountString = book.getRewardAmountToGetFreeString();
                }
            }
            if ((dirtyFlags & 0x3002L) != 0) {
                ObservableBoolean freeFlag = null;
                if (item != null) {
                    freeFlag = item.isFreeFlag();
                }
                updateRegistration(1, freeFlag);
                if (freeFlag != null) {
                    freeFlagValue = freeFlag.get();
                }
                // freeVisible is the inverse of the flag. With the flag true, buyLayout shows and
                // the divider, iconImage and iconText are gone; with it false or null, the
                // opposite holds.
                freeVisible = !freeFlagValue;
            }
            if ((dirtyFlags & 0x3004L) != 0) {
                ObservableField<String> subtitle = null;
                if (item != null) {
                    subtitle = item.getQuotaText();
                }
                updateRegistration(2, subtitle);
                if (subtitle != null) {
                    subtitleValue = subtitle.get();
                }
            }
            if ((dirtyFlags & 0x3008L) != 0) {
                ObservableField<String> discountText = null;
                if (item != null) {
                    discountText = item.getDiscountText();
                }
                updateRegistration(3, discountText);
                if (discountText != null) {
                    discountTextValue = discountText.get();
                }
            }
            if ((dirtyFlags & 0x3010L) != 0) {
                ObservableBoolean salFlagField = null;
                if (item != null) {
                    salFlagField = item.isSalFlag();
                }
                updateRegistration(4, salFlagField);
                if (salFlagField != null) {
                    salFlag = salFlagField.get();
                }
            }
            if ((dirtyFlags & 0x3020L) != 0) {
                ObservableBoolean enabledFlag = null;
                if (item != null) {
                    enabledFlag = item.isEnabledFlag();
                }
                updateRegistration(5, enabledFlag);
                if (enabledFlag != null) {
                    enabledFlagValue = enabledFlag.get();
                }
            }
            if ((dirtyFlags & 0x3040L) != 0) {
                ObservableInt max = null;
                if (item != null) {
                    max = item.getMaxValue();
                }
                updateRegistration(6, max);
                if (max != null) {
                    maxValue = max.get();
                }
            }
            if ((dirtyFlags & 0x3080L) != 0) {
                ObservableBoolean visibleFlag = null;
                if (item != null) {
                    visibleFlag = item.isVisibleFlag();
                }
                updateRegistration(7, visibleFlag);
                if (visibleFlag != null) {
                    visibleFlagValue = visibleFlag.get();
                }
            }
            if ((dirtyFlags & 0x3100L) != 0) {
                ObservableBoolean buyFlag = null;
                if (item != null) {
                    buyFlag = item.isBuyFlag();
                }
                updateRegistration(8, buyFlag);
                if (buyFlag != null) {
                    buyFlagValue = buyFlag.get();
                }
            }
            if ((dirtyFlags & 0x3200L) != 0) {
                ObservableField<String> title = null;
                if (item != null) {
                    title = item.getCountdownText();
                }
                updateRegistration(9, title);
                if (title != null) {
                    titleValue = title.get();
                }
            }
            if ((dirtyFlags & 0x3400L) != 0) {
                ObservableInt progress = null;
                if (item != null) {
                    progress = item.getProgress();
                }
                updateRegistration(10, progress);
                if (progress != null) {
                    progressValue = progress.get();
                }
            }
        }
        // Each apply block tests the same mask as its load block. A view is therefore never
        // overwritten with a default for a group this pass did not load.
        if ((dirtyFlags & 0x3000L) != 0) {
            MyBindingAdapter.goneUnless(this.markImage, markVisible);
            MyBindingAdapter.setImageUrl(this.coverImage, coverUrl, null);
            // The int is passed straight to setVisibility, so getLabelVisibility must return a
            // View visibility constant. labelText below shares the same value.
            this.labelImage.setVisibility(labelVisibility);
            MyBindingAdapter.setImageUrl(this.labelImage, labelImageUrl, null);
            // The grid's side spacing (PromotionBookCellItem.calculateGridItemWidth: the leftover per side) pads both sides.
            ViewBindingAdapter.setPaddingStart(this.thumbnailLayout, thumbnailSize);
            ViewBindingAdapter.setPaddingEnd(this.thumbnailLayout, thumbnailSize);
            TextViewBindingAdapter.setText(this.rewardLabel, rewardAmountString);
            TextViewBindingAdapter.setText(this.titleLabel, titleTextValue);
            MyBindingAdapter.setLayoutHeight(this.layerPriceLayout, priceLayoutHeight);
            TextViewBindingAdapter.setText(this.descriptionText, descriptionValue);
            TextViewBindingAdapter.setText(this.infoText, infoValue);
            this.labelText.setVisibility(labelVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, iconDrawable);
            TextViewBindingAdapter.setText(this.iconText, iconLabelValue);
            MyBindingAdapter.setLayoutWidth(this.cellLayout, itemWidth);
            TextViewBindingAdapter.setText(this.detailText, detailValue);
            TextViewBindingAdapter.setText(this.nameText, nameValue);
            TextViewBindingAdapter.setText(this.captionText, captionValue);
            MyBindingAdapter.goneUnless(this.optionalLayout, optionalVisible);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            MyBindingAdapter.goneUnless(this.divider, freeVisible);
            // buyLayout follows the raw flag, while the divider and icons follow its inverse, so
            // exactly one of the two sides shows.
            MyBindingAdapter.goneUnless(this.buyLayout, freeFlagValue);
            MyBindingAdapter.goneUnless(this.iconImage, freeVisible);
            MyBindingAdapter.goneUnless(this.iconText, freeVisible);
        }
        if ((dirtyFlags & 0x3040L) != 0) {
            // The maximum is set before the progress because ProgressBar clamps progress to its
            // current max. For example, raising the max from 10 to 100 together with progress 50
            // would leave progress at 10 if the order were reversed.
            this.progressBar3.setMax(maxValue);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            this.progressBar3.setProgress(progressValue);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
            TextViewBindingAdapter.setText(this.priceLabel, subtitleValue);
        }
        if ((dirtyFlags & 0x3200L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleLabel, titleValue);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
            MyBindingAdapter.goneUnless(this.statusLayout, buyFlagValue);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            MyBindingAdapter.goneUnless(this.flagImage, visibleFlagValue);
        }
        // Runs only on a full rebind, never on a plain item change. The click listeners and theme
        // link colours are set once, so a theme change shows only after invalidateAll.
        if ((dirtyFlags & 0x2000L) != 0) {
            this.cellLayout.setOnClickListener(bookCellClickListener);
            MyBindingAdapterKt.setEnableThemeFilter(this.themeProgressBar, Boolean.TRUE);
            this.buyButton.setOnClickListener(buyClickListener);
            this.buyButton.setTextColor(ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(this.buyButton, ThemeBindingHelper.linkColor());
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            MyBindingAdapter.goneUnless(this.saleImage, salFlag);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            // The buy button's label comes from the discount text, while its colours come only
            // from the full-rebind block above.
            TextViewBindingAdapter.setText(this.buyButton, discountTextValue);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            this.buyButton.setEnabled(enabledFlagValue);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            // View.setAlpha exists from API 11, so on older build SDKs the alpha value is dropped.
            if (getBuildSdkInt() >= 11) {
                this.buyButton.setAlpha(alphaValue);
            }
        }
    }

    @Override
    public final void onViewClicked(int sourceId, View view) {
        // sourceId is the number each OnClickListener was built with in the constructor.
        switch (sourceId) {
            case 1: {
                // The presenter and item are read at click time, so a presenter set after binding
                // is used without any rebind.
                IStoreBookCellPresenter storeBookCellPresenter = presenter;
                PromotionBookCellItem promotionBookCellItem = viewModel;
                if (storeBookCellPresenter != null) {
                    // The item is passed as is, so the presenter may receive null if no item has
                    // been set.
                    storeBookCellPresenter.onClickBookCell(promotionBookCellItem);
                }
                break;
            }
            case 2: {
                IBuyBookPresenter buyBookPresenter = presenter;
                PromotionBookCellItem promotionBookCellItem = viewModel;
                // The item must not be null here because getBook is called on it. A null presenter
                // or item makes the click do nothing.
                if (buyBookPresenter != null && promotionBookCellItem != null) {
                    buyBookPresenter.onClickBuyBook(promotionBookCellItem.getBook(), promotionBookCellItem);
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false so the caller knows this layout has no such variable. The id 57
        // must match the one used in setBookItem.
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((IStoreBookCellPresenter) variable);
        } else if (57 == variableId) {
            setBookItem((PromotionBookCellItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
