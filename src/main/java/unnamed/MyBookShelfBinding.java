/*
 * Binds a bookshelf screen's views to a ShelfViewModel and sends their clicks to an
 * IBaseMyBookPresenter. Each observable the view model exposes is registered under a local id from
 * 0 to 22. When one changes, onFieldChange sets that id's bit in mDirtyFlags, and the next
 * executeBindings pass rereads only the values whose masks hit those bits and writes them into
 * view text or goneUnless calls. Setting the view model or calling invalidateAll sets the two high
 * bits shared by the main read masks, which forces a pass that rereads everything. Clicks arrive
 * at onViewClicked through nine numbered listeners, and typing in the search field writes back
 * into the view model's title. Two included layouts receive their view models, lifecycle owner,
 * invalidation and pending work from this binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.myshelf.presenter.IBaseMyBookPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import com.belroto.meb.view.viewmodel.ContentNotFoundViewModel;
import com.belroto.meb.view.viewmodel.TapToRetryViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.ObservableField;

/**
 * Implements OnClickListener.Listener so the nine listener objects built in the constructor can
 * call back into onViewClicked with their fixed numeric ids.
 */
public class MyBookShelfBinding extends FragmentBaseMyBookBinding implements OnClickListener.Listener {

    /**
     * These are layout tables used by mapBindings. sIncludes marks which array slots hold included
     * layouts, and sViewIdsToIndex puts views that have an id but no binding expression into fixed
     * slots 25 to 30.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewIdsToIndex;

    // views
    public final ConstraintLayout constraintRoot;
    /**
     * Its text comes from getMigrateStatusText under bit 0x80, and its goneUnless flag comes from
     * isSyncing under bit 0x100000, so text and visibility update independently.
     */
    public final TextView statusText;
    /**
     * Child binding for the included tap-to-retry layout in slot 23. This class forwards
     * invalidation, the lifecycle owner, its view model and its pending bindings to it.
     */
    public final TapToRetryBinding tapToRetryLayout;
    /**
     * This view receives only the theme filter in the one-time setup block; no observable drives
     * it.
     */
    public final ProgressBar themeProgressBar;
    /**
     * Its goneUnless flag is viewModel.isBusy(), registered under local id 1 and refreshed by bit
     * 0x2.
     */
    public final ProgressBar loadingProgressBar;
    /**
     * Follows getIsOverlayVisible (local id 11, bit 0x800) together with overlayLayout.
     */
    public final RelativeLayout backgroundLayout;
    /**
     * Its goneUnless flag is isMigrationRunning (local id 16, bit 0x10000).
     */
    public final ImageView imagePoint;
    // view listener event
    public final android.view.View.OnClickListener filterClickListener;
    /**
     * Each listener carries a fixed id that onViewClicked switches on: back 1, link 2, add 3,
     * search 4, shelf 5, menu 6, filter 7, retry 8, one-point 9.
     */
    public final android.view.View.OnClickListener linkClickListener;
    public final android.view.View.OnClickListener retryClickListener;
    public final android.view.View.OnClickListener searchClickListener;
    public final android.view.View.OnClickListener addClickListener;
    public final android.view.View.OnClickListener onePointClickListener;
    public final android.view.View.OnClickListener shelfClickListener;
    public final android.view.View.OnClickListener backClickListener;
    public final android.view.View.OnClickListener menuClickListener;
    // pushes the search field text into the view model's title
    public ChangeListener textChangedCallback = new ChangeListener() {
        @Override
        public void onChange() {
            // Runs when the search field reports a change and copies its current text into
            // viewModel.getTitle(). That is the same LiveData that executeBindings reads under bit
            // 0x8000 to fill the field, so the field and the title stay in step. With no view
            // model or a null title, nothing is written.
            String title = TextViewBindingAdapter.getTextString(MyBookShelfBinding.this.searchEditText);
            ShelfViewModel viewModel = MyBookShelfBinding.this.mViewModel;
            if ((viewModel != null)) {
                LiveEvent<String> title_ = viewModel.getTitle();
                if ((title_ != null)) {
                    title_.setValue(title);
                }
            }
        }
    };
    // dirty flag
    public long mDirtyFlags = -1L;

    static {
        // The array has 31 slots, indices 0 to 30. Slots 16 and 17 are the containers whose
        // included layouts are bound into slots 23 and 24.
        sIncludes = new ViewDataBinding.IncludedLayouts(31);
        sIncludes.setIncludes(16, new String[]{"tap_to_retry"}, new int[]{23}, new int[]{R.layout.tap_to_retry});
        sIncludes.setIncludes(17, new String[]{"content_not_found"}, new int[]{24}, new int[]{R.layout.content_not_found});
        sViewIdsToIndex = new SparseIntArray();
        sViewIdsToIndex.put(R.id.filterMenuLayout, 25);
        sViewIdsToIndex.put(R.id.searchIcon, 26);
        sViewIdsToIndex.put(R.id.searchLayout, 27);
        sViewIdsToIndex.put(R.id.recyclerView, 28);
        sViewIdsToIndex.put(R.id.fragmentContainer, 29);
        sViewIdsToIndex.put(R.id.image_point, 30);
    }

    /**
     * Fills the 31-slot view array from the inflated root, then hands it to the main constructor.
     */
    public MyBookShelfBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, sIncludes, sViewIdsToIndex));
    }

    public MyBookShelfBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 23 is the number of local observable ids and matches cases 0 to 22 in onFieldChange.
        // Each cast below must match the view type in that slot of the layout, or construction
        // fails with a ClassCastException.
        super(bindingComponent, root, 23,
                // views
                (ImageView) bindings[12],
                (TextView) bindings[13],
                (TextView) bindings[14],
                (TextView) bindings[11],
                (ImageView) bindings[2],
                (TextView) bindings[10],
                (FrameLayout) bindings[3],
                (FrameLayout) bindings[17],
                (ContentNotFoundBinding) bindings[24],
                (ImageView) bindings[5],
                (LinearLayout) bindings[25],
                (FrameLayout) bindings[29],
                (ImageView) bindings[30],
                (FrameLayout) bindings[18],
                (RoundRectButton) bindings[8],
                (LinearLayout) bindings[7],
                (RelativeLayout) bindings[20],
                (RecyclerView) bindings[28],
                (ImageView) bindings[26],
                (EditText) bindings[1],
                (LinearLayout) bindings[27],
                (TextView) bindings[9],
                (FrameLayout) bindings[16],
                (TextView) bindings[21]);
        // Clearing each tag removes the marker the layout used to locate the view during mapping.
        this.filterButton.setTag(null);
        this.subtitleTextView.setTag(null);
        this.messageTextView.setTag(null);
        this.menuButton.setTag(null);
        this.backButton.setTag(null);
        this.shelfButton.setTag(null);
        this.overlayLayout.setTag(null);
        this.contentNotFoundContainer.setTag(null);
        // Registers the included binding as part of this one; tapToRetryLayout is registered the
        // same way further down.
        setContainedBinding(this.contentNotFound);
        this.linkButton.setTag(null);
        this.loadingLayout.setTag(null);
        this.addButton.setTag(null);
        this.emptyHintLayout.setTag(null);
        // Fields declared in this class rather than in the superclass are taken from their slots
        // here, before their tags are cleared.
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.statusText = (TextView) bindings[15];
        this.statusText.setTag(null);
        this.tapToRetryLayout = (TapToRetryBinding) bindings[23];
        setContainedBinding(this.tapToRetryLayout);
        this.themeProgressBar = (ProgressBar) bindings[19];
        this.themeProgressBar.setTag(null);
        this.loadingProgressBar = (ProgressBar) bindings[22];
        this.loadingProgressBar.setTag(null);
        this.backgroundLayout = (RelativeLayout) bindings[4];
        this.backgroundLayout.setTag(null);
        this.imagePoint = (ImageView) bindings[6];
        this.imagePoint.setTag(null);
        this.onePointLayout.setTag(null);
        this.searchEditText.setTag(null);
        this.searchButton.setTag(null);
        this.tapToRetryContainer.setTag(null);
        this.countTextView.setTag(null);
        // Ties the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // listener
        this.filterClickListener = new com.belroto.meb.generated.callback.OnClickListener(this, 7);
        this.linkClickListener = new com.belroto.meb.generated.callback.OnClickListener(this, 2);
        this.retryClickListener = new com.belroto.meb.generated.callback.OnClickListener(this, 8);
        this.searchClickListener = new com.belroto.meb.generated.callback.OnClickListener(this, 4);
        this.addClickListener = new com.belroto.meb.generated.callback.OnClickListener(this, 3);
        this.onePointClickListener = new com.belroto.meb.generated.callback.OnClickListener(this, 9);
        this.shelfClickListener = new com.belroto.meb.generated.callback.OnClickListener(this, 5);
        this.backClickListener = new com.belroto.meb.generated.callback.OnClickListener(this, 1);
        this.menuClickListener = new com.belroto.meb.generated.callback.OnClickListener(this, 6);
        // Schedules the first full pass. Until it runs, the views show only their layout defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces every dirty bit, including the initial -1 from the field, with 0x2000000.
            // That bit is in each read mask of the main section and in the one-time setup block,
            // so the next pass rereads every value and reattaches listeners and colors.
            mDirtyFlags = 33554432L;
        }
        // The included bindings are invalidated too, so they also rebind fully when
        // executeBindingsOn runs at the end of executeBindings.
        this.tapToRetryLayout.invalidateAll();
        this.contentNotFound.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has any dirty bit or either included binding has
        // its own. The flag is read under the same lock that guards every write to it.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.tapToRetryLayout.hasPendingBindings()) {
            return true;
        }
        if (this.contentNotFound.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the presenter and viewModel ids are accepted. Any other id returns false and
        // changes nothing, and a value of the wrong type throws from the cast.
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((IBaseMyBookPresenter) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((ShelfViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(IBaseMyBookPresenter Presenter) {
        // Bit 0x800000 lies outside every mask executeBindings tests, so a new presenter changes
        // no view. Click handlers read mPresenter at click time, so they use the new presenter
        // anyway.
        mPresenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x800000L;
        }
        // notifyPropertyChanged lets observers of this binding see the new presenter, and
        // requestRebind schedules a pass.
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ShelfViewModel ViewModel) {
        // Bit 0x1000000 is in each read mask of the main section, so the next pass rereads all
        // values from the new model and moves each registration to the new objects. With null,
        // every value falls back to false or null, except the count text, which becomes "0".
        mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1000000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwarded to both included bindings so any LiveData they observe follows the same owner
        // as this binding's title LiveData on local id 15.
        super.setLifecycleOwner(lifecycleOwner);
        this.tapToRetryLayout.setLifecycleOwner(lifecycleOwner);
        this.contentNotFound.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the local id that executeBindings used when it registered the observable.
        // Each handler sets the bit 1 shifted left by that id; for example, id 9 sets 0x200 and id
        // 22 sets 0x400000. The value each id carries is the one registered in executeBindings,
        // not the one the handler name suggests; for example, id 1 holds isBusy. A true return
        // asks the framework to schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onEnabledChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onSelectedChanged((ObservableBoolean) object, fieldId);
            case 2:
                return onVisibleChanged((ObservableBoolean) object, fieldId);
            case 3:
                return onShowingChanged((ObservableBoolean) object, fieldId);
            case 4:
                return onActiveChanged((ObservableBoolean) object, fieldId);
            case 5:
                return onDataReadyChanged((ObservableBoolean) object, fieldId);
            case 6:
                return onEmptyChanged((ObservableBoolean) object, fieldId);
            case 7:
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 8:
                return onContentNotFoundChanged((ContentNotFoundViewModel) object, fieldId);
            case 9:
                return onFilterChanged((ObservableBoolean) object, fieldId);
            case 10:
                return onMessageTextChanged((ObservableField<String>) object, fieldId);
            case 11:
                return onHiddenChanged((ObservableBoolean) object, fieldId);
            case 12:
                return onRetryModelChanged((TapToRetryViewModel) object, fieldId);
            case 13:
                return onDownloadChanged((ObservableBoolean) object, fieldId);
            case 14:
                return onHintChanged((ObservableField<String>) object, fieldId);
            case 15:
                return onResultChanged((LiveEvent<String>) object, fieldId);
            case 16:
                return onLinkChanged((ObservableBoolean) object, fieldId);
            case 17:
                return onLabelChanged((ObservableField<String>) object, fieldId);
            case 18:
                return onContentChanged((ContentNotFoundBinding) object, fieldId);
            case 19:
                return onCountChanged((ObservableInt) object, fieldId);
            case 20:
                return onThemeChanged((ObservableBoolean) object, fieldId);
            case 21:
                return onPremiumChanged((ObservableBoolean) object, fieldId);
            case 22:
                return onBookmarkChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Local id 10 holds getMessageText. Only fieldId 0, the whole-value change an ObservableField
     * reports on set, marks bit 0x400; any other id returns false and schedules nothing. Bit 0x400
     * makes the next pass copy the text into messageTextView.
     */
    public final boolean onMessageTextChanged(ObservableField<String> MessageText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 8 holds getContentNotFound. Bit 0x100 refetches the model, reregisters its
     * isShowing flag and passes the model to the included contentNotFound binding.
     */
    public final boolean onContentNotFoundChanged(ContentNotFoundViewModel ContentNotFound, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 3 holds the content-not-found model's isShowing flag. Bit 0x8 shares mask 0x3000108
     * with bit 0x100, so the model is fetched again before the flag feeds goneUnless on
     * contentNotFoundContainer.
     */
    public final boolean onShowingChanged(ObservableBoolean Showing, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 0 holds isEnabled, which is registered only while the retry panel is showing or
     * loading is true. Bit 0x1 is in both the retry mask 0x3001021 and the loading mask 0x3002001.
     * A change therefore rereads both, and through their derived bits it rereads isEnabled itself.
     */
    public final boolean onEnabledChanged(ObservableBoolean Enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 2 holds isDisabled. Bit 0x4 drives menuButton and addButton, and through mask
     * 0x3000204 it also drives the shelf and search buttons.
     */
    public final boolean onVisibleChanged(ObservableBoolean Visible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 16 holds isMigrationRunning. Bit 0x10000 updates imagePoint.
     */
    public final boolean onLinkChanged(ObservableBoolean Link, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 13 holds isLoading. Bit 0x2000 rereads it under mask 0x3002001, which decides
     * loadingLayout.
     */
    public final boolean onDownloadChanged(ObservableBoolean Download, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 1 holds isBusy. Bit 0x2 updates loadingProgressBar only.
     */
    public final boolean onSelectedChanged(ObservableBoolean Selected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 20 holds isSyncing. Bit 0x100000 reapplies statusText's goneUnless flag without
     * rereading its text.
     */
    public final boolean onThemeChanged(ObservableBoolean Theme, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 9 holds getFilter. Bit 0x200 belongs to mask 0x3000204, so isDisabled is reread
     * first, and its derived bits decide whether the filter is read at all.
     */
    public final boolean onFilterChanged(ObservableBoolean Filter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 4 holds getIsCountVisible. Bit 0x10 updates countTextView's goneUnless flag.
     */
    public final boolean onActiveChanged(ObservableBoolean Active, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 17 holds getManageButtonLabel. Bit 0x20000 writes it as addButton's text.
     */
    public final boolean onLabelChanged(ObservableField<String> Label, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 7 holds getMigrateStatusText. Bit 0x80 writes it into statusText; the search title
     * is on id 15.
     */
    public final boolean onTitleChanged(ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 22 holds isActionEnabled. Bit 0x400000 updates filterButton.
     */
    public final boolean onBookmarkChanged(ObservableBoolean Bookmark, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 15 holds the title LiveData, registered through updateLiveDataRegistration. Bit
     * 0x8000 copies its value into searchEditText.
     */
    public final boolean onResultChanged(LiveEvent<String> Result, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 21 holds isBannerVisible. Bit 0x200000 updates backButton.
     */
    public final boolean onPremiumChanged(ObservableBoolean Premium, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 11 holds getIsOverlayVisible. Bit 0x800 updates overlayLayout and backgroundLayout
     * together.
     */
    public final boolean onHiddenChanged(ObservableBoolean Hidden, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 6 holds getShowEmptyHint. Bit 0x40 updates emptyHintLayout.
     */
    public final boolean onEmptyChanged(ObservableBoolean Empty, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 12 holds getTapToRetry. Bit 0x1000 refetches the model, reregisters its isShowing
     * field under id 5 and passes the model to tapToRetryLayout.
     */
    public final boolean onRetryModelChanged(TapToRetryViewModel RetryModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 5 holds the retry model's isShowing field. Bit 0x20 rereads it and recomputes
     * tapToRetryContainer's flag.
     */
    public final boolean onDataReadyChanged(ObservableBoolean DataReady, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 14 holds getSubtitle. Bit 0x4000 writes it into subtitleTextView.
     */
    public final boolean onHintChanged(ObservableField<String> Hint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    public final boolean onContentChanged(ContentNotFoundBinding Content, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 19 holds getProgressPercent. Bit 0x80000 writes the number as text into
     * countTextView.
     */
    public final boolean onCountChanged(ObservableInt Count, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The pass has two stages. First it reads each value whose mask hits the dirty bits,
        // registering each observable under its local id so later changes return through
        // onFieldChange. Then it writes to a view only when that view's mask hits. Bits below
        // 0x1000000 come from single observables, 0x1000000 from setViewModel and 0x2000000 from
        // invalidateAll. Bits from 0x4000000 upward are added during the pass to record a value
        // just read.
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing the flags under the lock means a change that lands mid-pass sets
            // fresh bits and triggers another pass, rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ShelfViewModel viewModel = mViewModel;
        boolean overlayVisible;
        boolean retryShowing;
        boolean loading;
        boolean migrationRunning;
        boolean syncing;
        String subtitle;
        boolean featureDisabled;
        String messageText;
        boolean countVisible;
        boolean contentNotFoundShowing;
        boolean notDisabled;
        ContentNotFoundViewModel contentNotFoundModel;
        boolean disabled;
        boolean bannerVisible;
        boolean actionEnabled;
        String titleText;
        String progressText;
        TapToRetryViewModel tapToRetryModel;
        boolean busy;
        String migrateStatusText;
        boolean showEmptyHint;
        String manageButtonLabel;
        // 0x37bffff covers every bit tested in this section. When none of them is set, all values
        // take the defaults in the else branch.
        if ((0x37bffffL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x3000002L) != 0L) {
                ObservableBoolean ob;
                if (viewModel != null) {
                    ob = viewModel.isBusy();
                } else {
                    ob = null;
                }
                // Moves local id 1's listener to this observable, or drops it when the observable
                // is null, so only the current model's value is watched.
                updateRegistration(1, ob);
                if (ob != null) {
                    busy = ob.get();
                } else {
                    busy = false;
                }
            } else {
                busy = false;
            }
            // The mask also holds bit 0x200, so a filter change rereads isDisabled. A true result
            // adds bits 0x8000000 and 0x80000000 and a false one adds 0x4000000 and 0x40000000;
            // the filter steps below test these bits rather than the boolean.
            long disabledFlags = dirtyFlags & 0x3000204L;
            if (disabledFlags != 0L) {
                ObservableBoolean ob;
                if (viewModel != null) {
                    ob = viewModel.isDisabled();
                } else {
                    ob = null;
                }
                updateRegistration(2, ob);
                if (ob != null) {
                    disabled = ob.get();
                } else {
                    disabled = false;
                }
                if (disabledFlags != 0L) {
                    long flags;
                    long extraFlags;
                    if (disabled) {
                        flags = dirtyFlags | 0x8000000L;
                        extraFlags = 2147483648L;
                    } else {
                        flags = dirtyFlags | 0x4000000L;
                        extraFlags = 1073741824L;
                    }
                    dirtyFlags = flags | extraFlags;
                }
                // notDisabled is used only for addButton, which is written under 0x3000004. A
                // filter-only change (bit 0x200) therefore leaves it false and does not touch
                // addButton.
                if ((dirtyFlags & 0x3000004L) != 0L) {
                    notDisabled = !disabled;
                } else {
                    notDisabled = false;
                }
            } else {
                disabled = false;
                notDisabled = false;
            }
            if ((dirtyFlags & 0x3000010L) != 0L) {
                ObservableBoolean ob;
                if (viewModel != null) {
                    ob = viewModel.getIsCountVisible();
                } else {
                    ob = null;
                }
                updateRegistration(4, ob);
                if (ob != null) {
                    countVisible = ob.get();
                } else {
                    countVisible = false;
                }
            } else {
                countVisible = false;
            }
            if ((dirtyFlags & 0x3000040L) != 0L) {
                ObservableBoolean ob;
                if (viewModel != null) {
                    ob = viewModel.getShowEmptyHint();
                } else {
                    ob = null;
                }
                updateRegistration(6, ob);
                if (ob != null) {
                    showEmptyHint = ob.get();
                } else {
                    showEmptyHint = false;
                }
            } else {
                showEmptyHint = false;
            }
            if ((dirtyFlags & 0x3000080L) != 0L) {
                ObservableField<String> field;
                if (viewModel != null) {
                    field = viewModel.getMigrateStatusText();
                } else {
                    field = null;
                }
                updateRegistration(7, field);
                if (field != null) {
                    migrateStatusText = field.get();
                } else {
                    migrateStatusText = null;
                }
            } else {
                migrateStatusText = null;
            }
            // The model is fetched before its isShowing flag, so the flag's registration under id
            // 3 always follows the current model. With a null model the flag is unregistered and
            // goneUnless gets false.
            if ((dirtyFlags & 0x3000108L) != 0L) {
                if (viewModel != null) {
                    contentNotFoundModel = viewModel.getContentNotFound();
                } else {
                    contentNotFoundModel = null;
                }
                updateRegistration(8, contentNotFoundModel);
                ObservableBoolean showing;
                if (contentNotFoundModel != null) {
                    showing = contentNotFoundModel.isShowing();
                } else {
                    showing = null;
                }
                updateRegistration(3, showing);
                if (showing != null) {
                    contentNotFoundShowing = showing.get();
                } else {
                    contentNotFoundShowing = false;
                }
            } else {
                contentNotFoundModel = null;
                contentNotFoundShowing = false;
            }
            if ((dirtyFlags & 0x3000000L) != 0L) {
                // isFeatureEnabled is a plain call with no registration. Its result refreshes only
                // when the view model is set or everything is invalidated.
                featureDisabled = !(viewModel != null ? viewModel.isFeatureEnabled() : false);
            } else {
                featureDisabled = false;
            }
            if ((dirtyFlags & 0x3000400L) != 0L) {
                ObservableField<String> field;
                if (viewModel != null) {
                    field = viewModel.getMessageText();
                } else {
                    field = null;
                }
                updateRegistration(10, field);
                if (field != null) {
                    messageText = field.get();
                } else {
                    messageText = null;
                }
            } else {
                messageText = null;
            }
            if ((dirtyFlags & 0x3000800L) != 0L) {
                ObservableBoolean ob;
                if (viewModel != null) {
                    ob = viewModel.getIsOverlayVisible();
                } else {
                    ob = null;
                }
                updateRegistration(11, ob);
                if (ob != null) {
                    overlayVisible = ob.get();
                } else {
                    overlayVisible = false;
                }
            } else {
                overlayVisible = false;
            }
            // Retry visibility also needs isEnabled, so bit 0x1 is in this mask. A showing panel
            // adds 0x20000000 and a hidden one adds 0x10000000.
            long retryFlags = dirtyFlags & 0x3001021L;
            if (retryFlags != 0L) {
                if (viewModel != null) {
                    tapToRetryModel = viewModel.getTapToRetry();
                } else {
                    tapToRetryModel = null;
                }
                updateRegistration(12, tapToRetryModel);
                ObservableBoolean isShowing;
                if (tapToRetryModel != null) {
                    isShowing = tapToRetryModel.isShowing;
                } else {
                    isShowing = null;
                }
                updateRegistration(5, isShowing);
                if (isShowing != null) {
                    retryShowing = isShowing.get();
                } else {
                    retryShowing = false;
                }
                if (retryFlags != 0L) {
                    dirtyFlags |= retryShowing ? 536870912L : 268435456L;
                }
            } else {
                retryShowing = false;
                tapToRetryModel = null;
            }
            // Loading uses the same pattern: true adds 0x200000000 and false adds 0x100000000. The
            // true bit is one of the two that trigger the isEnabled read below.
            long loadingFlags = dirtyFlags & 0x3002001L;
            if (loadingFlags != 0L) {
                ObservableBoolean ob;
                if (viewModel != null) {
                    ob = viewModel.isLoading();
                } else {
                    ob = null;
                }
                updateRegistration(13, ob);
                if (ob != null) {
                    loading = ob.get();
                } else {
                    loading = false;
                }
                if (loadingFlags != 0L) {
                    dirtyFlags |= loading ? 8589934592L : 4294967296L;
                }
            } else {
                loading = false;
            }
            if ((dirtyFlags & 0x3004000L) != 0L) {
                ObservableField<String> field;
                if (viewModel != null) {
                    field = viewModel.getSubtitle();
                } else {
                    field = null;
                }
                updateRegistration(14, field);
                if (field != null) {
                    subtitle = field.get();
                } else {
                    subtitle = null;
                }
            } else {
                subtitle = null;
            }
            if ((dirtyFlags & 0x3008000L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getTitle();
                } else {
                    data = null;
                }
                // The title is LiveData, so it goes through updateLiveDataRegistration, which
                // observes it with the lifecycle owner given to this binding.
                updateLiveDataRegistration(15, data);
                if (data != null) {
                    titleText = (String) data.getValue();
                } else {
                    titleText = null;
                }
            } else {
                titleText = null;
            }
            if ((dirtyFlags & 0x3010000L) != 0L) {
                ObservableBoolean ob;
                if (viewModel != null) {
                    ob = viewModel.isMigrationRunning();
                } else {
                    ob = null;
                }
                updateRegistration(16, ob);
                if (ob != null) {
                    migrationRunning = ob.get();
                } else {
                    migrationRunning = false;
                }
            } else {
                migrationRunning = false;
            }
            if ((dirtyFlags & 0x3020000L) != 0L) {
                ObservableField<String> field;
                if (viewModel != null) {
                    field = viewModel.getManageButtonLabel();
                } else {
                    field = null;
                }
                updateRegistration(17, field);
                if (field != null) {
                    manageButtonLabel = field.get();
                } else {
                    manageButtonLabel = null;
                }
            } else {
                manageButtonLabel = null;
            }
            if ((dirtyFlags & 0x3080000L) != 0L) {
                ObservableInt observableInt;
                if (viewModel != null) {
                    observableInt = viewModel.getProgressPercent();
                } else {
                    observableInt = null;
                }
                updateRegistration(19, observableInt);
                // A missing view model or percent still writes text: String.valueOf(0) gives "0",
                // so countTextView shows 0 rather than an empty string.
                progressText = String.valueOf(observableInt != null ? observableInt.get() : 0);
            } else {
                progressText = null;
            }
            if ((dirtyFlags & 0x3100000L) != 0L) {
                ObservableBoolean ob;
                if (viewModel != null) {
                    ob = viewModel.isSyncing();
                } else {
                    ob = null;
                }
                updateRegistration(20, ob);
                if (ob != null) {
                    syncing = ob.get();
                } else {
                    syncing = false;
                }
            } else {
                syncing = false;
            }
            if ((dirtyFlags & 0x3200000L) != 0L) {
                ObservableBoolean ob;
                if (viewModel != null) {
                    ob = viewModel.isBannerVisible();
                } else {
                    ob = null;
                }
                updateRegistration(21, ob);
                if (ob != null) {
                    bannerVisible = ob.get();
                } else {
                    bannerVisible = false;
                }
            } else {
                bannerVisible = false;
            }
            if ((dirtyFlags & 0x3400000L) != 0L) {
                ObservableBoolean ob;
                if (viewModel != null) {
                    ob = viewModel.isActionEnabled();
                } else {
                    ob = null;
                }
                updateRegistration(22, ob);
                if (ob != null) {
                    actionEnabled = ob.get();
                } else {
                    actionEnabled = false;
                }
            } else {
                actionEnabled = false;
            }
        } else {
            actionEnabled = false;
            subtitle = null;
            messageText = null;
            bannerVisible = false;
            manageButtonLabel = null;
            tapToRetryModel = null;
            contentNotFoundModel = null;
            busy = false;
            disabled = false;
            migrateStatusText = null;
            showEmptyHint = false;
            notDisabled = false;
            loading = false;
            featureDisabled = false;
            countVisible = false;
            overlayVisible = false;
            retryShowing = false;
            progressText = null;
            migrationRunning = false;
            contentNotFoundShowing = false;
            titleText = null;
            syncing = false;
        }
        boolean enabled;
        // isEnabled is read only when the retry panel was found showing (0x20000000) or loading
        // was found true (0x200000000). Otherwise it stays false and is not reregistered on this
        // pass.
        if ((dirtyFlags & 0x220000000L) != 0L) {
            ObservableBoolean ob;
            if (viewModel != null) {
                ob = viewModel.isEnabled();
            } else {
                ob = null;
            }
            updateRegistration(0, ob);
            if (ob != null) {
                enabled = ob.get();
            } else {
                enabled = false;
            }
        } else {
            enabled = false;
        }
        boolean filtered;
        boolean notFiltered;
        // The filter is read only when isDisabled came back true on this pass (bit 0x8000000 or
        // 0x80000000). notFiltered is its inverse under the same condition.
        if ((dirtyFlags & 0x88000000L) != 0L) {
            ObservableBoolean ob;
            if (viewModel != null) {
                ob = viewModel.getFilter();
            } else {
                ob = null;
            }
            updateRegistration(9, ob);
            if (ob != null) {
                filtered = ob.get();
            } else {
                filtered = false;
            }
            if ((dirtyFlags & 0x8000000L) != 0L) {
                notFiltered = !filtered;
            } else {
                notFiltered = false;
            }
        } else {
            filtered = false;
            notFiltered = false;
        }
        // The shelf and search flags survive only while disabled; if isDisabled is false, both are
        // forced false. Example: disabled true and filter false give filtered false and
        // notFiltered true, so shelfButton gets false and searchButton gets true.
        long disabledFlags = dirtyFlags & 0x3000204L;
        if (disabledFlags != 0L) {
            if (!disabled) {
                notFiltered = false;
            }
            if (!disabled) {
                filtered = false;
            }
        } else {
            filtered = false;
            notFiltered = false;
        }
        long retryFlags = dirtyFlags & 0x3001021L;
        // The retry container's flag is retryShowing && isEnabled, and only when the retry mask
        // hit. For example, showing true with isEnabled false yields false.
        boolean retryVisible = retryFlags != 0L && retryShowing ? enabled : false;
        long loadingFlags = dirtyFlags & 0x3002001L;
        // enabled is reused for loadingLayout. Once retryVisible has taken its value, enabled
        // becomes loading && isEnabled, which is why this step must come after the retryVisible
        // step.
        if (loadingFlags == 0L || !loading) {
            enabled = false;
        }
        // This is the one-time setup under the invalidateAll bit. It attaches the nine click
        // listeners and the search text watcher and applies the theme colors, so colors change
        // only on the next invalidateAll.
        if ((dirtyFlags & 0x2000000L) != 0L) {
            this.filterButton.setOnClickListener(this.filterClickListener);
            this.menuButton.setOnClickListener(this.menuClickListener);
            this.menuButton.setTextColor(ThemeBindingHelper.linkColor());
            this.backButton.setOnClickListener(this.backClickListener);
            this.shelfButton.setOnClickListener(this.shelfClickListener);
            this.shelfButton.setTextColor(ThemeBindingHelper.linkColor());
            this.linkButton.setOnClickListener(this.linkClickListener);
            ImageView linkView = this.linkButton;
            Boolean themeFilterEnabled = Boolean.TRUE;
            MyBindingAdapterKt.setEnableThemeFilter(linkView, themeFilterEnabled);
            this.addButton.setOnClickListener(this.addClickListener);
            this.addButton.setTextColor(ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(this.addButton, ThemeBindingHelper.linkColor());
            MyBindingAdapterKt.setEnableThemeFilter(this.themeProgressBar, themeFilterEnabled);
            this.onePointLayout.setOnClickListener(this.onePointClickListener);
            TextViewBindingAdapter.setTextWatcher(this.searchEditText, null, null, null, this.textChangedCallback);
            this.searchButton.setOnClickListener(this.searchClickListener);
            this.searchButton.setTextColor(ThemeBindingHelper.linkColor());
            this.tapToRetryContainer.setOnClickListener(this.retryClickListener);
            // setImageTintList exists only from API 21, so older devices keep the filter icon's
            // own colors.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.filterButton.setImageTintList(Converters.convertColorToColorStateList(ThemeBindingHelper.textOnHeaderColor()));
            }
        }
        if ((dirtyFlags & 0x3400000L) != 0L) {
            MyBindingAdapter.goneUnless(this.filterButton, actionEnabled);
        }
        if ((dirtyFlags & 0x3004000L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleTextView, subtitle);
        }
        // Both views follow the inverse of isFeatureEnabled. A null view model yields
        // featureDisabled true, so both get true.
        if ((dirtyFlags & 0x3000000L) != 0L) {
            MyBindingAdapter.goneUnless(this.subtitleTextView, featureDisabled);
            MyBindingAdapter.goneUnless(this.messageTextView, featureDisabled);
        }
        if ((0x3000400L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.messageTextView, messageText);
        }
        // menuButton gets isDisabled and addButton its inverse, so exactly one of the pair
        // receives true.
        if ((dirtyFlags & 0x3000004L) != 0L) {
            MyBindingAdapter.goneUnless(this.menuButton, disabled);
            MyBindingAdapter.goneUnless(this.addButton, notDisabled);
        }
        if ((0x3200000L & dirtyFlags) != 0L) {
            MyBindingAdapter.goneUnless(this.backButton, bannerVisible);
        }
        // This is written when isDisabled or the filter changed, or on a view model change or full
        // pass, using the filtered and notFiltered values worked out above.
        if (disabledFlags != 0L) {
            MyBindingAdapter.goneUnless(this.shelfButton, filtered);
            MyBindingAdapter.goneUnless(this.searchButton, notFiltered);
        }
        if ((0x3000800L & dirtyFlags) != 0L) {
            MyBindingAdapter.goneUnless(this.overlayLayout, overlayVisible);
            MyBindingAdapter.goneUnless(this.backgroundLayout, overlayVisible);
        }
        if ((dirtyFlags & 0x3000108L) != 0L) {
            MyBindingAdapter.goneUnless(this.contentNotFoundContainer, contentNotFoundShowing);
        }
        // The included binding gets a new model only under 0x100 or the view model bits. A change
        // to isShowing alone (0x8) updates just the container.
        if ((0x3000100L & dirtyFlags) != 0L) {
            this.contentNotFound.setViewModel(contentNotFoundModel);
        }
        if (loadingFlags != 0L) {
            // loadingLayout gets loading && isEnabled. With loading false it gets false without
            // isEnabled ever being read.
            MyBindingAdapter.goneUnless(this.loadingLayout, enabled);
        }
        if ((0x3020000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.addButton, manageButtonLabel);
        }
        if ((dirtyFlags & 0x3000040L) != 0L) {
            MyBindingAdapter.goneUnless(this.emptyHintLayout, showEmptyHint);
        }
        if ((dirtyFlags & 0x3000080L) != 0L) {
            TextViewBindingAdapter.setText(this.statusText, migrateStatusText);
        }
        if ((0x3100000L & dirtyFlags) != 0L) {
            MyBindingAdapter.goneUnless(this.statusText, syncing);
        }
        if ((0x3001000L & dirtyFlags) != 0L) {
            // tapToRetryLayout gets a new model only under 0x1000 or the view model bits. Changes
            // to isShowing or isEnabled affect only tapToRetryContainer.
            this.tapToRetryLayout.setViewModel(tapToRetryModel);
        }
        if ((dirtyFlags & 0x3000002L) != 0L) {
            MyBindingAdapter.goneUnless(this.loadingProgressBar, busy);
        }
        if ((0x3010000L & dirtyFlags) != 0L) {
            MyBindingAdapter.goneUnless(this.imagePoint, migrationRunning);
        }
        if ((0x3008000L & dirtyFlags) != 0L) {
            // Writing the title into searchEditText is the other half of the loop that
            // textChangedCallback starts.
            TextViewBindingAdapter.setText(this.searchEditText, titleText);
        }
        if (retryFlags != 0L) {
            // retryVisible is false whenever the panel is not showing, so the container gets true
            // only while it is showing and isEnabled is true.
            MyBindingAdapter.goneUnless(this.tapToRetryContainer, retryVisible);
        }
        if ((0x3080000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.countTextView, progressText);
        }
        if ((dirtyFlags & 0x3000010L) != 0L) {
            MyBindingAdapter.goneUnless(this.countTextView, countVisible);
        }
        // batch finished
        ViewDataBinding.executeBindingsOn(this.tapToRetryLayout);
        // The included bindings run after this pass has handed them their view models, so they
        // bind against the current ones.
        ViewDataBinding.executeBindingsOn(this.contentNotFound);
    }

    @Override
    public final void onViewClicked(int id, View view) {
        // Each listener id maps to one presenter call. 1 (back) calls onStart; 2 (link) calls
        // onClickDownload with linkButton; 3 (add) calls onStop; 4 is search; 5 is shelf; 6 is
        // menu; 7 (filter) calls onClickBookItem with filterButton; 8 (retry) calls refreshBooks;
        // 9 calls onClickShowTheOnePoint. The presenter is read once into a local and
        // null-checked, so a click before setPresenter does nothing. Unknown ids fall through to
        // default.
        switch (id) {
            case 1: {
                IBaseMyBookPresenter presenter = mPresenter;
                if (presenter != null) {
                    presenter.onStart();
                }
                break;
            }
            case 2: {
                IBaseMyBookPresenter presenter = mPresenter;
                if (presenter != null) {
                    presenter.onClickDownload(linkButton);
                }
                break;
            }
            case 3: {
                IBaseMyBookPresenter presenter = mPresenter;
                if (presenter != null) {
                    presenter.onStop();
                }
                break;
            }
            case 4: {
                IBaseMyBookPresenter presenter = mPresenter;
                if (presenter != null) {
                    presenter.onClickSearch();
                }
                break;
            }
            case 5: {
                IBaseMyBookPresenter presenter = mPresenter;
                if (presenter != null) {
                    presenter.onClickShelf();
                }
                break;
            }
            case 6: {
                IBaseMyBookPresenter presenter = mPresenter;
                if (presenter != null) {
                    presenter.onClickMenu();
                }
                break;
            }
            case 7: {
                IBaseMyBookPresenter presenter = mPresenter;
                if (presenter != null) {
                    presenter.onClickBookItem(filterButton);
                }
                break;
            }
            case 8: {
                IBaseMyBookPresenter presenter = mPresenter;
                if (presenter != null) {
                    presenter.refreshBooks();
                }
                break;
            }
            case 9: {
                IBaseMyBookPresenter presenter = mPresenter;
                if (presenter != null) {
                    presenter.onClickShowTheOnePoint();
                }
                break;
            }
            default:
                break;
        }
    }
}
