/*
 * Binds a consent dialog to a ConsentDialogViewModel: a web view showing HTML, an accept button
 * (the confirmButton held by ConsentDialogBinding) and a skip button. Nothing is observed, so the
 * three strings are read again only when a new view model is set or all bindings are invalidated.
 * Theme colours and click listeners are applied in the invalidate pass, and clicks reach
 * IConsentPresenter through onViewClicked.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import com.belroto.meb.view.dialog.consent.ConsentDialogViewModel;
import com.belroto.meb.view.dialog.consent.IConsentPresenter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class DialogConsentAgreementListBinding extends ConsentDialogBinding implements  OnClickListener.Listener {

    // views
    public final LinearLayout container;
    public final Button skipButton;
    public final WebView webView;

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    public static final SparseIntArray INCLUDE_IDS = null;
    /**
     * Source id 1, set on skipButton; acceptClickListener uses id 2 and is set on confirmButton.
     */
    public final View.OnClickListener skipClickListener;
    public final View.OnClickListener acceptClickListener;

    public DialogConsentAgreementListBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 slots hold container, webView, skipButton and confirmButton.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, INCLUDE_IDS));
    }

    /**
     * Bit 0x1 is in no mask executeBindings tests, so a new presenter changes no view; it is read
     * only at click time.
     */
    public void setPresenter(IConsentPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is in mask 0x6, so a new view model re-reads the button texts and the HTML.
     */
    public void setViewModel(ConsentDialogViewModel ViewModel) {
        this.mViewmodel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy-and-clear under the lock, so a change during this pass sets bits for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConsentDialogViewModel viewModel = mViewmodel;
        String viewModelAcceptBtnTextGet = null;
        String viewModelHtmlGet = null;
        String viewModelSkipBtnTextGet = null;

        // 0x6 is the view-model bit plus the invalidateAll bit. A null view model leaves all three
        // strings null, and those nulls are still passed to the views below.
        if ((dirtyFlags & 0x6L) != 0) {
            if (viewModel != null) {
                // read viewModel.skipBtnText
                viewModelSkipBtnTextGet = viewModel.getSkipBtnText();
                // read viewModel.acceptBtnText
                viewModelAcceptBtnTextGet = viewModel.getAcceptBtnText();
                // read viewModel.html
                viewModelHtmlGet = viewModel.getHtml();
            }
        }

        // 0x4 comes only from invalidateAll. linkColor is read then and used for the accept
        // button's background and border and for the skip button's text.
        if ((dirtyFlags & 0x4L) != 0) {
            this.confirmButton.setOnClickListener(acceptClickListener);
            MyBindingAdapter.setBackgroundColor(this.confirmButton, ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(this.confirmButton, ThemeBindingHelper.linkColor());
            this.skipButton.setTextColor(ThemeBindingHelper.linkColor());
            this.skipButton.setOnClickListener(skipClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.confirmButton, viewModelAcceptBtnTextGet);
            // The HTML reaches the web view only through this call, which runs whenever 0x2 or 0x4
            // is set, even if the string is unchanged.
            MyBindingAdapterKt.webViewLoadHtml(this.webView, viewModelHtmlGet);
            TextViewBindingAdapter.setText(this.skipButton, viewModelSkipBtnTextGet);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in both masks, so this bit alone rebinds everything.
                mDirtyFlags = 0x4L;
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
    /**
     * Returns false for ids other than presenter and viewModel; a value of the wrong type fails
     * the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((IConsentPresenter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((ConsentDialogViewModel) variable);
        }

        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The superclass is given 0 observable slots, so no registration exists to report a change,
     * and the method returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId)  {
        return false;
    }

    public DialogConsentAgreementListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the observable slot count. Slot 3 goes to ConsentDialogBinding as the accept
        // button and is used here as confirmButton.
        super(bindingComponent, root, 0
                , (RoundRectButton) bindings[3]
        );
        this.confirmButton.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.webView = (WebView) bindings[1];
        this.webView.setTag(null);
        this.skipButton = (Button) bindings[2];
        this.skipButton.setTag(null);
        setRootTag(root);
        // listeners
        skipClickListener = new OnClickListener(this, 1);
        acceptClickListener = new OnClickListener(this, 2);
        // Runs after both listeners are built, so the first pass attaches them.
        invalidateAll();
    }

    /**
     * Source id 1 skips and id 2 accepts; other ids do nothing. The presenter is read at click
     * time, and a null presenter drops the click.
     */
    @Override
    public final void onViewClicked(  int sourceId , View callbackArg_0) {
        switch (sourceId) {
            case 1:
                {
                    final IConsentPresenter presenter = mPresenter;
                    boolean listenerDirtyFlag = false;
                    listenerDirtyFlag = (presenter != null);
                    if (listenerDirtyFlag) {

                        presenter.onSkipAgreement();
                    }
                    break;
                }
            case 2:
                {
                    final IConsentPresenter presenter = mPresenter;
                    boolean listenerDirtyFlag = false;
                    listenerDirtyFlag = (presenter != null);
                    if (listenerDirtyFlag) {

                        presenter.onClickAcceptAgreement();
                    }
                    break;
                }
            }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
