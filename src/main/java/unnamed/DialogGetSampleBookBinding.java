/*
 * Binds a sample-book dialog made of a description and three buttons. Their texts and visibility
 * come from a PurchaseCompleteInfo view model, and their clicks go to the presenter. Each setter
 * ORs in a dirty bit and requests a rebind. executeBindings refreshes texts and visibility for 0x2
 * (view model) or 0x4 (full pass), and wires listeners and theme colors only on 0x4. Bit 0x1
 * (presenter) causes no view work because the presenter is read when a click arrives. No
 * observable fields are registered, so edits inside the view model show only after setViewModel or
 * invalidateAll.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.buybook.IGetSampleDialogPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class DialogGetSampleBookBinding extends DialogGetSampleBookBindingBase
  implements OnClickListener.ClickHandler
{

    public final RoundRectButton goToShelfButton;
    public final RoundRectButton keepShoppingButton;
    public final RoundRectButton openBookButton;
    public final LinearLayout rootLayout;
    public final View.OnClickListener goToShelfListener;
    public final View.OnClickListener keepShoppingListener;
    public final View.OnClickListener openBookListener;

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x4.
     */
    public long mDirtyFlags = -1L;

    public DialogGetSampleBookBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 is the root, 1 is the description handed to the base class, and 2 to 4 are
        // the open-book, go-to-shelf and keep-shopping buttons.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public DialogGetSampleBookBinding(DataBindingComponent bindingComponent,
                                       View root, Object[] bindings) {
        // The 0 means no observable local fields are tracked, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0,
                (android.widget.TextView) bindings[1]
        );
        this.descriptionText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.openBookButton = (RoundRectButton) bindings[2];
        this.openBookButton.setTag(null);
        this.goToShelfButton = (RoundRectButton) bindings[3];
        this.goToShelfButton.setTag(null);
        this.keepShoppingButton = (RoundRectButton) bindings[4];
        this.keepShoppingButton.setTag(null);
        setRootTag(root);
        // listeners
        this.openBookListener = new com.belroto.meb.generated.callback.OnClickListener(this, 1);
        this.goToShelfListener = new com.belroto.meb.generated.callback.OnClickListener(this, 2);
        this.keepShoppingListener = new com.belroto.meb.generated.callback.OnClickListener(this, 3);
        // Invalidate and set on binding
        invalidateAll();
    }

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
                    // Assigning 0x4 is enough: the 0x6 mask includes that bit, so texts are
                    // refreshed along with the listeners and colors.
                    this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int mLocalFieldId, Object object, int fieldId) {
        // No field of the view model is observed, so nothing here can mark the binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for ids other than presenter and viewModel, so the caller learns the
        // variable was not taken.
        if (BR.presenter == variableId) {
            setPresenter((IGetSampleDialogPresenter) variable);
        } else {
            if (BR.viewModel != variableId) {
                return false;
            }
            setViewModel((PurchaseCompleteInfo) variable);
        }
        return true;
    }

    public void setPresenter(IGetSampleDialogPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setViewModel(PurchaseCompleteInfo viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onViewClicked(int sourceId , android.view.View callbackArg_0) {
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        IGetSampleDialogPresenter presenter = this.presenter;
        // presenter != null
        boolean presenterJavaLangObjectNull1 = false;

        // Source ids follow the order set in the constructor: 1 is open book, 2 is go to shelf, 3
        // is keep shopping. Every branch ignores the click while no presenter is set, and an
        // unknown id does nothing.
        switch(sourceId)
        {
            case 1: {
                // presenter != null
                presenterJavaLangObjectNull1 = (presenter) != (null);
                if (presenterJavaLangObjectNull1) {



                    presenter.onClickOpenBook();
                }
                break;
            }
            case 2: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onClickGoToShelf();
                }
                break;
            }
            case 3: {
                // presenter != null
                presenterJavaLangObjectNull1 = (presenter) != (null);
                if (presenterJavaLangObjectNull1) {



                    presenter.onClickKeepShopping();
                }
                break;
            }
        }
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Takes and clears the bits under the lock, so setters called during this pass
            // schedule a new one.
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelOptionalFlag = null;
        java.lang.String viewModelDescription = null;
        java.lang.String viewModelOpenBookButtonText = null;
        boolean viewModelIsPurchasedFlag = false;
        java.lang.String viewModelGoToShelfButtonText = null;
        PurchaseCompleteInfo viewModel = this.viewModel;
        java.lang.String viewModelKeepShoppingButtonText = null;

        // 0x6 is 0x2|0x4, so the view model is read after setViewModel or on a full pass. With a
        // null view model the texts stay null, the purchased flag stays false and the optional
        // flag stays null.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getOptionalFlag()
                    viewModelOptionalFlag = viewModel.getOptionalFlag();
                    // read viewModel.getDescription()
                    viewModelDescription = viewModel.getDescription();
                    // read viewModel.isPurchasedFlag()
                    viewModelIsPurchasedFlag = viewModel.isPurchased();
                    // read viewModel.getOpenBookButtonText()
                    viewModelOpenBookButtonText = viewModel.getOpenBookButtonText();
                    // read viewModel.getGoToShelfButtonText()
                    viewModelGoToShelfButtonText = viewModel.getGoToShelfButtonText();
                    // read viewModel.getKeepShoppingButtonText()
                    viewModelKeepShoppingButtonText = viewModel.getKeepShoppingButtonText();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.descriptionText, viewModelDescription);
            TextViewBindingAdapter.setText(this.openBookButton, viewModelOpenBookButtonText);
            // The open-book button's state is decided by isPurchased through goneUnless; with no
            // view model it receives false.
            MyBindingAdapter.goneUnless(this.openBookButton, viewModelIsPurchasedFlag);
            TextViewBindingAdapter.setText(this.goToShelfButton, viewModelGoToShelfButtonText);
            TextViewBindingAdapter.setText(this.keepShoppingButton, viewModelKeepShoppingButtonText);
            // The keep-shopping button gets the boxed optional flag, which is null when there is
            // no view model.
            MyBindingAdapter.goneUnless(this.keepShoppingButton, viewModelOptionalFlag);
        }
        // Listeners and theme colors are applied only on a full pass, so a theme change appears
        // only after invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            this.openBookButton.setOnClickListener(openBookListener);
            // The open-book button is filled with the link color, while the other two use it for
            // their text. All three get it as their border color.
            MyBindingAdapter.setBackgroundColor(this.openBookButton, ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(this.openBookButton, ThemeBindingHelper.linkColor());
            this.goToShelfButton.setOnClickListener(goToShelfListener);
            this.goToShelfButton.setTextColor(ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(this.goToShelfButton, ThemeBindingHelper.linkColor());
            this.keepShoppingButton.setOnClickListener(keepShoppingListener);
            this.keepShoppingButton.setTextColor(ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(this.keepShoppingButton, ThemeBindingHelper.linkColor());
        }
    }
}
