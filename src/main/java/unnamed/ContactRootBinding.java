/*
 * Binds a toolbar header to a TitleViewModel and a ContactRootPresenter: the view model's title
 * and two visibility flags are observed, while the presenter receives trash and setting icon
 * clicks. Changes only OR bits into dirtyFlags (1 menu flag, 2 title, 4 back-button flag, 8
 * presenter, 16 view model, 32 full invalidation) and request a rebind. executeBindings takes and
 * clears those bits under the lock and updates just the matching views. Theme colors, the logo
 * drawable and the click listeners are applied only on a full pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.notification.ContactRootPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;

public class ContactRootBinding extends ToolbarContactRootBinding implements OnClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    /**
     * Only the toolbar, which executeBindings never writes, is mapped by id, to slot 5.
     */
    public static final SparseIntArray VIEW_IDS;

    public final LinearLayout rootLayout;

    public final ImageView logoImage;

    public final ImageView trashIcon;

    public final ImageView settingIcon;

    public final android.view.View.OnClickListener trashClickListener;

    public final android.view.View.OnClickListener settingClickListener;

    // Bit mask of the bindings that still have to be executed
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.toolBar, 5);
    }

    public ContactRootBinding(DataBindingComponent dataBindingComponent, View view) {
        // Six slots: 0 root, 1 logo, 2 title text, 3 trash icon, 4 setting icon and 5 toolbar, as
        // unpacked by the three-argument constructor.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed: 32 alone matches every mask in executeBindings, so all values
            // are re-read and the theme setup runs again.
            this.dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Slots are 0 menu visibility, 1 title and 2 back-button visibility, matching the
        // updateRegistration calls; any other slot returns false.
        if (localFieldId == 0) {
            return onChangeMenuVisible((ObservableBoolean) obj, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeTitle((ObservableField) obj, fieldId);
        }
        if (localFieldId != 2) {
            return false;
        }
        return onChangeBackButtonVisible((ObservableBoolean) obj, fieldId);
    }

    @Override // com.belroto.meb.generated.callback.OnClickListener.ClickHandler
    public final void onViewClicked(int i, View view) {
        ContactRootPresenter contactRootPresenter;
        // Id 1 is the trash listener and id 2 the setting listener, both created in the
        // constructor. Any other id, or a null presenter, does nothing.
        if (i != 1) {
            if (i == 2 && (contactRootPresenter = this.presenter) != null) {
                contactRootPresenter.onClickSettingIcon();
                return;
            }
            return;
        }
        contactRootPresenter = this.presenter;
        if (contactRootPresenter != null) {
            contactRootPresenter.onClickTrashIcon();
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, Object obj) {
        // Returns true only for the presenter and viewModel ids; any other variable id is reported
        // with false.
        if (BR.presenter == i) {
            setPresenter((ContactRootPresenter) obj);
        } else if (BR.viewModel != i) {
            return false;
        } else {
            setViewModel((TitleViewModel) obj);
        }
        return true;
    }

    @Override
    public void setPresenter(ContactRootPresenter contactRootPresenter) {
        this.presenter = contactRootPresenter;
        synchronized (this) {
            // Bit 8 is in no mask tested by executeBindings, so a new presenter changes no view
            // and is only read on the next click.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setViewModel(TitleViewModel titleViewModel) {
        this.viewModel = titleViewModel;
        synchronized (this) {
            // Bit 16 is in every mask, so a new view model, or null, re-reads all three
            // observables and moves their registrations.
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Marks bit 4 only for a BR._all notification; other field ids return false and schedule
     * nothing.
     */
    public final boolean onChangeBackButtonVisible(ObservableBoolean observableBoolean, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    public final boolean onChangeMenuVisible(ObservableBoolean observableBoolean, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TitleViewModel titleViewModel = this.viewModel;
        boolean menuVisible;
        boolean backButtonVisible;
        boolean hasTitle;
        String title;
        // 55 is every bit except the presenter's 8. For example, a title-only change gives flags
        // 2: only the title block runs (2 & 50 is nonzero), and the other locals keep defaults
        // that are never written because their masks miss bit 2.
        if ((55 & flags) != 0) {
            if ((flags & 49) != 0) {
                ObservableBoolean menuVisibleFlag = titleViewModel != null ? titleViewModel.getMenuVisible() : null;
                updateRegistration(0, menuVisibleFlag);
                if (menuVisibleFlag != null) {
                    menuVisible = menuVisibleFlag.get();
                } else {
                    menuVisible = false;
                }
            } else {
                menuVisible = false;
            }
            if ((flags & 50) != 0) {
                ObservableField<String> titleField;
                if (titleViewModel != null) {
                    titleField = titleViewModel.getTitle();
                } else {
                    titleField = null;
                }
                // hasTitle starts true and drops to false only when the field is missing or holds
                // null.
                hasTitle = true;
                // Moves the slot-1 listener to the current title field, so title updates come back
                // through onFieldChange as slot 1.
                updateRegistration(1, titleField);
                title = titleField != null ? titleField.get() : null;
                if (title == null) {
                    hasTitle = false;
                }
            } else {
                title = null;
                hasTitle = false;
            }
            if ((flags & 52) != 0) {
                ObservableBoolean backButtonVisibleFlag = titleViewModel != null ? titleViewModel.getBackButtonVisible() : null;
                updateRegistration(2, backButtonVisibleFlag);
                if (backButtonVisibleFlag != null) {
                    backButtonVisible = backButtonVisibleFlag.get();
                } else {
                    backButtonVisible = false;
                }
            } else {
                backButtonVisible = false;
            }
        } else {
            menuVisible = false;
            title = null;
            hasTitle = false;
            backButtonVisible = false;
        }
        if ((32 & flags) != 0) {
            // Bit 32 comes only from invalidateAll, so the logo and header colors are fetched once
            // per full pass; a theme change shows only after another invalidateAll.
            ImageViewBindingAdapter.setImageDrawable(this.logoImage, ThemeBindingHelper.mainLogo());
            this.trashIcon.setOnClickListener(this.trashClickListener);
            this.settingIcon.setOnClickListener(this.settingClickListener);
            this.titleText.setTextColor(ThemeBindingHelper.textOnHeaderColor());
            // setImageTintList exists only from API 21, so on older devices the icons keep their
            // untinted images.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.trashIcon.setImageTintList(Converters.convertColorToColorStateList(ThemeBindingHelper.textOnHeaderColor()));
                this.settingIcon.setImageTintList(Converters.convertColorToColorStateList(ThemeBindingHelper.textOnHeaderColor()));
            }
        }
        if ((50 & flags) != 0) {
            // The same hasTitle flag drives both views through opposite adapters: showUnless for
            // the logo and goneUnless for the title text.
            MyBindingAdapter.showUnless(this.logoImage, hasTitle);
            TextViewBindingAdapter.setText(this.titleText, title);
            MyBindingAdapter.goneUnless(this.titleText, hasTitle);
        }
        if ((49 & flags) != 0) {
            // The trash icon follows the menu-visible flag (mask 49).
            MyBindingAdapter.goneUnless(this.trashIcon, menuVisible);
        }
        if ((52 & flags) != 0) {
            // The setting icon follows the back-button flag (mask 52).
            MyBindingAdapter.goneUnless(this.settingIcon, backButtonVisible);
        }
    }

    /**
     * Sets bit 2 on a BR._all notification, which re-runs the title, logo and hasTitle updates
     * through mask 50.
     */
    public final boolean onChangeTitle(ObservableField<String> observableField, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    public ContactRootBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // 3 is the number of observable slots. The title text and toolbar go to the base class,
        // which holds titleText.
        super(dataBindingComponent, view, 3, (TextView) bindings[2], (Toolbar) bindings[5]);
        // All bits stay set until invalidateAll narrows them to 32.
        this.dirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.logoImage = (ImageView) bindings[1];
        this.logoImage.setTag(null);
        this.trashIcon = (ImageView) bindings[3];
        this.trashIcon.setTag(null);
        this.settingIcon = (ImageView) bindings[4];
        this.settingIcon.setTag(null);
        this.titleText.setTag(null);
        setRootTag(view);
        // Ids 1 and 2 given here are the ids onViewClicked dispatches on; both listeners are
        // attached in the bit-32 block.
        this.trashClickListener = new OnClickListener(this, 1);
        this.settingClickListener = new OnClickListener(this, 2);
        // Schedules the first full pass, which also wires the icon listeners and theme colors.
        invalidateAll();
    }
}
