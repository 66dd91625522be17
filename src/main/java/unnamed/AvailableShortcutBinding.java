/*
 * Binds a shortcut-selection layout, including an inflated tap_to_retry layout, to a
 * SelectShortcutDialogViewModel and a ShortcutPresenter. Setters and observable callbacks only OR
 * bits into mDirtyFlags and request a rebind. executeBindings then takes those bits, reads only
 * the view-model values they cover, and pushes them to the views and to the included binding.
 * Observed values are re-registered by slot number (0 to 2) on each read, so their later changes
 * come back through onFieldChange. Clicks on overlayFrame go through onViewClicked to the
 * presenter, which is read at click time.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.shortcut.settingshortcut.selectshortcutdialog.SelectShortcutDialogViewModel;
import com.belroto.meb.view.BindableRecyclerViewAdapter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.viewmodel.TapToRetryViewModel;
import androidx.databinding.DataBindingComponent;

public class AvailableShortcutBinding extends ViewBindingBase implements OnClickListener.Listener {

    /**
     * Binding of the included tap_to_retry layout, taken from slot 4 of the mapped bindings. It is
     * registered as a contained binding, so invalidateAll, hasPendingBindings and executeBindings
     * all pass into it as well.
     */
    public final TapToRetryBinding tapToRetryBinding;
    // views
    public final LinearLayout container;
    public final RecyclerView recyclerView;
    public final FrameLayout contentFrame;
    public final FrameLayout overlayFrame;
    // variables
    public ShortcutPresenter mPresenter;
    public SelectShortcutDialogViewModel mViewmodel;

    /**
     * Sized 5 to match the five binding slots that the short constructor gives to mapBindings.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(5);
    public static final SparseIntArray INCLUDE_IDS = null;
    static {
        // Declares that the view in slot 1, which the full constructor assigns to overlayFrame,
        // contains the tap_to_retry layout, whose binding goes into slot 4.
        INCLUDES.setIncludes(1, new String[] { "tap_to_retry" },
                new int[] { 4 },
                new int[] { R.layout.tap_to_retry });
    }


    /**
     * Built with source id 1, so each click on it arrives in onViewClicked. It is attached to
     * overlayFrame only in a pass that carries the invalidateAll bit 0x20.
     */
    public final View.OnClickListener retryClickListener;

    /**
     * mapBindings walks the view tree and fills a 5-slot array, which the three-argument
     * constructor then unpacks.
     */
    public AvailableShortcutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, INCLUDE_IDS));
    }

    /**
     * Reached through onFieldChange for local slot 0, the isEmpty observable. Only a whole-object
     * change (BR._all) marks bit 0x1 and returns true so a rebind is scheduled. Any other field id
     * is ignored and returns false.
     */
    public final boolean onChangeEnabledObservable(ObservableBoolean EnabledObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for slot 1, the tap-to-retry view model, marking bit 0x2.
     */
    public final boolean onChangeTapToRetryViewModel(TapToRetryViewModel TapToRetryViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for slot 2, the isShowing observable, marking bit 0x4.
     */
    public final boolean onChangeShowingObservable(ObservableBoolean ShowingObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Marks bit 0x8, which no mask in executeBindings includes, so a new presenter changes no
     * view; it is read only when a click arrives.
     */
    public void setPresenter(ShortcutPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    /**
     * Marks bit 0x10, which every view-model mask contains, so a new view model makes the adapter,
     * isEmpty, the tap-to-retry view model and isShowing be read again.
     */
    public void setViewModel(SelectShortcutDialogViewModel ViewModel) {
        this.mViewmodel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the same lock the setters use. A change that lands
        // while bindings run therefore sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsShowingGet = false;
        ObservableBoolean viewModelShowingObservableGet = null;
        BindableRecyclerViewAdapter viewModelShortcutListAdapterGet = null;
        boolean viewModelIsGone = false;
        ObservableBoolean viewModelEnabledObservableGet = null;
        TapToRetryViewModel viewModelTapToRetryViewModel = null;
        SelectShortcutDialogViewModel viewModel = mViewmodel;

        // 0x37 is every bit except the presenter bit 0x8, so a presenter-only change skips all
        // view-model reads.
        if ((dirtyFlags & 0x37L) != 0) {
            // The adapter is not observed, so it is re-read only for a new view model or
            // invalidateAll (0x30).
            if ((dirtyFlags & 0x30L) != 0) {
                if (viewModel != null) {
                    // read viewModel.adapter
                    viewModelShortcutListAdapterGet = viewModel.getAdapter();
                }
            }

            // 0x31 re-reads isEmpty when its observable fired, the view model changed or
            // everything was invalidated. A null view model leaves the observable null and the
            // value false.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isEmpty
                    viewModelEnabledObservableGet = viewModel.isEmpty();
                }
                // Moves the slot-0 listener to the current observable, or drops it when null, so
                // only the observable the view model now holds reports changes.
                updateRegistration(0, viewModelEnabledObservableGet);

                if (viewModelEnabledObservableGet != null) {
                    // read viewModel.isEmpty.get()
                    viewModelIsGone = viewModelEnabledObservableGet.get();
                }
            }
            // 0x36 groups the tap-to-retry view model with its isShowing field because the field
            // is reached through that object. For example, dirtyFlags 0x4 gives 0x4 & 0x36 = 0x4,
            // so both are read again and the overlay is updated.
            if ((dirtyFlags & 0x36L) != 0) {
                if (viewModel != null) {
                    // read viewModel.tapToRetryViewModel
                    viewModelTapToRetryViewModel = viewModel.getTapToRetryViewModel();
                }
                // Slot 1 watches the tap-to-retry view model itself; slot 2 below watches its
                // isShowing field.
                updateRegistration(1, viewModelTapToRetryViewModel);

                if (viewModelTapToRetryViewModel != null) {
                    // read viewModel.tapToRetryViewModel.isShowing
                    viewModelShowingObservableGet = viewModelTapToRetryViewModel.isShowing;
                }
                updateRegistration(2, viewModelShowingObservableGet);

                if (viewModelShowingObservableGet != null) {
                    // read viewModel.tapToRetryViewModel.isShowing.get()
                    viewModelIsShowingGet = viewModelShowingObservableGet.get();
                }
            }
        }

        if ((dirtyFlags & 0x31L) != 0) {
            // Receives isEmpty's value. With a null view model or observable it gets
            // false.
            MyBindingAdapter.goneUnless(this.contentFrame, viewModelIsGone);
        }
        // 0x32 hands the tap-to-retry view model to the included binding only when that object may
        // have been replaced. An isShowing change (0x4) alone leaves the included binding as it
        // is.
        if ((dirtyFlags & 0x32L) != 0) {
            this.tapToRetryBinding.setViewModel(viewModelTapToRetryViewModel);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Gets a null adapter when the view model is null.
            MyBindingAdapter.setRecyclerViewAdapter(this.recyclerView, viewModelShortcutListAdapterGet);
        }
        // goneUnless gets false whenever the view model, the tap-to-retry view model or its
        // isShowing field is null.
        if ((dirtyFlags & 0x36L) != 0) {
            MyBindingAdapter.goneUnless(this.overlayFrame, viewModelIsShowingGet);
        }
        // The listener field never changes, so attaching it in a full-invalidate pass is enough.
        // The constructor's invalidateAll makes the first pass set it.
        if ((dirtyFlags & 0x20L) != 0) {
            this.overlayFrame.setOnClickListener(retryClickListener);
        }
        // Runs the included binding's own pending bindings in the same pass, after its view model
        // was handed over above.
        ViewDataBinding.executeBindingsOn(this.tapToRetryBinding);
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x20 appears in every mask executeBindings tests, so
                // this one bit causes a full rebind.
                mDirtyFlags = 0x20L;
        }
        tapToRetryBinding.invalidateAll();
        requestRebind();
    }
    /**
     * Reports pending work when this binding still has bits set or the included binding has
     * pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (tapToRetryBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    /**
     * Returns false for any id other than presenter and viewModel, so the caller can tell this
     * layout lacks that variable. A value of the wrong type fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((ShortcutPresenter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((SelectShortcutDialogViewModel) variable);
        }

        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * localFieldId is the slot number passed to updateRegistration: 0 is isEmpty, 1 the
     * tap-to-retry view model, 2 isShowing. Any other slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId)  {
        switch (localFieldId) {
            case 0 :
                return onChangeEnabledObservable((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeTapToRetryViewModel((TapToRetryViewModel) object, fieldId);
            case 2 :
                return onChangeShowingObservable((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * The 3 given to the superclass is the count of observable slots used by updateRegistration.
     * Slots 0 to 4 of the array become container, overlayFrame, contentFrame, recyclerView and the
     * included binding.
     */
    public AvailableShortcutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3);
        this.contentFrame = (FrameLayout) bindings[2];
        this.contentFrame.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.tapToRetryBinding = (TapToRetryBinding) bindings[4];
        setContainedBinding(this.tapToRetryBinding);
        this.recyclerView = (RecyclerView) bindings[3];
        this.recyclerView.setTag(null);
        this.overlayFrame = (FrameLayout) bindings[1];
        this.overlayFrame.setTag(null);
        setRootTag(root);
        // listeners
        retryClickListener = new OnClickListener(this, 1);
        // Called last, after every view and the listener are assigned, so the first
        // executeBindings finds them all set.
        invalidateAll();
    }

    /**
     * sourceId is not checked because retryClickListener is the only listener here. Presenter and
     * view model are copied into locals; a null presenter drops the click, while a null view model
     * is passed on as is.
     */
    @Override
    public final void onViewClicked(  int sourceId , View callbackArg_0) {
        final ShortcutPresenter presenter = mPresenter;
        final SelectShortcutDialogViewModel viewModel = mViewmodel;
        boolean listenerDirtyFlag = false;
        listenerDirtyFlag = (presenter != null);
        if (listenerDirtyFlag) {

            presenter.onShortcutDialogShown(viewModel);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isEmpty
        flag 1 (0x2L): viewModel.tapToRetryViewModel
        flag 2 (0x4L): viewModel.tapToRetryViewModel.isShowing
        flag 3 (0x8L): presenter
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidateAll
    flag mapping end*/
}
