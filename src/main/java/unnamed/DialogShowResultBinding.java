/*
 * Abstract data-binding base for a result panel with a message, a confirm button inside a button
 * row, and a presenter set through an abstract setter.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.dialog.IDialogShowResultPresenter;

public abstract class DialogShowResultBinding extends ViewDataBinding {

  public final LinearLayout buttonContainer;

  public final Button confirmButton;

  /**
   * Starts null and changes only through setPresenter.
   */
  public IDialogShowResultPresenter mPresenter;

  /** The whole result panel (the layout's root), shown or hidden by the screen that includes it. */
  public final View container;

  public final TextView messageText;

  public DialogShowResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, LinearLayout buttonContainer, TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.buttonContainer = buttonContainer;
    // container is the same root view given to the superclass, not a separate child view.
    this.container = _root;
    this.messageText = message;
  }

  public abstract void setPresenter(IDialogShowResultPresenter presenter);

}
