/*
 * Abstract data-binding base holding an ActionItem and an ActionListener, each set through an
 * abstract setter.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ModelBinding extends ViewDataBinding {

  public ActionItem primaryModel;
  public ActionListener secondaryModel;

  public ModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setPrimaryModel(ActionItem primaryModel);

  public abstract void setSecondaryModel(ActionListener secondaryModel);

  /**
   * Alias that only forwards to setSecondaryModel, so both names set the same variable.
   */
  public void setActionCallback(ActionListener actionCallback) {
    setSecondaryModel(actionCallback);
  }

}
