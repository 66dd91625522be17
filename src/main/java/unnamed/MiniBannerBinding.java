/*
 * Binds a mini banner row, filling a root layout, an image and a title from the item while a
 * presenter receives clicks. Setters record a dirty bit and request a rebind; executeBindings
 * later takes and clears the bits under the lock and updates only the views those bits cover. The
 * click listener reads presenter and item at click time, so a presenter change needs no view
 * update.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.mainstore.adapteritem.presenter.IMiniBannerPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class MiniBannerBinding extends BannerBindingBase implements OnClickListener.ClickHandler {
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds = null;
    /**
     * Starts with every bit set so a pending bind is reported before the first pass; bit 0x1 is
     * the presenter, 0x2 the item and 0x4 a full invalidation.
     */
    public long dirtyFlags = -1;
    public final LinearLayout rootLayout;
    public final ImageView imageView;
    public final TextView titleView;
    public final View.OnClickListener clickCallback;

    public MiniBannerBinding(DataBindingComponent j, View view) {
        // Maps three views from the inflated layout into the array the main constructor reads at
        // indexes 0 to 2.
        this(j, view, ViewDataBinding.mapBindings(j, view, 3, includes, viewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs: only the full-invalidation bit 0x4 remains, and
            // executeBindings treats it as covering both the item views and the click listener.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onViewClicked(int index, View view) {
        // presenter
        IMiniBannerPresenter presenter = this.presenter;
        // item
        MiniBannerData item = this.item;

        boolean presenterJavaLangObjectNull = false;

        // Only the presenter is checked; a null item is passed on as is.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


            presenter.onClickMiniBanner(item);
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((IMiniBannerPresenter) variable);
        }
        else if (BR.item == variableId) {
            setItem((MiniBannerData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }


    public void setPresenter(IMiniBannerPresenter presenter) {
        this.presenter = presenter;
        synchronized(this) {
            // Bit 0x1 is set, but executeBindings tests no mask containing it, so setting the
            // presenter alone changes no view.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    public void setItem(MiniBannerData item) {
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a setter called during this pass marks
            // a fresh bit and causes another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        float itemMeasuredWidth = 0f;
        float itemMeasuredHeight = 0f;
        java.lang.String itemBannerUrl = null;
        java.lang.String itemDisplayTitle = null;
        MiniBannerData item = this.item;

        // Mask 0x6 is item (0x2) or full invalidation (0x4); with a null item the defaults of 0
        // size and null URL and title are pushed to the views.
        if ((dirtyFlags & 0x6L) != 0) {



                if (item != null) {
                    // read item.displayTitle
                    itemDisplayTitle = item.getDisplayName();
                    // read item.bannerUrl
                    itemBannerUrl = item.getThumbnailPath();
                    // read item.measuredWidth
                    itemMeasuredWidth = item.getMeasuredWidth();
                    // read item.measuredHeight
                    itemMeasuredHeight = item.getMeasuredHeight();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            MyBindingAdapter.setLayoutWidth(this.rootLayout, itemMeasuredWidth);

            MyBindingAdapter.setLayoutHeight(this.imageView, itemMeasuredHeight);
            // The corner radius comes from a dimension resource, converted to pixels by
            // getDimension, on every such pass.
            MyBindingAdapter.setRoundCornerImageUrl(this.imageView, itemBannerUrl, imageView.getResources().getDimension(R.dimen.book_cover_radius));

            TextViewBindingAdapter.setText(this.titleView, itemDisplayTitle);
        }
        // The listener is attached only on a full invalidation, which the constructor triggers, so
        // it is set once per invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(clickCallback);
        }
    }

    public MiniBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[1];
        this.imageView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

}
