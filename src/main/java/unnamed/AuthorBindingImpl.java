/*
 * Binds one author name line: its text and a per-author color come from AuthorViewModel, and a tap
 * hands the model's current name to a TextCallback presenter. Setters set bits in mDirtyFlags and
 * request a rebind; executeBindings applies only the groups whose bits are set.
 */
package unnamed;

import android.view.View;

import com.belroto.meb.BR;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class AuthorBindingImpl extends ActionBindingBase implements com.belroto.meb.generated.callback.OnClickListener.ClickHandler {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // bit 0: presenter, bit 1: viewModel, bit 2: initial binding
    public long mDirtyFlags = -1L;
    // views
    public final android.widget.LinearLayout mboundView0;
    // listeners
    public final android.view.View.OnClickListener mCallback104;

    public AuthorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 is the root LinearLayout and 1 is the author name TextView passed to the
        // base class; no ids need mapping.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void onViewClicked(int sourceId, android.view.View view) {
        // The name is read at tap time, not taken from the last bound text, and nothing happens
        // unless both presenter and viewModel are set; sourceId is ignored since only one listener
        // exists.
        TextCallback presenter = mPresenter;
        AuthorViewModel viewModel = mViewModel;
        if (presenter != null && viewModel != null) {
            presenter.onText(viewModel.getName());
        }
    }

    // variable ids: 30 = presenter, 57 = viewModel
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((TextCallback) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((AuthorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(TextCallback Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x1 is not tested in executeBindings, so the rebind it requests changes no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    public void setViewModel(AuthorViewModel ViewModel) {
        this.mViewModel = ViewModel;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelName = null;
        AuthorViewModel viewModel = mViewModel;
        int viewModelColor = 0;

        // 0x6 covers viewModel (0x2) and initial binding (0x4). With a null viewModel the name
        // stays null and the color 0, and both are still written to the view below.
        if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                    // read viewModel.color
                    viewModelColor = viewModel.getColor();
                }
        }
        // Runs before the block below, so on the initial pass the theme link color is set first
        // and setAuthorColor then applies the model color to the same view.
        if ((dirtyFlags & 0x4L) != 0) {
            this.authorName.setOnClickListener(mCallback104);
            this.authorName.setTextColor(ThemeBindingHelper.linkColor());
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.authorName, viewModelName);
            com.belroto.meb.view.MyBindingAdapter.setAuthorColor(this.authorName, viewModelColor);
        }
    }

    public AuthorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.authorName.setTag(null);
        setRootTag(root);
        mCallback104 = new com.belroto.meb.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
