/*
 * Binds a cart summary row to a CartSummaryViewModel item and an IMyCartPresenter. It sets the
 * checkout button's text, enabled state and alpha, the total price, the stamp summary text, and
 * the visibility of the amount layout and of the summary. Item observables report through
 * onFieldChange as one dirty bit per slot, setItem and setPresenter add variable bits, and
 * invalidateAll sets the full-rebind bit; each of these requests a rebind. executeBindings
 * consumes the bits under the lock, re-reads only the affected observables and updates the
 * matching views, wiring click listeners and theme colors only on a full rebind. Icon and checkout
 * clicks go to the presenter along with the current item.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.mycart.IMyCartPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

public class StampAmountBinding
  extends CartItemViewModel
  implements OnClickListener.ClickHandler
{
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds;
  public final LinearLayout stampContainer;
  public final LinearLayout amountLayout;
  public final View.OnClickListener firstClickListener;
  public final View.OnClickListener secondClickListener;
  public long mDirtyFlags = -1L;
  
  static
  {
    // These four views have no binding expressions and are found by id, landing at array indices 6
    // to 9 for the base-class constructor.
    SparseIntArray localSparseIntArray = new SparseIntArray();
    sViewsWithIds = localSparseIntArray;
    localSparseIntArray.put(R.id.stampAmountTitle, 6);
    sViewsWithIds.put(R.id.stampRecyclerView, 7);
    sViewsWithIds.put(R.id.lineLayout, 8);
    sViewsWithIds.put(R.id.verticalLine_45, 9);
  }
  
  public StampAmountBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    // Fills a 10-entry view array, and the id map above places four of its views.
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 10, sIncludes, sViewsWithIds));
  }
  
  public StampAmountBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // Declares 6 observable slots and hands array entries to the base class in its parameter
    // order; for example, index 5 becomes the checkout button.
    super(paramDataBindingComponent, paramView, 6, (RoundRectButton)paramArrayOfObject[5], (ImageView)paramArrayOfObject[2], (View)paramArrayOfObject[8], (TextView)paramArrayOfObject[3], (TextView)paramArrayOfObject[6], (RecyclerView)paramArrayOfObject[7], (TextView)paramArrayOfObject[4], (Guideline)paramArrayOfObject[9]);
    this.checkoutButton.setTag(null);
    this.iconView.setTag(null);
    this.stampContainer = ((LinearLayout)paramArrayOfObject[0]);
    this.stampContainer.setTag(null);
    this.amountLayout = ((LinearLayout)paramArrayOfObject[1]);
    this.amountLayout.setTag(null);
    // Each bound view has its binding tag cleared once it is held in a field.
    this.stampSummaryText.setTag(null);
    this.totalPriceText.setTag(null);
    setRootTag(paramView);
    // Id 1 is later attached to the icon and id 2 to the checkout button, and onViewClicked
    // branches on these ids.
    this.firstClickListener = new OnClickListener(this, 1);
    this.secondClickListener = new OnClickListener(this, 2);
    // Leaves only bit 0x100 set, so the first pass reads every observable and wires the listeners.
    invalidateAll();
  }
  
  /**
   * Slot 1 (total price text). Only a BR._all change sets bit 0x2, and returning true schedules a
   * rebind.
   */
  public final boolean onChangeAmountText(ObservableField<String> paramObservableField, int paramInt)
  {
    if (paramInt == BR._all) {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x2;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Slot 4 (the loading flag) sets bit 0x10.
   */
  public final boolean onChangeEnabledFlag(ObservableBoolean paramObservableBoolean, int paramInt)
  {
    if (paramInt == BR._all) {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x10;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Slot 3 (hasStamps, as read for the checkout button) sets bit 0x8.
   */
  public final boolean onChangeShowFlag(ObservableBoolean paramObservableBoolean, int paramInt)
  {
    if (paramInt == BR._all) {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x8;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Slot 0 (checkout button text) sets bit 0x1.
   */
  public final boolean onChangeStampText(ObservableField<String> paramObservableField, int paramInt)
  {
    if (paramInt == BR._all) {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x1;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Slot 5 (stamp summary text) sets bit 0x20.
   */
  public final boolean onChangeTitleText(ObservableField<String> paramObservableField, int paramInt)
  {
    if (paramInt == BR._all) {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x20;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Slot 2 (hasStamps, as read for the amount layout) sets bit 0x4.
   */
  public final boolean onChangeVisibleFlag(ObservableBoolean paramObservableBoolean, int paramInt)
  {
    if (paramInt == BR._all) {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x4;
        return true;
      }
    }
    return false;
  }
  
  @Override
  public void executeBindings()
  {
    // bits 0x1-0x20 mark changed observables, 0x40/0x80 the variables, 0x100 a full rebind
    long l;
    synchronized (this)
    {
      // Snapshot and clear under the lock, so a change during this pass marks the next one.
      l = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    CartSummaryViewModel localItem = this.item;
    // Starts null because the slot 5 branch below has no else. The text is applied only when 0x1a0
    // is set.
    String localSummaryText = null;
    String localCheckoutText;
    boolean localAmountVisible;
    boolean localCheckoutEnabled;
    boolean localSummaryVisible;
    String localTotalText;
    float localCheckoutAlpha;
    // A presenter-only change (0x40) falls outside 0x1bf and reads nothing, because the presenter
    // is used only on click.
    if ((0x1bfL & l) != 0L)
    {
      // Adding 0x180 to each slot bit means a new item or a full rebind re-reads and re-registers
      // every observable.
      if ((l & 0x181L) != 0L)
      {
        ObservableField<String> localField;
        if (localItem != null) {
          localField = localItem.getCheckoutButtonText();
        } else {
          localField = null;
        }
        updateRegistration(0, localField);
        if (localField != null) {
          localCheckoutText = localField.get();
        } else {
          localCheckoutText = null;
        }
      }
      else
      {
        localCheckoutText = null;
      }
      if ((l & 0x182L) != 0L)
      {
        ObservableField<String> localField;
        if (localItem != null) {
          localField = localItem.getTotalPriceText();
        } else {
          localField = null;
        }
        updateRegistration(1, localField);
        if (localField != null) {
          localTotalText = localField.get();
        } else {
          localTotalText = null;
        }
      }
      else
      {
        localTotalText = null;
      }
      if ((l & 0x184L) != 0L)
      {
        ObservableBoolean localObservableBoolean;
        if (localItem != null) {
          localObservableBoolean = localItem.getHasStamps();
        } else {
          localObservableBoolean = null;
        }
        updateRegistration(2, localObservableBoolean);
        if (localObservableBoolean != null) {
          localAmountVisible = localObservableBoolean.get();
        } else {
          localAmountVisible = false;
        }
      }
      else
      {
        localAmountVisible = false;
      }
      // Slot 3 registers the same getHasStamps observable as slot 2, but its bit 0x8 drives the
      // checkout button instead of the amount layout.
      long localEnabledDirty = l & 0x188L;
      if (localEnabledDirty != 0L)
      {
        ObservableBoolean localObservableBoolean;
        if (localItem != null) {
          localObservableBoolean = localItem.getHasStamps();
        } else {
          localObservableBoolean = null;
        }
        updateRegistration(3, localObservableBoolean);
        if (localObservableBoolean != null) {
          localCheckoutEnabled = localObservableBoolean.get();
        } else {
          localCheckoutEnabled = false;
        }
        if (localEnabledDirty != 0L) {
          l |= localCheckoutEnabled ? 1024L : 512L;
        }
        // An item without stamps gives enabled false and alpha 0.3, a dimmed disabled button. With
        // stamps the button is enabled at alpha 1.0.
        localCheckoutAlpha = localCheckoutEnabled ? 1.0F : 0.3F;
      }
      else
      {
        localCheckoutEnabled = false;
        // 0.0 is never applied, because the alpha block below uses the same 0x188 mask.
        localCheckoutAlpha = 0.0F;
      }
      // The loading flag decides whether the stamp summary text is visible.
      if ((l & 0x190L) != 0L)
      {
        ObservableBoolean localObservableBoolean;
        if (localItem != null) {
          localObservableBoolean = localItem.getLoading();
        } else {
          localObservableBoolean = null;
        }
        updateRegistration(4, localObservableBoolean);
        if (localObservableBoolean != null) {
          localSummaryVisible = localObservableBoolean.get();
        } else {
          localSummaryVisible = false;
        }
      }
      else
      {
        localSummaryVisible = false;
      }
      if ((l & 0x1a0L) != 0L)
      {
        ObservableField<String> localField;
        if (localItem != null) {
          localField = localItem.getStampSummaryText();
        } else {
          localField = null;
        }
        updateRegistration(5, localField);
        if (localField != null) {
          localSummaryText = localField.get();
        }
      }
    }
    else
    {
      // No model bit is set, so every apply block is skipped as well and these defaults are not
      // written.
      localSummaryText = null;
      localCheckoutText = null;
      localTotalText = null;
      localCheckoutAlpha = 0.0F;
      localAmountVisible = false;
      localCheckoutEnabled = false;
      localSummaryVisible = false;
    }
    if ((l & 0x188L) != 0L)
    {
      // View.setAlpha exists only from API 11, so older builds get only the enabled state.
      if (ViewDataBinding.getBuildSdkInt() >= 11) {
        this.checkoutButton.setAlpha(localCheckoutAlpha);
      }
      this.checkoutButton.setEnabled(localCheckoutEnabled);
    }
    // A full rebind alone wires the click listeners and theme colors, because none of them depends
    // on the item.
    if ((0x100L & l) != 0L)
    {
      this.checkoutButton.setOnClickListener(this.secondClickListener);
      MyBindingAdapter.setBackgroundColor(this.checkoutButton, ThemeBindingHelper.linkColor());
      MyBindingAdapter.setRoundRectBorderColor(this.checkoutButton, ThemeBindingHelper.linkColor());
      this.iconView.setOnClickListener(this.firstClickListener);
    }
    if ((l & 0x181L) != 0L) {
      TextViewBindingAdapter.setText(this.checkoutButton, localCheckoutText);
    }
    if ((0x184L & l) != 0L) {
      MyBindingAdapter.goneUnless(this.amountLayout, localAmountVisible);
    }
    // Text (0x20) and visibility (0x10) of the summary update separately, so either can change
    // without the other.
    if ((l & 0x1a0L) != 0L) {
      TextViewBindingAdapter.setText(this.stampSummaryText, localSummaryText);
    }
    if ((0x190L & l) != 0L) {
      MyBindingAdapter.goneUnless(this.stampSummaryText, localSummaryVisible);
    }
    if ((l & 0x182L) != 0L) {
      TextViewBindingAdapter.setText(this.totalPriceText, localTotalText);
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      // Any set bit counts, including the presenter bit 0x40, for which no view is updated.
      if (this.mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Assigns rather than ORs. 0x100 is enough, because every apply mask includes it.
      this.mDirtyFlags = 256L;
    }
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    // Each handler sets bit 1 << slot, using the slot numbers given to updateRegistration; for
    // example, slot 3 sets 0x8.
    switch (paramInt1)
    {
    default: 
      return false;
    case 5: 
      return onChangeTitleText((ObservableField)paramObject, paramInt2);
    case 4: 
      return onChangeEnabledFlag((ObservableBoolean)paramObject, paramInt2);
    case 3: 
      return onChangeShowFlag((ObservableBoolean)paramObject, paramInt2);
    case 2: 
      return onChangeVisibleFlag((ObservableBoolean)paramObject, paramInt2);
    case 1: 
      return onChangeAmountText((ObservableField)paramObject, paramInt2);
    case 0: 
      return onChangeStampText((ObservableField)paramObject, paramInt2);
    }
  }
  
  @Override
  public final void onViewClicked(int paramInt, View paramView)
  {
    // Id 1 is the icon's listener and id 2 the checkout button's. Both are skipped without a
    // presenter, but a null item is passed on.
    if (paramInt != 1)
    {
      if (paramInt == 2)
      {
        IMyCartPresenter localPresenter = this.presenter;
        CartSummaryViewModel localItem = this.item;
        if (localPresenter != null) {
          localPresenter.updateCartItems(localItem);
        }
      }
    }
    else
    {
      IMyCartPresenter localPresenter = this.presenter;
      CartSummaryViewModel localItem = this.item;
      if (localPresenter != null) {
        localPresenter.setCartItems(localItem);
      }
    }
  }
  
  @Override
  public boolean setVariable(int paramInt, Object paramObject)
  {
    // Returns false for other variable ids, telling the caller this layout does not take them.
    if (BR.presenter == paramInt)
    {
      setPresenter((IMyCartPresenter)paramObject);
      return true;
    }
    if (BR.item == paramInt)
    {
      setItem((CartSummaryViewModel)paramObject);
      return true;
    }
    return false;
  }
  
  @Override
  public void setPresenter(IMyCartPresenter paramIMyCartPresenter)
  {
    // The presenter is read only at click time. Bit 0x40 just makes a pass pending.
    this.presenter = paramIMyCartPresenter;
    synchronized (this)
    {
      this.mDirtyFlags |= 0x40;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }
  
  @Override
  public void setItem(CartSummaryViewModel paramCartSummaryViewModel)
  {
    // Bit 0x80 makes the next pass re-read all six observables from the new item and move their
    // registrations to it.
    this.item = paramCartSummaryViewModel;
    synchronized (this)
    {
      this.mDirtyFlags |= 0x80;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }
}
