/*
 * Binds one subscription list item: it fills a title, a subtitle and two buttons from the
 * subscription object, and routes clicks on the two buttons to the presenter's cash or point
 * purchase method. Setters store a variable, set a dirty bit and request a rebind; executeBindings
 * reads and clears the bits under the lock and applies only the parts they cover. Bit 0x1 is the
 * presenter, 0x2 the subscription and 0x4 a full refresh that also installs listeners and theme
 * colors.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.buybook.IBuyBookPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class RecyclerviewItemSubscribeTheOneBinding extends RecyclerviewItemSubscribeTheOneBindingBase implements OnClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The one view found only by its id goes into slot 5, which is passed to the base class
        // below.
        sViewsWithIds.put(R.id.linearLayout3, 5);
    }

    public final LinearLayout rootLayout;
    public final TextView subtitleText;
    public final RoundRectButton cashButton;
    public final android.view.View.OnClickListener cashClickListener;
    public final RoundRectButton onePointButton;
    public final android.view.View.OnClickListener onePointClickListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x4.
     */
    public long mDirtyFlags = -1;

    public RecyclerviewItemSubscribeTheOneBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 6 slots: 0 to 4 from tagged views and 5 from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public RecyclerviewItemSubscribeTheOneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 means no observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (TextView) bindings[1], (LinearLayout) bindings[5]);
        this.subscriptionText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.cashButton = (RoundRectButton) bindings[3];
        this.cashButton.setTag(null);
        this.onePointButton = (RoundRectButton) bindings[4];
        this.onePointButton.setTag(null);

        setRootTag(root);

        // listeners
        cashClickListener = new OnClickListener(this, 1);
        // The ids 1 and 2 given here are the sourceId values that _internalCallbackOnClick
        // switches on.
        onePointClickListener = new OnClickListener(this, 2);
        // Sets 0x4, so the first executeBindings installs the listeners and colors and, because
        // 0x4 lies inside the 0x6 mask, also sets the texts.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 alone is enough: the text section tests 0x6, which includes 0x4, so a full refresh
            // still rebinds texts.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        IBuyBookPresenter presenter = this.presenter;
        // subscription
        SubscribeTheOneAdapterItem subscription = this.subscription;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // subscription != null
        boolean subscriptionJavaLangObjectNull = false;

        switch (sourceId) {
            case 1: {
                // A click does nothing unless both presenter and subscription are set; both
                // purchase calls pass the same book, subscription and count.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    subscriptionJavaLangObjectNull = (subscription) != (null);
                    if (subscriptionJavaLangObjectNull) {

                        presenter.onClickBuySubscriptionByCashFromSubscriptionDialog(subscription.getBook(), subscription.getSubscription(), subscription.getPurchaseCount());
                    }
                }
                break;
            }
            case 2: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    subscriptionJavaLangObjectNull = (subscription) != (null);
                    if (subscriptionJavaLangObjectNull) {

                        presenter.onClickBuySubscriptionByTheOnePointFromSubscriptionDialog(subscription.getBook(), subscription.getSubscription(), subscription.getPurchaseCount());
                    }
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 57 routes to setSubscription; any other unmatched id returns false.
        if (BR.presenter == variableId) {
            setPresenter((IBuyBookPresenter) variable);
        } else if (57 == variableId) {
            setSubscription((SubscribeTheOneAdapterItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(IBuyBookPresenter Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            // No mask in executeBindings tests 0x1; the presenter is read only when a click
            // arrives, so this rebind changes no views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setSubscription(SubscribeTheOneAdapterItem Subscription) {
        this.subscription = Subscription;
        synchronized (this) {
            // 0x2 lies in the 0x6 mask, so the texts are recomputed on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setter running during binding sets fresh
            // bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // subscription
        SubscribeTheOneAdapterItem subscription = this.subscription;
        // subscription.getPriceText()
        String subscriptionGetPriceText = null;
        // subscription.getDiscountLabel()
        String subscriptionGetDiscountLabel = null;
        // subscription.getTheOnePointPrice()
        String subscriptionGetTheOnePointPrice = null;
        // subscription.getIssueText()
        String subscriptionGetIssueText = null;
        // R.string.book_the_one_point
        String onePointButtonResourcesGetStringBookTheOnePoint = null;
        // R.string.issue_subscription_text
        String subscriptionTextResourcesGetStringIssueSubscriptionText = null;


        // True when the subscription changed (0x2) or on a full refresh (0x4).
        if ((dirtyFlags & 0x6L) != 0) {


            // With a null subscription the four strings stay null and are still passed to the
            // views and format strings below.
            if (subscription != null) {
                // read subscription.getPriceText()
                subscriptionGetPriceText = subscription.getPriceText();
                // read subscription.getDiscountLabel()
                subscriptionGetDiscountLabel = subscription.getDiscountLabel();
                // read subscription.getTheOnePointPrice()
                subscriptionGetTheOnePointPrice = subscription.getTheOnePointPrice();
                // read subscription.getIssueText()
                subscriptionGetIssueText = subscription.getIssueText();
            }


            // read R.string.book_the_one_point
            onePointButtonResourcesGetStringBookTheOnePoint = this.onePointButton.getResources().getString(R.string.book_the_one_point, subscriptionGetTheOnePointPrice);
            // read R.string.issue_subscription_text
            subscriptionTextResourcesGetStringIssueSubscriptionText = this.subscriptionText.getResources().getString(R.string.issue_subscription_text, subscriptionGetIssueText);
        }
        // batch finished

        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.subscriptionText, subscriptionTextResourcesGetStringIssueSubscriptionText);
            TextViewBindingAdapter.setText(this.subtitleText, subscriptionGetDiscountLabel);
            TextViewBindingAdapter.setText(this.cashButton, subscriptionGetPriceText);
            TextViewBindingAdapter.setText(this.onePointButton, onePointButtonResourcesGetStringBookTheOnePoint);
        }
        // Only a full refresh sets 0x4, so listeners and link colors are applied after
        // invalidateAll, not on each subscription change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.cashButton.setOnClickListener(this.cashClickListener);
            MyBindingAdapter.setBackgroundColor(this.cashButton, ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(this.cashButton, ThemeBindingHelper.linkColor());
            this.onePointButton.setOnClickListener(this.onePointClickListener);
            this.onePointButton.setTextColor(ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(this.onePointButton, ThemeBindingHelper.linkColor());
        }
    }
}
