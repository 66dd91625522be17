/*
 * Declares the views and variables of the pay-with-coin dialog's binding. The six views are handed
 * in through the constructor and kept as final fields. The presenter and view model are set later
 * through the abstract setters that a subclass implements.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.view.dialog.stamp.IPayWithMebCoinPresenter;
import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel;

/**
 * Data binding base of PayWithMebCoinDialogBinding: its views and variables.
 */
public abstract class PayWithMebCoinBindingBase extends ViewDataBinding {
    public final TextView orderNameText;
    public final android.view.View bottomDivider;
    public final android.widget.LinearLayout editMebStampLayout;
    public final android.widget.CheckBox checkBox;
    public final android.widget.LinearLayout mebCoinDialogHeader;
    public final android.view.View topDivider;
    /**
     * Not assigned by this class, so these stay null unless a subclass stores the values given to
     * its setters.
     */
    public IPayWithMebCoinPresenter presenter;
    public PayWithMebCoinViewModel viewModel;

    /**
     * localFieldCount tells ViewDataBinding how many observable fields the binding tracks. The
     * views are stored exactly as received.
     */
    public PayWithMebCoinBindingBase(Object bindingComponent, View root, int localFieldCount, TextView orderNameText, android.view.View bottomDivider, android.widget.LinearLayout editMebStampLayout, android.widget.CheckBox checkBox, android.widget.LinearLayout mebCoinDialogHeader, android.view.View topDivider) {
        super(bindingComponent, root, localFieldCount);
        this.orderNameText = orderNameText;
        this.bottomDivider = bottomDivider;
        this.editMebStampLayout = editMebStampLayout;
        this.checkBox = checkBox;
        this.mebCoinDialogHeader = mebCoinDialogHeader;
        this.topDivider = topDivider;
    }

    public abstract void setViewModel(PayWithMebCoinViewModel ViewModel);

    public abstract void setPresenter(IPayWithMebCoinPresenter Presenter);
}
