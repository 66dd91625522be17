/*
 * Abstract data binding base that exposes a public PromotionCountdownItem2 viewModel field and
 * passes its constructor arguments to ViewDataBinding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BindingBase2 extends ViewDataBinding {
    public PromotionCountdownItem2 viewModel;
  public BindingBase2(Object o, View view, int i) {
    super(o, view, i);
  }
}
