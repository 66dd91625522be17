/*
 * Abstract data binding base for a titled dialog. It keeps the header frame and title text view
 * its subclass passes in, plus the TitledDialogFragment presenter variable.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of DialogBinding: its views and variables.
 */
public abstract class DialogBaseBinding extends ViewDataBinding {
    public final FrameLayout dialogHeader;
    public final TextView titleText;
    public TitledDialogFragment mPresenter;

    public DialogBaseBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout dialogHeader, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.dialogHeader = dialogHeader;
        this.titleText = titleText;
    }

    /**
     * Only the subclass fills mPresenter; this base just declares it.
     */
    public abstract void setPresenter(TitledDialogFragment presenter);
}
