/*
 * Gathers the flexible-price layout's confirm button, custom button, description, price input and
 * three preset price buttons as final fields, set in constructor order. The
 * BookFlexiblePriceViewModel and IFlexiblePricePresenter variables are public fields; their
 * abstract setters are left to the concrete binding.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.buybook.IFlexiblePricePresenter;
import com.belroto.meb.view.RoundRectButton;

/**
 * Data binding base of PriceButtonsBinding: its views and variables.
 */
public abstract class BaseBuyBookBinding extends ViewDataBinding {
    public final RoundRectButton confirmButton;
    public final TextView customButton;
    public final TextView descriptionText;
    public final EditText priceInput;
    public final TextView priceButton1;
    public final TextView priceButton3;
    public final TextView priceButton5;
    public BookFlexiblePriceViewModel item;
    public IFlexiblePricePresenter presenter;

    public BaseBuyBookBinding(Object bindingComponent, View root, int localFieldCount, RoundRectButton confirmButton, TextView customButton, TextView descriptionText, EditText priceInput, TextView priceButton1, TextView priceButton3, TextView priceButton5) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.customButton = customButton;
        this.descriptionText = descriptionText;
        this.priceInput = priceInput;
        this.priceButton1 = priceButton1;
        this.priceButton3 = priceButton3;
        this.priceButton5 = priceButton5;
    }

    public abstract void setPresenter(IFlexiblePricePresenter Presenter);

    public abstract void setItem(BookFlexiblePriceViewModel Item);
}
