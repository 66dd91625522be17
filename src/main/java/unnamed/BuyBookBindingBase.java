/*
 * Abstract base keeping four views a concrete binding finds in its layout (a divider view, a
 * linear layout and two text views) and declaring setters for the presenter and the
 * BookSubscriptionViewModel held in mPresenter and mViewModel.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.buybook.IBuyBookPresenter;

/**
 * Data binding base of BuyBookBindingImpl: its views and variables.
 */
public abstract class BuyBookBindingBase extends ViewDataBinding {
    public final android.view.View line;
    public final android.widget.LinearLayout linearLayout3;
    public final android.widget.TextView oneTimeBuy;
    public final android.widget.TextView textView3;
    public IBuyBookPresenter mPresenter;
    public BookSubscriptionViewModel mViewModel;

    /**
     * View parameters follow field order, after the component, the root and the count of
     * observable fields passed to the superclass.
     */
    public BuyBookBindingBase(Object bindingComponent, View root, int localFieldCount, android.view.View line, android.widget.LinearLayout linearLayout3, android.widget.TextView oneTimeBuy, android.widget.TextView textView3) {
        super(bindingComponent, root, localFieldCount);
        this.line = line;
        this.linearLayout3 = linearLayout3;
        this.oneTimeBuy = oneTimeBuy;
        this.textView3 = textView3;
    }

    public abstract void setPresenter(IBuyBookPresenter Presenter);

    public abstract void setViewModel(BookSubscriptionViewModel ViewModel);
}
