/*
 * Abstract data binding for a page content layout: it keeps many image, overlay, divider and
 * layout views plus an included toolbar-title binding, and declares setters for the header and
 * item models that subclasses implement.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PageContentBinding extends ViewDataBinding {
   public final View dividerTop;
   public final FrameLayout playerFrame;
   public final ImageView coverImage;
   public final View tapOverlay;
   public final ImageView badgeImage;
   public final LinearLayout footerLayout;
   public final View dividerBottom;
   public final View coverOverlay;
   public final View shadowView;
   public final View focusView;
   public final ImageView iconImage;
   public final ImageView logoImage;
   public final View separatorView;
   public final ImageView thumbnailImage;
   public final ImageView arrowImage;
   public final ToolbarTitleWithActionButtonBinding contentPanel;
   public final ImageView statusImage;
   public CartTotal headerModel;
   public ViewActions itemModel;

   /**
    * Argument order must match the caller. The second argument is the root view passed to
    * ViewDataBinding, not the cover image; the coverImage field comes from coverImageImage,
    * thumbnailImage from thumbnailBadge and focusView from focusOverlay.
    */
   public PageContentBinding(Object bindingComponent,
                             View coverImage, int i, ImageView coverImageImage, TextView titleValue, TextView subtitleValue,
                             View coverOverlay, View shadowView, ImageView badgeImageImage, FrameLayout playerFrame, View dividerTopView, LinearLayout footerLayout, ImageView iconImageImage, View dividerBottom, ImageView thumbnailBadge, ImageView arrowImageImage, ProgressBar progress, View separatorView, TextView caption, RelativeLayout messageText, ImageView statusImageImage, TextView messageTextValue, ToolbarTitleWithActionButtonBinding toolbarTitleWithActionButton, View focusOverlay, View tapOverlay, ImageView logoImageImage) {
      super(bindingComponent, coverImage, i);
      this.coverImage = coverImageImage;
      this.coverOverlay = coverOverlay;
      this.shadowView = shadowView;
      this.badgeImage = badgeImageImage;
      this.playerFrame = playerFrame;
      this.dividerTop = dividerTopView;
      this.footerLayout = footerLayout;
      this.iconImage = iconImageImage;
      this.dividerBottom = dividerBottom;
      this.thumbnailImage = thumbnailBadge;
      this.arrowImage = arrowImageImage;
      this.separatorView = separatorView;
      this.statusImage = statusImageImage;
      // contentPanel is the included toolbar binding, not a view.
      this.contentPanel = toolbarTitleWithActionButton;
      this.focusView = focusOverlay;
      this.tapOverlay = tapOverlay;
      this.logoImage = logoImageImage;
   }

   public abstract void setItemModel(ViewActions model);

   public abstract void setHeaderModel(CartTotal model);
}
