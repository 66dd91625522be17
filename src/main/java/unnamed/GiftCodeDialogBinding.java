/*
 * Binds a gift-code dialog layout to a LoadStateViewModel and a GiftCodeDialogPresenter, showing,
 * hiding and enabling its parts from the model's error, empty, loading and content flags.
 * Observable changes arrive through onFieldChange, which sets one dirty bit per registration slot.
 * The setters set variable bits, invalidateAll sets the full-rebind bit 0x100, and each of these
 * paths requests a rebind. executeBindings then takes and clears the bits under the object lock,
 * re-reads only the observables whose bits are set, and pushes those values into the views. Typed
 * text flows back through inputListener, and the two buttons reach onViewClicked by their listener
 * ids.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.mainstore.buffet.GiftCodeDialogPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class GiftCodeDialogBinding
  extends GiftCodeDialogBindingBase
  implements OnClickListener.ClickHandler
{
  /**
   * No included layouts and no id-only views, so mapBindings has no extra lookups to make for this
   * layout.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds;
  public final FrameLayout rootFrame;
  public final LinearLayout buttonContainer;
  public final RoundRectButton submitButton;
  public final TextView titleText;
  public final LinearLayout panelLayout;
  public final TextView messageText;
  public final TextView errorText;
  public final ProgressBar progressBar;
  public final View.OnClickListener cancelClickListener;
  // writes the edited code back into the view model
  public ChangeListener inputListener = new ChangeListener()
  {
    @Override
    public void onChange()
    {
      // Runs on each text change once the full-rebind block has installed this listener as the
      // field's text watcher.
      String str = TextViewBindingAdapter.getTextString(GiftCodeDialogBinding.this.codeEditText);
      LoadStateViewModel localViewModel = GiftCodeDialogBinding.this.viewModel;
      // With no view model bound, the typed text is dropped.
      if (localViewModel != null)
      {
        ObservableField<String> localObservableField = localViewModel.getTitleText();
        if (localObservableField != null) {
          localObservableField.set(str);
        }
      }
    }
  };
  public final View.OnClickListener submitClickListener;
  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x100 before
   * any binding pass.
   */
  public long mDirtyFlags = -1L;
  
  static
  {
    sViewsWithIds = null;
  }
  
  public GiftCodeDialogBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    // Collects the layout's 10 bound views into an array indexed 0 to 9, which the three-argument
    // constructor unpacks.
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 10, sIncludes, sViewsWithIds));
  }
  
  public GiftCodeDialogBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // 6 is the number of observable slots this binding registers, matching slots 0 to 5 in
    // onFieldChange.
    super(paramDataBindingComponent, paramView, 6, (EditText)paramArrayOfObject[2], (RoundRectButton)paramArrayOfObject[8]);
    // Each view's binding tag is cleared once the view is held in a field, so the tag is not read
    // again.
    this.codeEditText.setTag(null);
    this.cancelButton.setTag(null);
    this.rootFrame = ((FrameLayout)paramArrayOfObject[0]);
    this.rootFrame.setTag(null);
    this.buttonContainer = ((LinearLayout)paramArrayOfObject[1]);
    this.buttonContainer.setTag(null);
    this.submitButton = ((RoundRectButton)paramArrayOfObject[3]);
    this.submitButton.setTag(null);
    this.titleText = ((TextView)paramArrayOfObject[4]);
    this.titleText.setTag(null);
    this.panelLayout = ((LinearLayout)paramArrayOfObject[5]);
    this.panelLayout.setTag(null);
    this.messageText = ((TextView)paramArrayOfObject[6]);
    this.messageText.setTag(null);
    this.errorText = ((TextView)paramArrayOfObject[7]);
    this.errorText.setTag(null);
    this.progressBar = ((ProgressBar)paramArrayOfObject[9]);
    this.progressBar.setTag(null);
    setRootTag(paramView);
    // The ids choose the branch in onViewClicked: 2 cancels through the view model, and 1 submits
    // through the presenter.
    this.cancelClickListener = new OnClickListener(this, 2);
    this.submitClickListener = new OnClickListener(this, 1);
    // Marks a full rebind, so the first pass wires listeners and colors and reads every
    // observable.
    invalidateAll();
  }
  
  /**
   * Slot 1 (isEmpty). Only a whole-object change id (BR._all) sets bit 0x2. Returning true lets
   * the framework schedule a rebind, and any other id returns false.
   */
  public final boolean onChangeCancelEnabled(ObservableBoolean paramObservableBoolean, int paramInt)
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
   * Slot 5 (the title field shown in the code box) sets bit 0x20.
   */
  public final boolean onChangeCodeText(ObservableField<String> paramObservableField, int paramInt)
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
   * Slot 3 (isContent) sets bit 0x8.
   */
  public final boolean onChangeLoadingFlag(ObservableBoolean paramObservableBoolean, int paramInt)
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
   * Slot 4 (the message field) sets bit 0x10.
   */
  public final boolean onChangeMessageText(ObservableField<String> paramObservableField, int paramInt)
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
   * Slot 2 (isLoading) sets bit 0x4.
   */
  public final boolean onChangeProgressFlag(ObservableBoolean paramObservableBoolean, int paramInt)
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
  
  /**
   * Slot 0 (isError) sets bit 0x1.
   */
  public final boolean onChangeSubmitEnabled(ObservableBoolean paramObservableBoolean, int paramInt)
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
  
  @Override
  public void executeBindings()
  {
    // bits 0x1-0x20 mark changed observables, 0x40/0x80 the variables, 0x100 a full rebind
    long l;
    synchronized (this)
    {
      // The bits are copied and cleared under the lock, so a change that arrives during this pass
      // sets fresh bits for the next pass instead of being lost.
      l = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    LoadStateViewModel localViewModel = this.viewModel;
    boolean localError;
    boolean localTitleVisible;
    String localMessage;
    String localTitle;
    boolean localEmpty;
    boolean localLoading;
    // 0x1bf covers every observable bit plus the view-model and full-rebind bits. A presenter-only
    // change (0x40) reads nothing, because the presenter is used only on click.
    if ((0x1bfL & l) != 0L)
    {
      // Each read also tests 0x180, so a new view model or a full rebind re-reads every
      // observable. With only 0x1 set, only isError is read.
      if ((l & 0x181L) != 0L)
      {
        ObservableBoolean localObservableBoolean;
        if (localViewModel != null) {
          localObservableBoolean = localViewModel.isError();
        } else {
          localObservableBoolean = null;
        }
        // Moves slot 0's listener to the current observable, or drops it when null, so later
        // isError changes return as onFieldChange slot 0.
        updateRegistration(0, localObservableBoolean);
        if (localObservableBoolean != null) {
          localError = localObservableBoolean.get();
        } else {
          localError = false;
        }
      }
      else
      {
        // This default never reaches a view, because the block that applies it tests the same
        // mask.
        localError = false;
      }
      if ((l & 0x182L) != 0L)
      {
        ObservableBoolean localObservableBoolean;
        if (localViewModel != null) {
          localObservableBoolean = localViewModel.isEmpty();
        } else {
          localObservableBoolean = null;
        }
        updateRegistration(1, localObservableBoolean);
        if (localObservableBoolean != null) {
          localEmpty = localObservableBoolean.get();
        } else {
          localEmpty = false;
        }
      }
      else
      {
        localEmpty = false;
      }
      if ((l & 0x184L) != 0L)
      {
        ObservableBoolean localObservableBoolean;
        if (localViewModel != null) {
          localObservableBoolean = localViewModel.isLoading();
        } else {
          localObservableBoolean = null;
        }
        updateRegistration(2, localObservableBoolean);
        if (localObservableBoolean != null) {
          localLoading = localObservableBoolean.get();
        } else {
          localLoading = false;
        }
      }
      else
      {
        localLoading = false;
      }
      if ((l & 0x188L) != 0L)
      {
        ObservableBoolean localObservableBoolean;
        if (localViewModel != null) {
          localObservableBoolean = localViewModel.isContent();
        } else {
          localObservableBoolean = null;
        }
        updateRegistration(3, localObservableBoolean);
        if (localObservableBoolean != null) {
          localTitleVisible = localObservableBoolean.get();
        } else {
          localTitleVisible = false;
        }
      }
      else
      {
        localTitleVisible = false;
      }
      if ((l & 0x190L) != 0L)
      {
        ObservableField<String> localField;
        if (localViewModel != null) {
          localField = localViewModel.getMessageText();
        } else {
          localField = null;
        }
        updateRegistration(4, localField);
        if (localField != null) {
          localMessage = localField.get();
        } else {
          localMessage = null;
        }
      }
      else
      {
        localMessage = null;
      }
      if ((l & 0x1a0L) != 0L)
      {
        ObservableField<String> localField;
        if (localViewModel != null) {
          localField = localViewModel.getTitleText();
        } else {
          localField = null;
        }
        updateRegistration(5, localField);
        if (localField != null) {
          localTitle = localField.get();
        } else {
          localTitle = null;
        }
      }
      else
      {
        localTitle = null;
      }
    }
    else
    {
      // No model-related bit is set, so every apply block below is skipped as well and these
      // defaults are never written.
      localTitle = null;
      localMessage = null;
      localError = false;
      localLoading = false;
      localEmpty = false;
      localTitleVisible = false;
    }
    if ((l & 0x1a0L) != 0L) {
      // Writing the same text back to the edit field can follow every keystroke, via
      // inputListener, the title field and the 0x20 bit. This relies on TextViewBindingAdapter.setText
      // skipping unchanged text to avoid a loop or a cursor jump.
      TextViewBindingAdapter.setText(this.codeEditText, localTitle);
    }
    // isEmpty enables the code field and submit button and shows the button row. A null view model
    // gives false, so the row is gone and both are disabled.
    if ((0x182L & l) != 0L)
    {
      this.codeEditText.setEnabled(localEmpty);
      MyBindingAdapter.goneUnless(this.buttonContainer, localEmpty);
      this.submitButton.setEnabled(localEmpty);
    }
    // Only a full rebind installs the text watcher, click listeners and theme colors. None of them
    // depends on a variable, so later passes leave them alone.
    if ((0x100L & l) != 0L)
    {
      TextViewBindingAdapter.setTextWatcher(this.codeEditText, null, null, null, this.inputListener);
      this.cancelButton.setOnClickListener(this.cancelClickListener);
      this.cancelButton.setTextColor(ThemeBindingHelper.linkColor());
      MyBindingAdapter.setRoundRectBorderColor(this.cancelButton, ThemeBindingHelper.linkColor());
      this.submitButton.setOnClickListener(this.submitClickListener);
      MyBindingAdapter.setBackgroundColor(this.submitButton, ThemeBindingHelper.linkColor());
      MyBindingAdapter.setRoundRectBorderColor(this.submitButton, ThemeBindingHelper.linkColor());
    }
    // isError enables the cancel button and both texts and shows the panel.
    if ((l & 0x181L) != 0L)
    {
      this.cancelButton.setEnabled(localError);
      MyBindingAdapter.goneUnless(this.panelLayout, localError);
      this.messageText.setEnabled(localError);
      this.errorText.setEnabled(localError);
    }
    if ((l & 0x188L) != 0L) {
      MyBindingAdapter.goneUnless(this.titleText, localTitleVisible);
    }
    // The message field is written into errorText, not messageText.
    if ((0x190L & l) != 0L) {
      TextViewBindingAdapter.setText(this.errorText, localMessage);
    }
    if ((l & 0x184L) != 0L) {
      MyBindingAdapter.goneUnless(this.progressBar, localLoading);
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      // Any set bit counts, including the presenter bit 0x40, for which executeBindings updates no
      // view.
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
      // Assigns rather than ORs. 0x100 alone is enough, because every mask in executeBindings
      // includes it.
      this.mDirtyFlags = 256L;
    }
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    // Slot numbers are those passed to updateRegistration, and each handler sets bit 1 << slot;
    // for example, slot 4 sets 0x10.
    switch (paramInt1)
    {
    default: 
      return false;
    case 5: 
      return onChangeCodeText((ObservableField)paramObject, paramInt2);
    case 4: 
      return onChangeMessageText((ObservableField)paramObject, paramInt2);
    case 3: 
      return onChangeLoadingFlag((ObservableBoolean)paramObject, paramInt2);
    case 2: 
      return onChangeProgressFlag((ObservableBoolean)paramObject, paramInt2);
    case 1: 
      return onChangeCancelEnabled((ObservableBoolean)paramObject, paramInt2);
    case 0: 
      return onChangeSubmitEnabled((ObservableBoolean)paramObject, paramInt2);
    }
  }
  
  @Override
  public final void onViewClicked(int paramInt, View paramView)
  {
    // Id 1 comes from submitClickListener and id 2 from cancelClickListener. Any other id does
    // nothing.
    if (paramInt != 1)
    {
      if (paramInt == 2)
      {
        LoadStateViewModel localLoadStateViewModel = this.viewModel;
        if (localLoadStateViewModel != null) {
          localLoadStateViewModel.cancel();
        }
      }
    }
    else
    {
      GiftCodeDialogPresenter localPresenter = this.presenter;
      LoadStateViewModel localLoadStateViewModel = this.viewModel;
      if (localPresenter != null) {
        // The presenter is handed the view model even when that is null. Without a presenter the
        // click is ignored.
        localPresenter.onClickSubmitGiftCode(localLoadStateViewModel);
      }
    }
  }
  
  @Override
  public boolean setVariable(int paramInt, Object paramObject)
  {
    // Returns false for any other variable id, telling the caller this layout does not take it.
    if (BR.presenter == paramInt)
    {
      setPresenter((GiftCodeDialogPresenter)paramObject);
      return true;
    }
    if (BR.viewModel == paramInt)
    {
      setViewModel((LoadStateViewModel)paramObject);
      return true;
    }
    return false;
  }
  
  public void setPresenter(GiftCodeDialogPresenter paramGiftCodeDialogPresenter)
  {
    // No view reads the presenter during binding. Bit 0x40 only makes a pass pending, and
    // onViewClicked reads this field at click time.
    this.presenter = paramGiftCodeDialogPresenter;
    synchronized (this)
    {
      this.mDirtyFlags |= 0x40;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }
  
  public void setViewModel(LoadStateViewModel paramLoadStateViewModel)
  {
    // Bit 0x80 makes the next pass re-read all six observables from the new model and move their
    // registrations off the old one.
    this.viewModel = paramLoadStateViewModel;
    synchronized (this)
    {
      this.mDirtyFlags |= 0x80;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }
}
