/*
 * Binds one ItemModel to a row. The model's title goes into titleView, and a tap on
 * containerLayout is passed to an ItemClickListener along with the current model. Each setter
 * stores its variable, sets a bit in mDirtyFlags under the instance lock and requests a rebind.
 * executeBindings later takes and clears those bits in one locked step and updates only the views
 * they cover. Bit 0x1 marks the click handler, 0x2 the item model and 0x4 a full invalidation.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.generated.callback.OnClickListener;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemTextBinding extends ItemTextBindingBase implements OnClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final LinearLayout containerLayout;
    public final TextView titleView;
    public final View.OnClickListener clickListener;

    /**
     * Only one listener (id 1) exists, so sourceId is not checked. Both variables are read at tap
     * time, so a handler set after binding is used without a rebind. With no handler the tap is
     * dropped, and a null model is passed on as null.
     */
    @Override
    public final void onViewClicked(int sourceId, View caller) {
        // read itemModel
        ItemModel viewItemModel = mItemModel;
        // read clickHandler
        ItemClickListener itemClickHandler = mClickHandler;


        boolean clickHandlerNotNull = (itemClickHandler) != (null);
        if (clickHandlerNotNull) {




            itemClickHandler.onItemClick(caller, viewItemModel);
        }
    }
    public long mDirtyFlags = -1L;

    public ItemTextBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a two-slot array: index 0 is the root LinearLayout and index 1 the
        // title TextView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public ItemTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields are tracked, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
        );
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        this.clickListener = new OnClickListener(this, 1);
        // rebind variables
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x4 alone selects every branch in
                // executeBindings, including the one-time listener attach.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setClickHandler(ItemClickListener clickHandler) {
        this.mClickHandler = clickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    public void setItemModel(ItemModel itemModel) {
        this.mItemModel = itemModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (30 == variableId) {
            setClickHandler((ItemClickListener) variable);
        }
        else if (57 == variableId) {
            setItemModel((ItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means a setter that runs during the pass sets
        // its bit for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemModelTitle = null;
        ItemModel itemModel = mItemModel;

        // 0x6 is a model change or a full invalidation. A click-handler change (0x1) alone updates
        // no view, since the handler is only read on tap. A null model leaves the title null,
        // which clears the text.
        if ((dirtyFlags & 0x6L) != 0) {


                if (itemModel != null) {
                    // read itemModel.title
                    itemModelTitle = itemModel.title;
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.containerLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, itemModelTitle);
        }
    }
}
