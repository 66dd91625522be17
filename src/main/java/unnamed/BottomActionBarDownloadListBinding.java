/*
 * Binds a download-list row (title, item root, download button and thumbnail) to a
 * RecyclerViewModel and an IDownloadListPresenter. The title and enabled observables are
 * registered in slots 0 and 1; their callbacks, like the setters, only OR bits into mDirtyFlags
 * and request a rebind. executeBindings copies and clears the bits and sets the title text. It
 * turns enabled into row alpha and button enablement, and applies theme colours and click
 * listeners only in a full-invalidate pass. A click on the row or the button hands the current
 * view model to the presenter.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.myshelf.downloadlist.IDownloadListPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.ObservableField;

public class BottomActionBarDownloadListBinding extends DownloadListBinding implements OnClickListener.Listener {

    // views
    public final FrameLayout container;
    public final RelativeLayout itemRoot;
    public final RoundRectButton downloadButton;
    public final ImageView thumbnail;

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    public static final SparseIntArray INCLUDE_IDS = null;
    /**
     * Source id 2, set on downloadButton; itemClickListener below uses id 1 and is set on
     * itemRoot.
     */
    public final View.OnClickListener downloadClickListener;
    public final View.OnClickListener itemClickListener;

    /**
     * mapBindings fills 5 slots: container, itemRoot, downloadButton, thumbnail and the title text
     * view, in index order.
     */
    public BottomActionBarDownloadListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, INCLUDE_IDS));
    }

    /**
     * Called through onFieldChange for slot 0. A whole-object change (BR._all) sets bit 0x1 and
     * returns true; other field ids return false.
     */
    public final boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, the enabled observable, with bit 0x2 under the same rule.
     */
    public final boolean onChangeEnabled(ObservableBoolean Enabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 is the view-model bit here. It belongs to both the title mask 0x19 and the enabled
     * mask 0x1a, so a new view model re-reads both.
     */
    @Override
    public void setViewModel(RecyclerViewModel ViewModel) {
        this.mViewmodel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    /**
     * Bit 0x4 appears in no mask below, so a new presenter changes no view; onViewClicked reads it
     * at click time.
     */
    @Override
    public void setPresenter(IDownloadListPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copied and cleared under the lock used by the setters and callbacks, so changes made
        // during this pass raise bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelEnabledGet = false;
        float viewModelEnabledViewUtilsFloat = 0;
        String viewModelTitleGet = null;
        ObservableField<String> viewModelTitle = null;
        RecyclerViewModel viewModel = mViewmodel;
        ObservableBoolean viewModelEnabledGet1 = null;

        // 0x1b covers the title, enabled, view-model and invalidateAll bits, so a presenter-only
        // change (0x4) reads nothing.
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                // Moves the slot-0 listener to the view model's current title field, or removes it
                // when that field is null.
                updateRegistration(0, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            // For example, enabled true gives alpha 1.0f and enabled false gives 0.4f. A null view
            // model or enabled field leaves viewModelEnabledGet false, so the row gets 0.4f and
            // the button is disabled.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.enabled
                    viewModelEnabledGet1 = viewModel.getEnabled();
                }
                updateRegistration(1, viewModelEnabledGet1);

                if (viewModelEnabledGet1 != null) {
                    // read viewModel.enabled.get()
                    viewModelEnabledGet = viewModelEnabledGet1.get();
                }

                // The 0x40 or 0x20 bit records which branch of enabled was taken, matching the
                // flag mapping; it is set on the local copy only.
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelEnabledGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // read viewModel.enabled ? 1.0f : 0.4f
                    viewModelEnabledViewUtilsFloat = viewModelEnabledGet ? 1.0f : 0.4f;
            }
        }

        // A null view model or title field passes null to setText.
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
        // 0x10 comes only from invalidateAll, so ThemeBindingHelper colours are read once per full
        // rebind and a theme change shows only after invalidateAll. The listeners never change, so
        // attaching them here is enough.
        if ((dirtyFlags & 0x10L) != 0) {
            this.titleText.setTextColor(ThemeBindingHelper.linkColor());
            ViewBindingAdapter.setBackground(this.container, Converters.convertColorToDrawable(ThemeBindingHelper.cardBackgroundColor()));
            this.itemRoot.setOnClickListener(itemClickListener);
            this.downloadButton.setOnClickListener(downloadClickListener);
            MyBindingAdapter.setRoundRectBorderColor(this.downloadButton, ThemeBindingHelper.linkColor());
            MyBindingAdapterKt.setEnableThemeFilter(this.thumbnail, true);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // View.setAlpha exists from API level 11, so on lower build levels the row keeps its
            // alpha.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.itemRoot.setAlpha(viewModelEnabledViewUtilsFloat);
            }
            this.downloadButton.setEnabled(viewModelEnabledGet);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 sits in every mask tested in executeBindings (0x1b, 0x19, 0x10 and 0x1a),
                // so this single bit forces a full rebind.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // There are no included layouts, so the flags alone decide.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Unknown ids return false so the caller knows the variable is not used here; a value of the
     * wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((IDownloadListPresenter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((RecyclerViewModel) variable);
        }

        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Slot 0 is the title field and slot 1 the enabled observable; other slots return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId)  {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * The 2 is the number of observable slots. Slot 4 is handed up to DownloadListBinding and used
     * here as titleText.
     */
    public BottomActionBarDownloadListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (TextView) bindings[4]
        );
        this.titleText.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.itemRoot = (RelativeLayout) bindings[1];
        this.itemRoot.setTag(null);
        this.downloadButton = (RoundRectButton) bindings[2];
        this.downloadButton.setTag(null);
        this.thumbnail = (ImageView) bindings[3];
        this.thumbnail.setTag(null);
        setRootTag(root);
        // listeners
        downloadClickListener = new OnClickListener(this, 2);
        itemClickListener = new OnClickListener(this, 1);
        // Called last so the first pass finds every view and listener set.
        invalidateAll();
    }

    /**
     * Both source ids make the same attachViewModel call; id 1 comes from itemRoot and id 2 from
     * downloadButton. Any other id does nothing, and a null presenter drops the click.
     */
    @Override
    public final void onViewClicked(  int sourceId , View callbackArg_0) {
        switch (sourceId) {
            case 1:
                {
                    final IDownloadListPresenter presenter = mPresenter;
                    final RecyclerViewModel viewModel = mViewmodel;
                    boolean listenerDirtyFlag = false;
                    listenerDirtyFlag = (presenter != null);
                    if (listenerDirtyFlag) {

                        presenter.attachViewModel(viewModel);
                    }
                    break;
                }
            case 2:
                {
                    final IDownloadListPresenter presenter = mPresenter;
                    final RecyclerViewModel viewModel = mViewmodel;
                    boolean listenerDirtyFlag = false;
                    listenerDirtyFlag = (presenter != null);
                    if (listenerDirtyFlag) {

                        presenter.attachViewModel( viewModel);
                    }
                    break;
                }
            }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.enabled
        flag 2 (0x4L): presenter
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidateAll
        flag 5 (0x20L): viewModel.enabled.get() == false
        flag 6 (0x40L): viewModel.enabled.get() == true
    flag mapping end*/
}
