/*
 * Abstract base for the subscribe-the-one row binding: it keeps the row's text view and container,
 * which a subclass constructor passes in, and the presenter and subscription fields that
 * subclasses fill through the two abstract setters.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.buybook.IBuyBookPresenter;

/**
 * Data binding base of RecyclerviewItemSubscribeTheOneBinding: its views and variables.
 */
public abstract class RecyclerviewItemSubscribeTheOneBindingBase extends ViewDataBinding {
    public final TextView subscriptionText;
    public final LinearLayout linearLayout3;
    public IBuyBookPresenter presenter;
    public SubscribeTheOneAdapterItem subscription;

    /**
     * localFieldCount goes unchanged to ViewDataBinding as the number of observed fields.
     */
    public RecyclerviewItemSubscribeTheOneBindingBase(Object bindingComponent, View root, int localFieldCount, TextView subscriptionText, LinearLayout linearLayout3) {
        super(bindingComponent, root, localFieldCount);
        this.subscriptionText = subscriptionText;
        this.linearLayout3 = linearLayout3;
    }

    public abstract void setPresenter(IBuyBookPresenter Presenter);

    public abstract void setSubscription(SubscribeTheOneAdapterItem Subscription);
}
