/*
 * Holds the buffet buttons layout's title text and a LinearLayout, both fixed at construction,
 * plus the BuffetItem and IBuffetButtonPresenter variables whose abstract setters the concrete
 * binding implements.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.mainstore.buffet.viewmodel.IBuffetButtonPresenter;

/**
 * Data binding base of BuffetButtonsBinding: its views and variables.
 */
public abstract class BaseBuffetBinding extends ViewDataBinding {
    public final TextView titleText;
    public final LinearLayout linearLayout3;
    public BuffetItem buffetItem;
    public IBuffetButtonPresenter presenter;

    public BaseBuffetBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText, LinearLayout linearLayout3) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.linearLayout3 = linearLayout3;
    }

    public abstract void setPresenter(IBuffetButtonPresenter presenter);

    public abstract void setBuffetItem(BuffetItem buffetItem);
}
