/*
 * Data binding for a store toolbar: it copies values from a ToolbarViewModel onto the toolbar's
 * views and routes four click listeners to an IMainStoreAppBarPresenter. Pending changes are bits
 * in mDirtyFlags. The five observable fields of the view model use ids 0 to 4 and bits 0x1 to
 * 0x10, the presenter 0x20, the view model itself 0x40 and a full refresh 0x80. Setters and the
 * onChange methods only set bits and request a rebind. executeBindings later reads and clears the
 * bits under the lock and updates only the views whose inputs changed.
 */
package unnamed;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.mainstore.presenter.IMainStoreAppBarPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.ObservableField;

public class ToolbarBinding extends ToolbarBindingBase implements OnClickListener.ClickHandler {
    /**
     * Both null: the layout has no included layouts and no views tracked only by id.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Bound view with no id of its own, taken from objects[7]; it shows the cart count text and
     * forwards clicks as callback 3.
     */
    public final TextView mboundView3;
    /**
     * Listeners are created once in the constructor. The number passed to each is the id that
     * onViewClicked switches on, and they are attached only on a full refresh (bit 0x80).
     */
    public final View.OnClickListener mCallback11;
    public final View.OnClickListener mCallback9;
    public final View.OnClickListener mCallback8;
    public final View.OnClickListener mCallback10;
    /**
     * Pending-change bits, read and written only inside synchronized (this).
     */
    public long mDirtyFlags;

    public ToolbarBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the 9 bound views under root into the array whose fixed indices the
        // next constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public ToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // The 5 is the number of observable fields this binding registers, matching localFieldId
        // values 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5, (ImageView) objects[1], (ImageView) objects[6], (TextView) objects[3], (View) objects[4], (ImageView) objects[8], (TextView) objects[5], (TextView) objects[2], (Toolbar) objects[0]);
        mDirtyFlags = -1;

        // The tags that mapBindings used to locate views are cleared once the views are held in
        // fields.
        backButton.setTag(null);
        cartButton.setTag(null);
        mboundView3 = (TextView) objects[7];
        mboundView3.setTag(null);
        fontOptions.setTag(null);
        separator.setTag(null);
        alignmentOptions.setTag(null);
        popupDialog.setTag(null);
        dialogButton.setTag(null);
        toolbar.setTag(null);
        setRootTag(root);
        mCallback11 = new OnClickListener(this, 4);
        mCallback9 = new OnClickListener(this, 2);
        mCallback8 = new OnClickListener(this, 1);
        mCallback10 = new OnClickListener(this, 3);
        // Sets the full-refresh bit, so the first executeBindings also attaches listeners and
        // theme colors.
        invalidateAll();
    }

    /**
     * Any set bit counts, including the presenter bit 0x20.
     */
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
            // Assignment rather than OR is enough, because every mask tested in executeBindings
            // includes 0x80.
            mDirtyFlags = 128;
        }
        requestRebind();
    }

    /**
     * Called when a registered observable changes. localFieldId is the slot given to
     * updateRegistration in executeBindings, and a true result asks for a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIntField((ObservableInt) object, fieldId);
            case 1:
                return onChangeBooleanField2((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeStringField2((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeStringField3((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeBooleanField4((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0, the cart count visibility. Only a whole-value change (BR._all) marks bit 0x1; other
     * property ids are ignored.
     */
    public final boolean onChangeIntField(ObservableInt Object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, subtitle visibility, bit 0x2.
     */
    public final boolean onChangeBooleanField2(ObservableBoolean Object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, subtitle text, bit 0x4.
     */
    public final boolean onChangeStringField2(ObservableField<String> Object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, cart count text, bit 0x8.
     */
    public final boolean onChangeStringField3(ObservableField<String> Object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4, main-title flag, bit 0x10.
     */
    public final boolean onChangeBooleanField4(ObservableBoolean Object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Dispatches by the id given to each OnClickListener: 1 backButton, 2 cartButton, 3 the cart
     * count text (also opens the cart), 4 alignmentOptions, which calls onClickSearchButton. The
     * presenter field is read at click time, and a click with no presenter set is ignored.
     */
    @Override
    public final void onViewClicked(int v, View sender) {
        boolean result = false;
        switch (v) {
            case 1: {
                IMainStoreAppBarPresenter presenter = this.presenter;
                result = (presenter != null);
                if (result) {
                    presenter.onClickBackButton();
                }
                break;
            }
            case 2: {
                IMainStoreAppBarPresenter presenter = this.presenter;
                result = (presenter != null);
                if (result) {
                    presenter.onClickCartButton();
                }
                break;
            }
            case 3: {
                IMainStoreAppBarPresenter presenter = this.presenter;
                result = (presenter != null);
                if (result) {
                    presenter.onClickCartButton();
                }
                break;
            }
            case 4: {
                IMainStoreAppBarPresenter presenter = this.presenter;
                result = (presenter != null);
                if (result) {
                    presenter.onClickSearchButton();
                }
                break;
            }
        }
    }

    /**
     * Returns false for variable ids this layout does not declare, so the caller can tell the
     * variable was not applied.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((IMainStoreAppBarPresenter) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((ToolbarViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(IMainStoreAppBarPresenter Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            // Marks the change only. No view is updated from the presenter, because the listeners
            // read it when clicked.
            mDirtyFlags |= 0x20;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ToolbarViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x40 makes every view-model section of executeBindings run, since each of their
            // masks includes 0x40.
            mDirtyFlags |= 0x40;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives while views are
        // being updated sets fresh bits and gets its own pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every section of this pass uses the same view model.
        ToolbarViewModel viewModel = this.viewModel;
        // These defaults stay in place when the view model is null: 0 is View.VISIBLE, texts stay
        // null and all flags false.
        int cartCountVisibility = 0;
        boolean cartButtonVisible = false;
        boolean backButtonVisible = false;
        String title = null;
        float titleLeftMargin = 0;
        float subtitleLeftMargin = 0;
        float secondTitleLeftMargin = 0;
        int subtitleVisibility = 0;
        String subtitle = null;
        String cartCountText = null;
        boolean showMainTitle = false;
        boolean showSecondTitle = false;
        // 0xdf is every bit except the presenter's 0x20. Example: a change to only the subtitle
        // text leaves 0x4 set, so only the 0xc4 sections run and just popupDialog's text is set.
        if ((dirtyFlags & 0xdfL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                ObservableInt viewModelCartCountVisibility = null;
                if (viewModel != null) {
                    viewModelCartCountVisibility = viewModel.getCartCountVisibility();
                }

                // Registering again on each pass moves the listener to the current view model's
                // observable, or drops it when that is null.
                updateRegistration(0, viewModelCartCountVisibility);

                if (viewModelCartCountVisibility != null) {
                    cartCountVisibility = viewModelCartCountVisibility.get();
                }
            }
            // Plain getters, not observables, so these values refresh only when the view model is
            // replaced or on a full refresh.
            if ((dirtyFlags & 0xc0L) != 0) {
                if (viewModel != null) {
                    cartButtonVisible = viewModel.isCartButtonVisible();
                    title = viewModel.getTitle();
                    backButtonVisible = viewModel.isBackButtonVisible();
                }

                if (backButtonVisible) {
                    if ((dirtyFlags & 0xc0L) != 0) {
                        dirtyFlags |= 0x200L;
                    }
                    if ((dirtyFlags & 0xc0L) != 0) {
                        dirtyFlags |= 0x800L;
                    }
                } else {
                    if ((dirtyFlags & 0xc0L) != 0) {
                        dirtyFlags |= 0x100L;
                    }
                    if ((dirtyFlags & 0xc0L) != 0) {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0xc0L) != 0) {
                    dirtyFlags |= ((backButtonVisible) ? 0x8000L : 0x4000L);
                }
                // without a back button the titles keep the toolbar's left padding
                Resources titleResources = fontOptions.getResources();
                titleLeftMargin = backButtonVisible ? titleResources.getDimension(R.dimen.space_0_dp) : titleResources.getDimension(R.dimen.tool_bar_left_padding);
                Resources subtitleResources = popupDialog.getResources();
                subtitleLeftMargin = backButtonVisible ? subtitleResources.getDimension(R.dimen.space_0_dp) : subtitleResources.getDimension(R.dimen.tool_bar_left_padding);
                secondTitleLeftMargin = backButtonVisible ? dialogButton.getResources().getDimension(R.dimen.space_0_dp) : dialogButton.getResources().getDimension(R.dimen.tool_bar_left_padding);
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableBoolean viewModelSubtitleVisible = null;
                if (viewModel != null) {
                    viewModelSubtitleVisible = viewModel.getSubtitleVisible();
                }

                updateRegistration(1, viewModelSubtitleVisible);

                boolean subtitleVisible = false;
                if (viewModelSubtitleVisible != null) {
                    subtitleVisible = viewModelSubtitleVisible.get();
                }
                if ((dirtyFlags & 0xc2L) != 0) {
                    dirtyFlags |= ((subtitleVisible) ? 0x2000L : 0x1000L);
                }

                // GONE rather than INVISIBLE, so a hidden subtitle takes no space; separator and
                // popupDialog share this value.
                subtitleVisibility = ((subtitleVisible) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                ObservableField<String> viewModelSubtitle = null;
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.getSubtitle();
                }

                updateRegistration(2, viewModelSubtitle);

                if (viewModelSubtitle != null) {
                    subtitle = viewModelSubtitle.get();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                ObservableField<String> viewModelCartCountText = null;
                if (viewModel != null) {
                    viewModelCartCountText = viewModel.getCartCountText();
                }

                updateRegistration(3, viewModelCartCountText);

                if (viewModelCartCountText != null) {
                    cartCountText = viewModelCartCountText.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                ObservableBoolean viewModelShowMainTitle = null;
                if (viewModel != null) {
                    viewModelShowMainTitle = viewModel.getShowMainTitle();
                }

                updateRegistration(4, viewModelShowMainTitle);

                if (viewModelShowMainTitle != null) {
                    showMainTitle = viewModelShowMainTitle.get();
                }

                // Exactly one of fontOptions and dialogButton is shown, and both receive the same
                // title text below.
                showSecondTitle = !showMainTitle;
            }
        }
        // Listeners and header theme colors are applied only on a full refresh and not on partial
        // passes, so a changed header color is picked up only after invalidateAll.
        if ((dirtyFlags & 0x80L) != 0) {
            this.backButton.setOnClickListener(mCallback8);
            this.cartButton.setOnClickListener(mCallback9);
            this.mboundView3.setOnClickListener(mCallback10);
            this.fontOptions.setTextColor(/* textOnHeaderColor */ ThemeBindingHelper.textOnHeaderColor());
            ViewBindingAdapter.setBackground(this.separator, Converters.convertColorToDrawable(/* textOnHeaderColor */ ThemeBindingHelper.textOnHeaderColor()));
            this.alignmentOptions.setOnClickListener(mCallback11);
            this.popupDialog.setTextColor(/* textOnHeaderColor */ ThemeBindingHelper.textOnHeaderColor());
            this.dialogButton.setTextColor(/* textOnHeaderColor */ ThemeBindingHelper.textOnHeaderColor());
            // ImageView.setImageTintList exists only from API 21.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.backButton.setImageTintList(Converters.convertColorToColorStateList(/* textOnHeaderColor */ ThemeBindingHelper.textOnHeaderColor()));
                this.cartButton.setImageTintList(Converters.convertColorToColorStateList(/* textOnHeaderColor */ ThemeBindingHelper.textOnHeaderColor()));
                this.alignmentOptions.setImageTintList(Converters.convertColorToColorStateList(/* textOnHeaderColor */ ThemeBindingHelper.textOnHeaderColor()));
            }
        }
        // Driven by the plain getters, hence the 0xc0 mask. Example: backButtonVisible false hides
        // backButton and gives both titles and popupDialog the tool_bar_left_padding margin.
        if ((dirtyFlags & 0xc0L) != 0) {
            MyBindingAdapter.goneUnless(this.backButton, backButtonVisible);
            MyBindingAdapter.goneUnless(this.cartButton, cartButtonVisible);
            MyBindingAdapter.setLeftMargin(this.fontOptions, titleLeftMargin);
            TextViewBindingAdapter.setText(this.fontOptions, title);
            MyBindingAdapter.setLeftMargin(this.popupDialog, subtitleLeftMargin);
            MyBindingAdapter.setLeftMargin(this.dialogButton, secondTitleLeftMargin);
            TextViewBindingAdapter.setText(this.dialogButton, title);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, cartCountText);
        }
        // Visibility from slot 0 is applied directly, without goneUnless.
        if ((dirtyFlags & 0xc1L) != 0) {
            this.mboundView3.setVisibility(cartCountVisibility);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            MyBindingAdapter.goneUnless(this.fontOptions, showMainTitle);
            MyBindingAdapter.goneUnless(this.dialogButton, showSecondTitle);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.separator.setVisibility(subtitleVisibility);
            this.popupDialog.setVisibility(subtitleVisibility);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.popupDialog, subtitle);
        }
    }
}
