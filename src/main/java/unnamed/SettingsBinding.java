/*
 * Abstract data-binding base for a settings screen. Its constructor receives the views of the
 * whole layout and keeps some image views and containers in named fields; a BookmarkFlags view
 * model is set through an abstract setter.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.view.RoundRectButton;

public abstract class SettingsBinding extends ViewDataBinding {

  public final ImageView arrowView;

  public final ImageView avatarView;

  public final ImageView badgeView;

  public final ImageView checkIcon;

  public final ImageView closeIcon;

  public final ImageView logoView;

  public final LinearLayout menuContainer;

  public final RelativeLayout panelContainer;

  /**
   * Starts null and changes only through setViewModel.
   */
  public BookmarkFlags mViewModel;

  public SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout action, TextView appBarText, Button back, Button confirm, LinearLayout container,
      RadioButton editModeRadio, LinearLayout editModeRadioLayout, ImageView imageView1,
      ImageView imageView2, RadioGroup radioGroup, LinearLayout titleContainer,
      LinearLayout titleSubContainer, LinearLayout toolbarContainer, ImageView versionLogo,
      TextView versionText, TextView versionTitle, LinearLayout view, TextView view2,
      TextView view3, RoundRectButton view4, ImageView view5, LinearLayout view6,
      RelativeLayout view7, TextView view8, RoundRectButton view9, RelativeLayout view10,
      RelativeLayout view11, TextView view12, TextView view13, RadioButton viewModeRadio,
      LinearLayout viewModeRadioLayout, RelativeLayout viewRoot, LinearLayout webLoadingContainer,
      LinearLayout webViewContainer, ImageView webViewLoading, ImageView webViewNetworkError) {
    super(_bindingComponent, _root, _localFieldCount);
    // Field names differ from argument names: imageView1 and imageView2 become avatarView and
    // badgeView, toolbarContainer becomes menuContainer, versionLogo becomes logoView, view5
    // becomes arrowView and view11 becomes panelContainer.
    this.avatarView = imageView1;
    this.badgeView = imageView2;
    this.menuContainer = toolbarContainer;
    this.logoView = versionLogo;
    this.arrowView = view5;
    this.panelContainer = view11;
    // webViewLoading and webViewNetworkError are held as checkIcon and closeIcon, so code that
    // needs the web loading or error images must use these two fields.
    this.checkIcon = webViewLoading;
    this.closeIcon = webViewNetworkError;
  }

  public abstract void setViewModel(BookmarkFlags viewModel);

}
