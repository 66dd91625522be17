/*
 * Drives a sample button and a buy button from six bound values and a presenter. Each setter
 * stores its value, ORs its dirty bit under the lock, notifies its property id and requests a
 * rebind. executeBindings then takes and clears all bits at once and updates only the views whose
 * bits are set. The sample button's enabled state and alpha follow downloaded, its label comes
 * from the presenter given visible, and its visibility from loading. The buy button's enabled
 * state and alpha follow favorite, and its text is the title. Clicks reach the presenter through
 * listener ids 1 and 2.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class BookDetailButtonsBinding
  extends BookDetailBinding
  implements OnClickListener.ClickHandler
{
  public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  public static final SparseIntArray SPARSE_IDS = null;
  // dirty bits: 0x1 title, 0x2 downloaded, 0x4 loading, 0x8 presenter, 0x10 visible, 0x20 favorite, 0x40 all
  public long dirtyFlags = -1L;
  public final LinearLayout layout;
  public final RoundRectButton sampleButton;
  public final RoundRectButton buyButton;
  public final View.OnClickListener buyListener;
  public final View.OnClickListener sampleListener;
  
  public BookDetailButtonsBinding(DataBindingComponent bindingComponent, View root)
  {
    // mapBindings collects the three views in order: the layout, then the sample and buy buttons.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, SPARSE_IDS));
  }
  
  public BookDetailButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] views)
  {
    super(bindingComponent, root, 0);
    this.layout = ((LinearLayout)views[0]);
    // Clears the tag left on the inflated view after mapping; each button gets the same treatment.
    this.layout.setTag(null);
    this.sampleButton = ((RoundRectButton)views[1]);
    this.sampleButton.setTag(null);
    this.buyButton = ((RoundRectButton)views[2]);
    this.buyButton.setTag(null);
    setRootTag(root);
    // Ids 2 and 1 select the buy and sample branches in onViewClicked.
    this.buyListener = new OnClickListener(this, 2);
    this.sampleListener = new OnClickListener(this, 1);
    // Schedules the first full pass, so listeners, colors and all values are applied.
    invalidateAll();
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.dirtyFlags != 0L) {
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
      // Assigns rather than ORs: 0x40 is part of every mask in executeBindings, so it alone forces
      // every view update.
      this.dirtyFlags = 64L;
    }
    requestRebind();
  }
  
  @Override
  public void executeBindings()
  {
    long flags;
    // Flags are read and cleared in one locked step, so a setter running during the pass marks
    // bits for the next pass instead of losing them.
    synchronized (this)
    {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    String title = this.title;
    Boolean downloaded = this.downloaded;
    Boolean loading = this.loading;
    IBookDetailPresenter presenter = this.presenter;
    Boolean visible = this.visible;
    Boolean favorite = this.favorite;
    String sampleLabel = null;
    // 0x42 means downloaded changed or a full rebind; a null downloaded unboxes to false, giving a
    // disabled button at alpha 0.3.
    long sampleFlags = flags & 0x42L;
    float fullAlpha = 1.0F;
    boolean sampleEnabled;
    float sampleAlpha;
    if (sampleFlags != 0L)
    {
      sampleEnabled = ViewDataBinding.safeUnbox(downloaded);
      if (sampleFlags != 0L) {
        flags |= (sampleEnabled ? 256L : 128L);
      }
      sampleAlpha = sampleEnabled ? 1.0F : 0.3F;
    }
    else
    {
      // These placeholders are never applied, because the view updates below check the same mask.
      sampleEnabled = false;
      sampleAlpha = 0.0F;
    }
    // The label is recomputed when presenter (0x8), visible (0x10) or a full rebind is marked;
    // setVisible alone gives flags 0x10, which passes 0x58.
    if ((flags & 0x58L) != 0L)
    {
      boolean visibleValue = ViewDataBinding.safeUnbox(visible);
      if (presenter != null) {
        // With no presenter the label stays null, and the button text is set to null.
        sampleLabel = presenter.getSeriesLabel(visibleValue);
      }
    }
    long buyFlags = flags & 0x60L;
    float buyAlpha;
    boolean buyEnabled;
    if (buyFlags != 0L)
    {
      buyEnabled = ViewDataBinding.safeUnbox(favorite);
      if (buyFlags != 0L) {
        flags |= (buyEnabled ? 1024L : 512L);
      }
      // favorite true keeps alpha 1.0; false or null dims it to 0.3 and disables the button.
      buyAlpha = !buyEnabled ? 0.3F : fullAlpha;
    }
    else
    {
      buyAlpha = 0.0F;
      buyEnabled = false;
    }
    if ((0x42L & flags) != 0L)
    {
      // View.setAlpha exists only from API 11.
      if (ViewDataBinding.getBuildSdkInt() >= 11) {
        this.sampleButton.setAlpha(sampleAlpha);
      }
      this.sampleButton.setEnabled(sampleEnabled);
    }
    // Listeners and link colors are set only on a full rebind, not on single-value changes.
    if ((0x40L & flags) != 0L)
    {
      this.sampleButton.setOnClickListener(this.sampleListener);
      this.sampleButton.setTextColor(ThemeBindingHelper.linkColor());
      MyBindingAdapter.setRoundRectBorderColor(this.sampleButton, ThemeBindingHelper.linkColor());
      this.buyButton.setOnClickListener(this.buyListener);
      MyBindingAdapter.setBackgroundColor(this.buyButton, ThemeBindingHelper.linkColor());
      MyBindingAdapter.setRoundRectBorderColor(this.buyButton, ThemeBindingHelper.linkColor());
    }
    if ((flags & 0x58L) != 0L) {
      TextViewBindingAdapter.setText(this.sampleButton, sampleLabel);
    }
    if ((0x44L & flags) != 0L) {
      MyBindingAdapter.goneUnless(this.sampleButton, loading);
    }
    if ((0x60L & flags) != 0L)
    {
      if (ViewDataBinding.getBuildSdkInt() >= 11) {
        this.buyButton.setAlpha(buyAlpha);
      }
      this.buyButton.setEnabled(buyEnabled);
    }
    if ((flags & 0x41L) != 0L) {
      TextViewBindingAdapter.setText(this.buyButton, title);
    }
  }
  
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // The constructor registers zero observed fields, so no field change ever needs a rebind.
    return false;
  }
  
  @Override
  public final void onViewClicked(int sourceId, View view)
  {
    boolean hasPresenter = false;
    // An unknown source id or a null presenter makes a click do nothing.
    switch (sourceId)
    {
    case 1:
    {
      IBookDetailPresenter presenter = this.presenter;
      hasPresenter = presenter != null;
      if (hasPresenter) {
        presenter.onClickGetSampleButton();
      }
      break;
    }
    case 2:
    {
      IBookDetailPresenter presenter = this.presenter;
      hasPresenter = presenter != null;
      if (hasPresenter) {
        presenter.onClickBuyButton();
      }
      break;
    }
    }
  }
  
  @Override
  public boolean setVariable(int variableId, Object value)
  {
    boolean handled = true;
    // Each id matches the one its setter passes to notifyPropertyChanged; unknown ids return
    // false, and a value of the wrong type throws ClassCastException.
    if (4 == variableId) {
      setTitle((String)value);
    } else if (12 == variableId) {
      setDownloaded((Boolean)value);
    } else if (40 == variableId) {
      setLoading((Boolean)value);
    } else if (BR.presenter == variableId) {
      setPresenter((IBookDetailPresenter)value);
    } else if (21 == variableId) {
      setVisible((Boolean)value);
    } else if (11 == variableId) {
      setFavorite((Boolean)value);
    } else {
      handled = false;
    }
    return handled;
  }
  
  @Override
  public void setDownloaded(Boolean downloaded)
  {
    this.downloaded = downloaded;
    synchronized (this)
    {
      // Marks only the sample button's enabled state and alpha for the next pass.
      this.dirtyFlags = (0x2 | this.dirtyFlags);
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }
  
  @Override
  public void setFavorite(Boolean favorite)
  {
    this.favorite = favorite;
    synchronized (this)
    {
      // Marks the buy button's enabled state and alpha.
      this.dirtyFlags = (0x20 | this.dirtyFlags);
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }
  
  @Override
  public void setLoading(Boolean loading)
  {
    this.loading = loading;
    synchronized (this)
    {
      // Marks the sample button's visibility.
      this.dirtyFlags |= 0x4;
    }
    notifyPropertyChanged(40);
    super.requestRebind();
  }
  
  @Override
  public void setPresenter(IBookDetailPresenter presenter)
  {
    this.presenter = presenter;
    synchronized (this)
    {
      // Marks the sample label, which is fetched from the presenter.
      this.dirtyFlags |= 0x8;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }
  
  @Override
  public void setTitle(String title)
  {
    this.title = title;
    synchronized (this)
    {
      // Marks the buy button's text.
      this.dirtyFlags |= 1;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  
  @Override
  public void setVisible(Boolean visible)
  {
    this.visible = visible;
    synchronized (this)
    {
      // Marks the sample label, whose value is passed to presenter.getSeriesLabel.
      this.dirtyFlags = (0x10 | this.dirtyFlags);
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }
}
