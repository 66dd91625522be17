/*
 * Abstract data-binding class for a stamp dialog that holds a nullable dialog and a nullable
 * presenter, plus two radio buttons, a message TextView and an EditText for input, all final and
 * non-null. The constructor passes the binding arguments to ViewDataBinding and stores those four
 * views.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.view.dialog.stamp.IMebStampDialogPresenter;
import com.belroto.meb.view.dialog.stamp.MebStampDialog;

public abstract
class StampDialogBinding extends ViewDataBinding {
    // variables
    @Nullable
    public MebStampDialog dialog;
    /**
     * The dialog and presenter are both nullable and assignable after construction, so code
     * reading them through the binding must allow null.
     */
    @Nullable
    public IMebStampDialogPresenter presenter;
    @NonNull
    public final android.widget.RadioButton firstRadioButton;
    @NonNull
    public final android.widget.RadioButton secondRadioButton;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final android.widget.EditText inputText;

    /**
     * The arguments must follow this order, with the ConstraintLayout third; the two RadioButtons
     * share a type, so swapping them still compiles but gives first and second the wrong buttons.
     */
    public StampDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.RadioButton firstRadioButton
            , android.widget.RadioButton secondRadioButton
            , ConstraintLayout frameLayout2
            , TextView messageText
            , android.widget.EditText inputText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstRadioButton = firstRadioButton;
        this.secondRadioButton = secondRadioButton;
        this.messageText = messageText;
        this.inputText = inputText;
    }
}
