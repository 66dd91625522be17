/*
 * Binds one menu tile, a sized RelativeLayout holding a cover image and a title, to a
 * StoreMenuHitItem and an IMenuHitPresenter. executeBindings copies the item's width, height,
 * title and image value into the views when the item changes or on a full refresh. A click
 * forwards the item's title and cache condition to the presenter. The presenter is read only at
 * click time, so changing it needs no view update.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.mainstore.adapteritem.presenter.IMenuHitPresenter;
import com.belroto.meb.view.MyBindingAdapter;

public class MenuItemBinding extends MenuItemBase implements OnClickListener.ClickHandler {
   public static final ViewDataBinding.IncludedLayouts sIncludes = null;
   public static final SparseIntArray sViewsWithIds = null;
   /**
    * Bits: 0x1 presenter, 0x2 menuItem (variable id 57), 0x4 full refresh.
    */
   public long mDirtyFlags = -1L;
   public final RelativeLayout rootLayout;
   public final android.view.View.OnClickListener clickListener;
   public final ImageView coverImage;
   public final TextView titleText;

   public MenuItemBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
   }

   public MenuItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0);
      this.rootLayout = (RelativeLayout) bindings[0];
      this.rootLayout.setTag(null);
      this.coverImage = (ImageView) bindings[1];
      this.coverImage.setTag(null);
      this.titleText = (TextView) bindings[2];
      this.titleText.setTag(null);
      setRootTag(root);
      this.clickListener = new OnClickListener(this, 1);
      invalidateAll();
   }

   @Override
   public void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }
      String title = null;
      StoreMenuHitItem menuItem = this.menuItem;
      int imageId = 0;
      // 6 is 0x2|0x4, so the item's values are applied after setMenuItem or invalidateAll, never
      // after setPresenter alone.
      long itemFlags = 6L & dirtyFlags;
      float itemWidth = 0.0F;
      float itemHeight;
      // With a null item the pass still runs and pushes width and height 0, a null title and image
      // value 0 into the views.
      if (itemFlags != 0L && menuItem != null) {
         itemHeight = menuItem.getItemHeight();
         itemWidth = menuItem.getItemWidth();
         title = menuItem.getTitle();
         // The value from getPosition() is what gets passed as the image id to
         // setRoundCornerImageId.
         imageId = menuItem.getPosition();
      } else {
         itemHeight = 0.0F;
      }
      if (itemFlags != 0L) {
         MyBindingAdapter.setLayoutWidth(this.rootLayout, itemWidth);
         MyBindingAdapter.setLayoutHeight(this.rootLayout, itemHeight);
         ImageView cover = this.coverImage;
         // The corner radius comes from the book_cover_radius dimension, resolved through the
         // image view's own resources.
         MyBindingAdapter.setRoundCornerImageId(cover, imageId, cover.getResources().getDimension(R.dimen.book_cover_radius));
         TextViewBindingAdapter.setText(this.titleText, title);
      }
      if ((dirtyFlags & 4L) != 0L) {
         // The listener only needs attaching once, so only a full refresh sets it.
         this.rootLayout.setOnClickListener(this.clickListener);
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         this.mDirtyFlags = 4L;
      }
      requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final void onViewClicked(int sourceId, View view) {
      IMenuHitPresenter presenter = this.presenter;
      StoreMenuHitItem menuItem = this.menuItem;
      // Presenter and item are both read at click time; if either is null the click is dropped.
      if (presenter != null && menuItem != null) {
         presenter.onClickMenuHit(menuItem.getTitle(), menuItem.getCacheCondition());
      }
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
      if (BR.presenter == variableId) {
         this.setPresenter((IMenuHitPresenter) value);
      } else {
         // Any id other than the presenter and 57 returns false, so the caller knows the variable
         // is not handled here.
         if (57 != variableId) {
            return false;
         }
         this.setMenuItem((StoreMenuHitItem) value);
      }
      return true;
   }

   public void setPresenter(IMenuHitPresenter presenter) {
      this.presenter = presenter;
      synchronized (this) {
         this.mDirtyFlags |= 1L;
      }
      this.notifyPropertyChanged(BR.presenter);
      super.requestRebind();
   }

   public void setMenuItem(StoreMenuHitItem menuItem) {
      this.menuItem = menuItem;
      synchronized (this) {
         this.mDirtyFlags |= 2L;
      }
      this.notifyPropertyChanged(57);
      super.requestRebind();
   }
}
