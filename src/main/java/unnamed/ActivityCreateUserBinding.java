package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_create_user: a frame that hosts the registration fragment.
 */
public abstract class ActivityCreateUserBinding extends ViewDataBinding {

  public final FrameLayout container;

  public ActivityCreateUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
