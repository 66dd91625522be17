/*
 * Holds the views and bound variables of one followed-item row. The constructor takes the four
 * views once and keeps them in final fields. The item model and the EditMyFollowPresenter are
 * public variables that a subclass fills through the two abstract setters.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.myList.EditMyFollowPresenter;
import com.belroto.meb.view.RoundRectButton;

/**
 * Data binding base of EditFollowBinding: its views and variables.
 */
public abstract class BaseEditFollowBinding extends ViewDataBinding {
    public final RoundRectButton editButton;
    public final RelativeLayout container;
    public final TextView nameText;
    public final TextView labelSuffixText;
    /**
     * Both variables start null and stay null until the matching setter, or a direct write,
     * assigns them.
     */
    public FollowItem itemViewModel;
    public EditMyFollowPresenter presenter;

    public BaseEditFollowBinding(Object bindingComponent, View root, int localFieldCount, RoundRectButton editButton, RelativeLayout container, TextView nameText, TextView labelSuffixText) {
        super(bindingComponent, root, localFieldCount);
        this.editButton = editButton;
        this.container = container;
        this.nameText = nameText;
        this.labelSuffixText = labelSuffixText;
    }

    public abstract void setPresenter(EditMyFollowPresenter presenter);

    public abstract void setItemViewModel(FollowItem itemViewModel);
}
