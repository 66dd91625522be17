/*
 * Holds the checkbox of the preferred-reading-format dialog and its presenter, whose setter is
 * left to the concrete binding.
 */
package unnamed;

import android.view.View;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.view.dialog.PreferredReadingFormatPresenter;

/**
 * Data binding base of PreferredReadingFormatBinding: its views and variables.
 */
public abstract class CheckBoxBindingBase extends ViewDataBinding {
    public final AppCompatCheckBox checkBoxView;
    public PreferredReadingFormatPresenter presenter;

    /**
     * The checkbox arrives already found, and the other arguments go straight to ViewDataBinding.
     */
    public CheckBoxBindingBase(Object bindingComponent, View root, int localFieldCount, AppCompatCheckBox checkBoxView) {
        super(bindingComponent, root, localFieldCount);
        this.checkBoxView = checkBoxView;
    }

    public abstract void setPresenter(PreferredReadingFormatPresenter Presenter);
}
