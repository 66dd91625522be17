/*
 * Binds a loading row that switches between a progress state and a retry button, driven by an
 * ObservableBoolean in a LoadingItemViewModel. Setters for the presenter and model set dirty bits
 * and request a rebind. executeBindings re-registers the observable, reads its value and sets
 * visibilities; later changes of that observable arrive in onFieldChange, which marks them dirty
 * for the next pass. The retry button's click reaches onViewClicked, which calls onBackClicked on
 * the presenter held at that moment.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;

import com.belroto.meb.BR;
import com.belroto.meb.bookdetail.IBookDetailPresenter;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.viewmodel.LoadingItemViewModel;
import androidx.databinding.DataBindingComponent;

public class LoadingRetryBinding extends LoadingBaseBinding implements OnClickListener.ClickHandler {

    public static final IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    // views
    public final RelativeLayout root;
    public final TextView retryButton;
    // listeners
    public final View.OnClickListener clickListener;
    // runtime
    public long dirtyFlags = -1;

    public LoadingRetryBinding(DataBindingComponent bindingComponent, View root) {
        // Maps 4 slots: 0 is the root, 1 the progress bar, 2 the status text and 3 the retry
        // button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public LoadingRetryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 holds model.isShowTapToRetry.
        super(bindingComponent, root, 1
            , (ProgressBar) bindings[1]
            , (TextView) bindings[2]
            );
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.retryButton = (TextView) bindings[3];
        this.retryButton.setTag(null);
        this.progressBar.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full refresh; 0x1 is the observable, 0x2 the presenter and 0x4
                // the model.
                dirtyFlags = 0x8L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other slot id is ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeShowTapToRetry((ObservableBoolean) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((IBookDetailPresenter) variable);
        }
        else if (57 == variableId) {
            setModel((LoadingItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(IBookDetailPresenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setModel(LoadingItemViewModel Model) {
        this.model = Model;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LoadingItemViewModel model = this.model;
        int androidDatabindingCollectionsDynamicSwitchErroredstoretext = 0;
        int androidDatabindingCollectionsDynamicSwitch64 = 0;
        boolean modelIsShowTapToRetryGet = false;
        ObservableBoolean modelIsShowTapToRetry = null;

        // Mask 0xd covers the observable, model and full-refresh bits but not the presenter, which
        // is only read on click.
        if ((dirtyFlags & 0xdL) != 0) {

                if (model != null) {
                    // read model.isShowTapToRetry
                    modelIsShowTapToRetry = model.isShowTapToRetry;
                }
            // Re-points slot 0 at the current observable, so after the model is replaced or
            // cleared, changes of the previous model's observable no longer reach onFieldChange.
            updateRegistration(0, modelIsShowTapToRetry);

                // With a null model or observable the flag stays false, which shows the progress
                // bar and status text and hides the retry button.
                if (modelIsShowTapToRetry != null) {
                    // read model.isShowTapToRetry.get()
                    modelIsShowTapToRetryGet = modelIsShowTapToRetry.get();
                }
            if((dirtyFlags & 0xdL) != 0) {
                if(modelIsShowTapToRetryGet) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }

            // read model.isShowTapToRetry.get() ? View.VISIBLE : View.GONE
            androidDatabindingCollectionsDynamicSwitch64 = ((modelIsShowTapToRetryGet) ? (0) : (8));
            // read model.isShowTapToRetry.get() ? View.GONE : View.VISIBLE
            androidDatabindingCollectionsDynamicSwitchErroredstoretext = ((modelIsShowTapToRetryGet) ? (8) : (0));
        }
        // Listener and theme filter depend on no variable, so they are set only on a full refresh.
        if ((dirtyFlags & 0x8L) != 0) {
            this.retryButton.setOnClickListener(clickListener);
            MyBindingAdapterKt.setEnableThemeFilter(this.progressBar, true);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Both visibility values come from the same flag in one pass, so the retry button and
            // the progress state never show together.
            this.retryButton.setVisibility(androidDatabindingCollectionsDynamicSwitch64);
            this.progressBar.setVisibility(androidDatabindingCollectionsDynamicSwitchErroredstoretext);
            this.statusText.setVisibility(androidDatabindingCollectionsDynamicSwitchErroredstoretext);
        }
    }

    // callback impls
    @Override
    public final void onViewClicked(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        IBookDetailPresenter presenter = this.presenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;

        // A missing presenter makes the click a no-op.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            presenter.onBackClicked();
        }
    }

    public final boolean onChangeShowTapToRetry(ObservableBoolean ShowTapToRetry, int fieldId) {
        // Only BR._all marks the observable dirty; any other field id returns false and leaves the
        // flags as they were.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
