/*
 * Binds one list row to a RecommendedTagBookViewModel item and a TagClickListener. The row shows
 * the item's tag name, and a tap on the row reports the item's tag id and name to the listener.
 * Nothing is observed, so only setPresenter, setViewModel and invalidateAll set bits in
 * dirtyFlags, which executeBindings then applies. Bit 0x1 marks the presenter, 0x2 the item, and
 * 0x4 a full invalidate that also attaches the row's click listener.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;

public class ProfileItemBinding extends ProfileItemBindingBase implements com.belroto.meb.generated.callback.OnClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id-only views; both slots come from tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts at -1, but the constructor's invalidateAll sets it to 0x4. It is only accessed under
     * the instance lock.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final View.OnClickListener clickListener;

    public ProfileItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public ProfileItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable ids are declared, and slot 1 is handed to the super constructor as
        // a TextView.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tagNameView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4, which both masks in executeBindings include, so the next pass
                // rebinds the text and attaches the row listener.
                this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit is set; there are no included bindings to ask.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no observable change ever marks this binding dirty.
        // Only setViewModel and setPresenter do.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for any BR id other than presenter or viewModel, so the caller can tell
        // the variable was not taken.
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((TagClickListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((RecommendedTagBookViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(TagClickListener Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public void setViewModel(RecommendedTagBookViewModel Item) {
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Copies and clears dirtyFlags under the lock, so a bit set during the pass survives for
        // the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RecommendedTagBookViewModel item = this.item;
        String itemTagNameString = null;

        if ((dirtyFlags & 0x6L) != 0) {
                if (item != null) {
                    // read item.tagName
                    itemTagNameString = item.getTagName();
                }
        }
        // Runs only on a full invalidate; the listener stays attached after that.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.tagNameView, itemTagNameString);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        TagClickListener presenter = this.presenter;
        RecommendedTagBookViewModel item = this.item;
        if (presenter != null && item != null) {
            presenter.onResult(item.getTagId(), item.getTagName());
        }
    }
}
