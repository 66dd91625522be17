/*
 * Binds a reading-format dialog with PDF and EPUB buttons and a check box to a
 * PreferredReadingFormatPresenter. The check box is linked both ways to the presenter's
 * ObservableBoolean. A new presenter (bit 2) or a change to the observable (bit 1, through
 * onFieldChange) marks dirtyFlags, and executeBindings then reads the boolean again and sets the
 * box. A user toggle goes back through checkBoxListener, which writes isChecked into the same
 * observable. Button clicks reach onViewClicked with index 1 for PDF or 2 for EPUB and pass the
 * check box view to the presenter. The constructor maps four views, and invalidateAll then forces
 * a full first pass that attaches listeners and theme colours.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import com.belroto.meb.view.dialog.PreferredReadingFormatPresenter;
import androidx.databinding.DataBindingComponent;

public class PreferredReadingFormatBinding extends CheckBoxBindingBase implements OnClickListener.ClickHandler {
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEWS_WITH_IDS;
    // Bit 1: check box state, bit 2: presenter, bit 4: full rebind
    public long dirtyFlags;
    public final LinearLayout layout;
    public final RoundRectButton pdfButton;
    public final RoundRectButton epubButton;
    public final View.OnClickListener epubClickListener;
    public final View.OnClickListener pdfClickListener;
    public ChangeListener checkBoxListener;

    public PreferredReadingFormatBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots are mapped: the layout at 0, the check box at 1, the PDF button at 2 and the
        // EPUB button at 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                // Slot 0 is the ObservableBoolean that executeBindings registers with
                // updateRegistration(0, ...).
                return this.onChangeCheckBox((ObservableBoolean)object, fieldId);
            default:
                return false;
        }
    }

    public final boolean onChangeCheckBox(ObservableBoolean checkBox, int fieldId) {
        // Only a BR._all notification marks the check box state dirty; any other property id
        // returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public final void onViewClicked(int index, View view) {
        PreferredReadingFormatPresenter presenter;
        switch(index) {
            case 1:
                presenter = this.presenter;
                // With no presenter set, a click does nothing.
                if (presenter != null) {
                    // The check box view itself is passed here, not the bound boolean.
                    presenter.onSelectPDF(this.checkBoxView);
                }
                break;
            case 2:
                presenter = this.presenter;
                if (presenter != null) {
                    presenter.onSelectEPUB(this.checkBoxView);
                }
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.presenter != variableId) {
            return false;
        } else {
            this.setPresenter((PreferredReadingFormatPresenter)variable);
            return true;
        }
    }

    public void setPresenter(PreferredReadingFormatPresenter Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            // Bit 2 is inside mask 7, so a new presenter makes executeBindings fetch its
            // observable again and update the box.
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        PreferredReadingFormatPresenter presenter = this.presenter;
        boolean checked = false;
        ObservableBoolean checkBox;
        // Mask 7 means a new presenter, a changed observable or a full rebind each cause the
        // boolean to be read again.
        if ((dirtyFlags & 7L) != 0L) {
            if (presenter != null) {
                checkBox = presenter.getCheckBox();
            } else {
                checkBox = null;
            }

            // The observable is registered again on every pass, so the binding follows the current
            // presenter's field. Passing null when there is no presenter drops the old
            // registration.
            this.updateRegistration(0, checkBox);
            if (checkBox != null) {
                checked = checkBox.get();
            }
        }

        // Listeners, theme colours, the theme filter and the check box change listener are
        // installed only on a full rebind.
        if ((dirtyFlags & 4L) != 0L) {
            this.pdfButton.setOnClickListener(this.pdfClickListener);
            MyBindingAdapter.setBackgroundColor(this.pdfButton, ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(this.pdfButton, ThemeBindingHelper.linkColor());
            this.epubButton.setOnClickListener(this.epubClickListener);
            MyBindingAdapter.setBackgroundColor(this.epubButton, ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(this.epubButton, ThemeBindingHelper.linkColor());
            MyBindingAdapterKt.setEnableThemeFilter(this.checkBoxView, Boolean.TRUE);
            CompoundButtonBindingAdapter.setListeners(this.checkBoxView, null, this.checkBoxListener);
        }

        if ((dirtyFlags & 7L) != 0L) {
            // setChecked in this adapter only calls the view when the value differs. This stops a
            // loop: a user toggle writes to the observable, the observable sets bit 1, the next
            // pass finds the box already in that state, and nothing further happens.
            CompoundButtonBindingAdapter.setChecked(this.checkBoxView, checked);
        }

    }

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = null;
    }

    public PreferredReadingFormatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (AppCompatCheckBox)bindings[1]);
        // Writes the check box state back into the presenter
        this.checkBoxListener = new ChangeListener() {
            @Override
            public void onChange() {
                boolean checked = PreferredReadingFormatBinding.this.checkBoxView.isChecked();
                PreferredReadingFormatPresenter presenter = PreferredReadingFormatBinding.this.presenter;
                // If either the presenter or its observable is missing, the toggle is not recorded
                // anywhere.
                if (presenter != null) {
                    ObservableBoolean checkBox = presenter.getCheckBox();
                    if (checkBox != null) {
                        checkBox.set(checked);
                    }
                }
            }
        };
        // All bits are set here, but invalidateAll replaces them with 4 at the end of the
        // constructor.
        this.dirtyFlags = -1L;
        this.layout = (LinearLayout)bindings[0];
        this.layout.setTag(null);
        this.pdfButton = (RoundRectButton)bindings[2];
        this.pdfButton.setTag(null);
        this.epubButton = (RoundRectButton)bindings[3];
        this.epubButton.setTag(null);
        this.checkBoxView.setTag(null);
        super.setRootTag(root);
        // The indices must match onViewClicked: 2 is EPUB and 1 is PDF.
        this.epubClickListener = new OnClickListener(this, 2);
        this.pdfClickListener = new OnClickListener(this, 1);
        this.invalidateAll();
    }
}
