/*
 * Abstract data-binding base for an item card with title, subtitle, price, two images, a divider
 * and an overlay, plus two view-model variables set by abstract setters.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemCardBinding extends ViewDataBinding {

  public final ImageView coverView;

  public final View divider;

  public final View overlayView;

  public final TextView priceView;

  public final TextView subtitleView;

  public final ImageView thumbView;

  public final TextView titleView;

  /**
   * Both start null and change only through the setters below.
   */
  public PickedCommentPresenter mSecondaryViewModel;
  public CacheItemViewModel mPrimaryViewModel;

  public ItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, ImageView thumbnail, TextView subtitle, View more, TextView price,
      ImageView coverImage, View backgroundOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = title;
    // Names cross over here: thumbnail is stored in coverView and coverImage in thumbView, while
    // more becomes divider.
    this.coverView = thumbnail;
    this.subtitleView = subtitle;
    this.divider = more;
    this.priceView = price;
    this.thumbView = coverImage;
    this.overlayView = backgroundOverlay;
  }

  public abstract void setSecondaryViewModel(PickedCommentPresenter secondaryViewModel);

  public abstract void setPrimaryViewModel(CacheItemViewModel primaryViewModel);

}
