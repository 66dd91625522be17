/*
 * Binds a tap-to-retry error layout made of a root layout, an image and a message text. The
 * message text follows an observable string on the view model, and taps on the image and on the
 * text go to the presenter. Setters and observable changes set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the object lock and updates only
 * the views whose bits are set. The click handler reads the presenter at tap time, so replacing
 * the presenter needs no view update.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.bookdetail.BookDetailTapToRetryFragmentPresenter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ObservableField;

public class FragmentBookDetailTapToRetryBinding extends BookDetailTapToRetryBinding implements OnClickListener.ClickHandler  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = null;
    }
    public final RelativeLayout rootLayout;
    public final View.OnClickListener mCallback9;
    public final View.OnClickListener mCallback10;
    public final ImageView imageView;
    public final TextView messageText;
    /**
     * Bits: 0x1 means the observed message changed, 0x2 the presenter was replaced, 0x4 the view
     * model was replaced and 0x8 a full invalidation. Starting at -1 marks everything dirty until
     * the constructor's invalidateAll narrows it to 0x8.
     */
    public long mDirtyFlags = -1;

    public FragmentBookDetailTapToRetryBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects three tagged views, indexed 0 to 2 as read in the next constructor;
        // no included layouts or id-only views are declared.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    public FragmentBookDetailTapToRetryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, local field id 0, which is used for the view model's
        // message.
        super(bindingComponent, root, 1
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.messageText = (TextView) bindings[2];
        this.messageText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new OnClickListener(this, 1);
        mCallback10 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits are replaced by the single
                // full-invalidation bit, which every block in executeBindings includes.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((BookDetailTapToRetryFragmentPresenter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((ErrorMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(BookDetailTapToRetryFragmentPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public void setViewModel(ErrorMessageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeMessage(ObservableField<String> Message, int fieldId) {
        // Only a BR._all notification marks the message dirty; notifications for other field ids
        // return false and cause no rebind work.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModel1MessageGet = null;
        ObservableField<String> viewModelMessage = null;
        ErrorMessageViewModel viewModel = mViewModel;

        // 0xd combines the message, view model and full-invalidation bits but leaves out the
        // presenter bit 0x2. For example, after setPresenter alone (dirtyFlags 0x2) the text is
        // neither re-read nor set.
        long bindingFlags = dirtyFlags & 0xdL;
        if (bindingFlags != 0) {
            if (viewModel != null) {
                // read viewModel.message
                viewModelMessage = viewModel.getMessage();
            }
            // Re-registering on every pass moves the change listener to the current message field.
            // The listener is dropped when the view model or its message is null, and the text is
            // then set to null.
            updateRegistration(0, viewModelMessage);

            if (viewModelMessage != null) {
                // read viewModel.message.get()
                viewModel1MessageGet = viewModelMessage.get();
            }
        }
        // Listeners are attached only under the full-invalidation bit, so they are set on the
        // first bind and after invalidateAll, not on each variable change.
        if ((dirtyFlags & 0x8L) != 0) {
                this.imageView.setOnClickListener(mCallback9);
                this.messageText.setOnClickListener(mCallback10);
        }
        if ((bindingFlags) != 0) {
            TextViewBindingAdapter.setText(this.messageText, viewModel1MessageGet);
        }


    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        com.belroto.meb.store.bookdetail.BookDetailTapToRetryFragmentPresenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull1 = false;
        // presenter
        com.belroto.meb.store.bookdetail.BookDetailTapToRetryFragmentPresenter presenter1 = mPresenter;



        // With a null presenter either tap does nothing.
        switch(sourceId) {
            case 2: {
                // presenter != null
                presenterJavaLangObjectNull1 = (presenter1) != (null);
                if (presenterJavaLangObjectNull1) {




                    presenter1.onClickTapToRetry();
                }
                break;
            }
            case 1: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onClickCloseButton();
                }
                break;
            }
            default: {
            }
        }
    }

}
