/*
 * Binds a filter row: a clickable filterButton holding a label text and a right icon, plus an
 * included divider at slot 4. The label comes from an observed String holder on
 * DateFilterViewModel, and the icon's visibility comes from isVisible. A tap passes filterButton
 * to the IDateFilterPresenter. Setters and holder changes set bits in mDirtyFlags, and
 * executeBindings updates only what those bits cover, then runs the divider binding.
 */
package unnamed;

import android.view.View;

import com.belroto.meb.BR;
import com.belroto.meb.store.storecategory.presenter.IDateFilterPresenter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class DateFilterBindingImpl extends DateFilterBindingBase implements com.belroto.meb.generated.callback.OnClickListener.ClickHandler {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 5 slots; the root at slot 0 includes item_divider, whose binding sits at slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"item_divider"}, 
            new int[] {4}, 
            new int[] {com.belroto.meb.R.layout.item_divider});
        sViewsWithIds = null;
    }
    // bit 0: viewModel.label, bit 1: presenter, bit 2: viewModel, bit 3: initial binding
    public long mDirtyFlags = -1L;
    // views
    public final android.widget.LinearLayout mboundView0;
    public final ItemDividerBinding mboundView01;
    // listeners
    public final android.view.View.OnClickListener mCallback117;

    public DateFilterBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending divider binding also counts as pending for this row.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLabel((ObservableHolder<java.lang.String>) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onViewClicked(int sourceId, android.view.View view) {
        // The presenter is read at tap time and receives filterButton rather than the view
        // argument; without a presenter the tap does nothing.
        IDateFilterPresenter presenter = mPresenter;
        if (presenter != null) {
            presenter.onClickFilter(filterButton);
        }
    }

    // variable ids: 30 = presenter, 57 = viewModel
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((IDateFilterPresenter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((DateFilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public final boolean onChangeViewModelLabel(ObservableHolder<java.lang.String> viewModelLabel, int fieldId) {
        // Only a whole-holder change (BR._all) sets bit 0, and returning true makes the base class
        // request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    public void setPresenter(IDateFilterPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x2 is not tested in executeBindings; a new presenter takes effect on the next
            // tap.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    public void setViewModel(DateFilterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
        DateFilterViewModel viewModel = mViewModel;
        boolean viewModelVisible = false;
        java.lang.String viewModelLabelGet = null;

        // 0xd covers label (0x1), viewModel (0x4) and initial (0x8). A label-only change gives
        // 0x1: the label is read again and set, but 0x1 & 0xc is 0, so isVisible is neither read
        // nor applied.
        if ((dirtyFlags & 0xdL) != 0) {
                if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                    // read viewModel.visible
                    viewModelVisible = viewModel.isVisible();
                }
                ObservableHolder<java.lang.String> viewModelLabel = null;
                if (viewModel != null) {
                    // read viewModel.label
                    viewModelLabel = viewModel.getLabel();
                }
                // Registers the current label holder as local field 0, replacing one from an
                // earlier viewModel, so its changes reach onChangeViewModelLabel through
                // onFieldChange.
                updateRegistration(0, viewModelLabel);
                if (viewModelLabel != null) {
                    // read viewModel.label.get()
                    viewModelLabelGet = viewModelLabel.get();
                }
        }
        // The click listener and the icon theme filter are set once, on the initial pass.
        if ((dirtyFlags & 0x8L) != 0) {
            this.filterButton.setOnClickListener(mCallback117);
            com.belroto.meb.view.MyBindingAdapterKt.setEnableThemeFilter(this.rightIcon, Boolean.TRUE);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.labelText, viewModelLabelGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // With a null viewModel visible stays false and the icon is gone.
            com.belroto.meb.view.MyBindingAdapter.goneUnless(this.rightIcon, viewModelVisible);
        }
        executeBindingsOn(mboundView01);
    }

    public DateFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields, the label holder only.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        this.filterButton.setTag(null);
        this.labelText.setTag(null);
        this.rightIcon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (ItemDividerBinding) bindings[4];
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        mCallback117 = new com.belroto.meb.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }
}
