/*
 * Declares the stamp dialog's views, which the caller passes in already found, along with the
 * dialog and presenter fields. Subclasses implement setPresenter and setDialog.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.view.dialog.stamp.IMebStampDialogPresenter;
import com.belroto.meb.view.dialog.stamp.MebStampDialog;

/**
 * Data binding base of MebStampDialogBinding: its views and variables.
 */
public abstract class MebStampDialogBindingBase extends ViewDataBinding {
    public final android.widget.RadioButton firstRadioButton;
    public final android.widget.RadioButton secondRadioButton;
    public final androidx.constraintlayout.widget.ConstraintLayout editMebStampLayout;
    public final TextView messageText;
    public final android.widget.EditText mboundView3;
    public MebStampDialog mDialog;
    public IMebStampDialogPresenter mPresenter;

    /**
     * Only stores the five views it is given and passes localFieldCount to ViewDataBinding;
     * mDialog and mPresenter start null.
     */
    public MebStampDialogBindingBase(Object bindingComponent, View root, int localFieldCount, android.widget.RadioButton firstRadioButton, android.widget.RadioButton secondRadioButton, androidx.constraintlayout.widget.ConstraintLayout editMebStampLayout, TextView messageText, android.widget.EditText mboundView3) {
        super(bindingComponent, root, localFieldCount);
        this.firstRadioButton = firstRadioButton;
        this.secondRadioButton = secondRadioButton;
        this.editMebStampLayout = editMebStampLayout;
        this.messageText = messageText;
        this.mboundView3 = mboundView3;
    }

    /**
     * Left to the concrete binding, since this base never assigns mPresenter or mDialog.
     */
    public abstract void setPresenter(IMebStampDialogPresenter Presenter);

    public abstract void setDialog(MebStampDialog Dialog);
}
