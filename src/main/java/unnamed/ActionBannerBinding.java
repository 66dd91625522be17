/*
 * Binds a banner layout to a BannerItem and a TabEventListener. Setters and observable callbacks
 * set bits in mDirtyFlags and request a rebind; executeBindings later reads and clears those bits
 * and writes only the views whose inputs changed. The bits are 1 for the item's count, 2 for its
 * subtitle, 4 for the view model, 8 for the item and 16 for a full refresh. Four click listeners
 * built in the constructor route back through _internalCallbackOnClick, which hands the current
 * item to the view model. The item's pager items and the view model's page-change listener are
 * pushed onto the inherited viewPager.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;

import java.util.List;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ObservableField;

public class ActionBannerBinding extends BaseBinding implements OnClickListener.ClickHandler {
    
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    public static final SparseIntArray sViewsWithIds = null;
    
    public final LinearLayout mContainer;
    
    public final TextView mboundView1;
    
    public final LinearLayout mEmptyContainer;
    
    public final ImageView mPreviewImage;
    
    public final TextView mboundView5;
    
    public final ImageView mIconImage;
    
    public final RoundRectButton mPrimaryButton;
    
    public final RoundRectButton mSecondaryButton;

    /**
     * Listener ids: mCallback8 is 1, mCallback9 is 2, mCallback10 is 3 and mCallback11 is 4.
     * executeBindings attaches them to the preview image, icon image, primary button and secondary
     * button.
     */
    public final View.OnClickListener mCallback10;

    public final View.OnClickListener mCallback11;

    public final View.OnClickListener mCallback9;

    public final View.OnClickListener mCallback8;
    
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces this with 16 before
     * the first pass runs.
     */
    public long mDirtyFlags = -1L;

    public ActionBannerBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the views of root into a nine-slot array, which the other
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public ActionBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the ViewPager handed to the base class, which exposes it as viewPager. The 2
        // matches the two registration slots (count and subtitle) used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 2, (ViewPager) bindings[2]);
        this.mContainer = (LinearLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mEmptyContainer = (LinearLayout) bindings[3];
        this.mEmptyContainer.setTag(null);
        this.mPreviewImage = (ImageView) bindings[4];
        this.mPreviewImage.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mIconImage = (ImageView) bindings[6];
        this.mIconImage.setTag(null);
        this.mPrimaryButton = (RoundRectButton) bindings[7];
        this.mPrimaryButton.setTag(null);
        this.mSecondaryButton = (RoundRectButton) bindings[8];
        this.mSecondaryButton.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        this.mCallback10 = new OnClickListener(this, 3);
        this.mCallback11 = new OnClickListener(this, 4);
        this.mCallback9 = new OnClickListener(this, 2);
        this.mCallback8 = new OnClickListener(this, 1);
        // Runs last, so every view field and listener is assigned before the first rebind is
        // requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Every mask tested in executeBindings includes 16, so this
            // single bit makes every block run.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 30 selects the view model and BR.item selects the banner item. Any other id
        // changes nothing and returns false.
        if (30 == variableId) {
            setViewModel((TabEventListener) variable);
        } else if (BR.item != variableId) {
            variableSet = false;
        } else {
            setItem((BannerItem) variable);
        }
        return variableSet;
    }

    public void setViewModel(TabEventListener viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 4 only affects the page-change listener block. The click handlers read
            // mViewModel directly when a click happens.
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    public void setItem(BannerItem item) {
        this.mItem = item;
        synchronized (this) {
            // Bit 8 is part of every item-derived mask, so setting a new item re-reads the title,
            // texts, pages, count and subtitle.
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the count and slot 1 the subtitle, matching the updateRegistration calls in
        // executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeCount((ObservableInt) object, fieldId);
            case 1:
                return onChangeSubtitle((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    public final boolean onChangeCount(ObservableInt count, int fieldId) {
        // Only whole-object notifications (BR._all) mark the binding dirty. Returning true tells
        // the data-binding framework that a rebind is needed.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    public final boolean onChangeSubtitle(ObservableField<String> subtitle, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshots and clears the bits under the lock. A change that arrives while binding
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        TabEventListener viewModel = this.mViewModel;
        BannerItem item = this.mItem;
        // The listener is fetched only when the view model or the full refresh bit is set (0x14 =
        // 4 | 16).
        ViewPager.OnPageChangeListener pageChangeListener = (dirtyFlags & 0x14L) != 0L && viewModel != null ? viewModel.getPageChangeListener() : null;
        String packageItemSecondaryText;
        String subtitleText;
        boolean nextVisibleTmp;
        androidx.viewpager.widget.PagerAdapter packageItem;
        String packageItemPrimaryText;
        float previewAlpha;
        String packageItemTitle;
        float iconAlpha;
        if ((0x1bL & dirtyFlags) != 0L) {
            // The texts and pager items are read only for item or full-refresh changes (0x18). On
            // a count-only or subtitle-only pass they stay null, but the block that writes them
            // (mask 24) is skipped then.
            if ((dirtyFlags & 0x18L) != 0L && item != null) {
                packageItemSecondaryText = item.getSecondaryText();
                packageItemTitle = item.getTitle();
                packageItem = item.getPagerItems();
                packageItemPrimaryText = item.getPrimaryText();
            } else {
                packageItemSecondaryText = null;
                packageItemTitle = null;
                packageItem = null;
                packageItemPrimaryText = null;
            }
            long countFlags = dirtyFlags & 0x19L;
            if (countFlags != 0L) {
                ObservableInt count;
                List<BannerPage> pages;
                if (item != null) {
                    count = item.getCount();
                    pages = item.getPages();
                } else {
                    count = null;
                    pages = null;
                }
                // Re-registers slot 0 on every such pass, so onChangeCount follows the current
                // item's count object.
                updateRegistration(0, count);
                int countGet;
                if (count != null) {
                    countGet = count.get();
                } else {
                    countGet = 0;
                }
                int size;
                if (pages != null) {
                    size = pages.size();
                } else {
                    size = 0;
                }
                // Example: count 2 gives countPlural true and previewAlpha 1.0. Count 0, or a null
                // item, gives 0.25.
                boolean countPlural = countGet > 0;
                int lastIndex = size - 1;
                if (countFlags != 0L) {
                    dirtyFlags |= countPlural ? 256L : 128L;
                }
                iconAlpha = 1.0F;
                previewAlpha = countPlural ? 1.0F : 0.25F;
                // the next button is dimmed on the last page
                boolean hasNext = countGet < lastIndex;
                if ((dirtyFlags & 0x19L) != 0L) {
                    dirtyFlags |= hasNext ? 64L : 32L;
                }
                if (!hasNext) {
                    iconAlpha = 0.25F;
                }
                // The empty container is shown only when this pass covers the item or a full
                // refresh and there are at least two pages. For example, 3 pages shows it and 1
                // page hides it.
                nextVisibleTmp = (dirtyFlags & 0x18L) != 0L && size > 1;
            } else {
                nextVisibleTmp = false;
                // These zeros never reach the views: this branch means dirtyFlags & 0x19 is 0, and
                // the alpha block below tests the same mask 25.
                iconAlpha = 0.0F;
                previewAlpha = 0.0F;
            }
            if ((dirtyFlags & 0x1aL) != 0L) {
                ObservableField<String> subtitle;
                if (item != null) {
                    subtitle = item.getSubtitle();
                } else {
                    subtitle = null;
                }
                // Registers slot 1 so onChangeSubtitle follows the current item's subtitle.
                updateRegistration(1, subtitle);
                if (subtitle != null) {
                    subtitleText = subtitle.get();
                } else {
                    subtitleText = null;
                }
            } else {
                subtitleText = null;
            }
        } else {
            packageItemPrimaryText = null;
            packageItem = null;
            subtitleText = null;
            packageItemSecondaryText = null;
            iconAlpha = 0.0F;
            packageItemTitle = null;
            previewAlpha = 0.0F;
            nextVisibleTmp = false;
        }
        if ((24 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, packageItemTitle);
            MyBindingAdapter.goneUnless(this.mEmptyContainer, nextVisibleTmp);
            TextViewBindingAdapter.setText(this.mPrimaryButton, packageItemPrimaryText);
            TextViewBindingAdapter.setText(this.mSecondaryButton, packageItemSecondaryText);
            MyBindingAdapterKt.setViewPagerAdapter(this.viewPager, packageItem);
        }
        // View.setAlpha exists only from API 11, so older builds skip the alpha update.
        if ((25 & dirtyFlags) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.mPreviewImage.setAlpha(previewAlpha);
            this.mIconImage.setAlpha(iconAlpha);
        }
        // Runs only on a full refresh. Click listeners, theme filters and link colours do not
        // depend on any variable, so they are applied once.
        if ((16 & dirtyFlags) != 0) {
            this.mPreviewImage.setOnClickListener(this.mCallback8);
            MyBindingAdapterKt.setEnableThemeFilter(this.mPreviewImage, Boolean.TRUE);
            MyBindingAdapterKt.setEnableThemeFilter(this.mboundView5, Boolean.TRUE);
            this.mIconImage.setOnClickListener(this.mCallback9);
            MyBindingAdapterKt.setEnableThemeFilter(this.mIconImage, Boolean.TRUE);
            this.mPrimaryButton.setOnClickListener(this.mCallback10);
            this.mPrimaryButton.setTextColor(ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(this.mPrimaryButton, ThemeBindingHelper.linkColor());
            this.mSecondaryButton.setOnClickListener(this.mCallback11);
            MyBindingAdapter.setBackgroundColor(this.mSecondaryButton, ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(this.mSecondaryButton, ThemeBindingHelper.linkColor());
        }
        if ((26 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, subtitleText);
        }
        if ((20 & dirtyFlags) != 0) {
            // Replaced whenever the view model changes. A null view model passes null.
            MyBindingAdapterKt.setViewPagerOnPageChangeListener(this.viewPager, pageChangeListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        TabEventListener viewModel;
        boolean viewModelJavaLangObjectNull;
        BannerItem item;
        // Each source id matches a listener from the constructor. The view model and item are read
        // when the click happens, so the click acts on whatever was set last, and a null view
        // model makes it do nothing.
        switch (sourceId) {
            case 1:
                viewModelJavaLangObjectNull = (viewModel = this.mViewModel) != null;
                item = this.mItem;
                if (viewModelJavaLangObjectNull) {
                    viewModel.onTabSelected(item);
                    return;
                }
                return;
            case 2:
                viewModelJavaLangObjectNull = (viewModel = this.mViewModel) != null;
                item = this.mItem;
                if (viewModelJavaLangObjectNull) {
                    viewModel.onTabReselected(item);
                    return;
                }
                return;
            case 3:
                viewModelJavaLangObjectNull = (viewModel = this.mViewModel) != null;
                item = this.mItem;
                if (viewModelJavaLangObjectNull) {
                    viewModel.onTabRemoved(item);
                    return;
                }
                return;
            case 4:
                viewModelJavaLangObjectNull = (viewModel = this.mViewModel) != null;
                item = this.mItem;
                if (viewModelJavaLangObjectNull) {
                    viewModel.onTabAdded(item);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
