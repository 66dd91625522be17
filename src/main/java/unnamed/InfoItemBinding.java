/*
 * Binds an info row (title, subtitle, count text and cover image) to a DrawableOrTextItem that is
 * itself observed for changes. setItem and item notifications set bits in mDirtyFlags.
 * executeBindings takes those bits under the lock and re-reads only the item properties the bits
 * cover. The count text and title text are hidden when the item's text is null, and the cover
 * image when the item reports no drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;

public class InfoItemBinding extends InfoItemBindingBase {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds = null;
    public final RelativeLayout rootLayout;
    /**
     * Bits: 0x1 means the item was replaced or fully changed, 0x2 the item's field id 25 changed
     * and 0x4 a full invalidation. -1 marks everything dirty until the constructor narrows it to
     * 0x4.
     */
    public long mDirtyFlags = -1;

    public InfoItemBinding(DataBindingComponent bindingComponent, View root) {
        // Five tagged views are collected; four go to the base class and index 0 is kept as
        // rootLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    public InfoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves observable slot 0, which setItem registers for the item.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[1]
        );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.countText.setTag(null);
        this.coverImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((DrawableOrTextItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(DrawableOrTextItem Item) {
        // Registering lets property changes on the new item reach onFieldChange as local field 0;
        // passing null unregisters the previous item.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((DrawableOrTextItem) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeItem(DrawableOrTextItem Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemTitle = null;
        String stringValue_ = null;
        Drawable item1Drawable = null;
        boolean itemHasDrawable = false;
        boolean itemTextNotNull = false;

        DrawableOrTextItem item = this.mItem;
        // Example: a field-25 change gives dirtyFlags 0x2, which passes the 0x7 check but fails
        // the 0x5 check, so only the title is re-read.
        long bindingFlags = dirtyFlags & 0x7L;
        if (bindingFlags != 0) {

                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }

            if ((dirtyFlags & 0x5L) != 0) {

                if (item != null) {
                    // read item.hasDrawable
                    itemHasDrawable = item.getHasDrawable();
                    // read item.drawable
                    item1Drawable = item.getDrawable();
                    // read item.text
                    stringValue_ = item.getText();
                }

                // read (item.text) != (null)
                itemTextNotNull = stringValue_ != null;
            }
        }
        // With a null item every value here is null or false, so the title, count and cover are
        // all hidden.
        if ((dirtyFlags & 0x5L) != 0) {
            MyBindingAdapter.goneUnless(this.titleText, itemTextNotNull);
            TextViewBindingAdapter.setText(this.countText, stringValue_);
            MyBindingAdapter.goneUnless(this.countText, itemTextNotNull);
            ImageViewBindingAdapter.setImageDrawable(this.coverImage, item1Drawable);
            MyBindingAdapter.goneUnless(this.coverImage, itemHasDrawable);
        }
        if (bindingFlags != 0) {
            // read item.title
            TextViewBindingAdapter.setText(this.subtitleText, itemTitle);
        }
        // The link colour is applied only on full invalidation, so a theme colour change shows
        // only after invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            // read ColorTheme.linkColor
            this.subtitleText.setTextColor(ThemeBindingHelper.linkColor());
        }
    }


}
