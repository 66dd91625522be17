/*
 * Keeps the comment author header's eight variables and one dirty-flag word that drives Android
 * data binding's rebind cycle. Constructing it tags the root and invalidates everything. Each
 * typed setter or setVariable stores a value, sets a dirty bit, notifies listeners and asks for a
 * rebind. executeBindings then clears the flags, so hasPendingBindings reports false. The flags
 * are read and written only inside synchronized(this) blocks.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Binding of layout comment_author: its views come from the layout by their tags and its variables are kept
 * for the screen that sets them.
 */
public class CommentAuthorBinding extends ViewDataBinding {

    /**
     * With no included layouts and no id table, mapBindings finds no included layouts and no views
     * by id.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts at -1, with every bit set. invalidateAll sets it to 1, a variable change ORs in 2 and
     * executeBindings resets it to 0; any non-zero value counts as pending.
     */
    public long mDirtyFlags = -1L;
    /**
     * The variables are held as Object, so the typed setters below box their int and boolean
     * values into these fields.
     */
    public Object authorName;
    public Object postedDate;
    public Object statusText;
    public Object authorLabel;
    public Object authorIcon;
    public Object labelColor;
    public Object visible;
    public Object presenter;

    public CommentAuthorBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    /**
     * Passes 0 local fields to the superclass, so no observable field is watched and onFieldChange
     * has nothing to report.
     */
    public CommentAuthorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Returns true when the id matched a branch and the value was stored, and false otherwise, so
     * the caller learns that this binding does not take that variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (57 == variableId) {
            this.authorName = variable;
            variableChanged(57);
        } else if (57 == variableId) {
            this.postedDate = variable;
            variableChanged(57);
        } else if (57 == variableId) {
            this.statusText = variable;
            variableChanged(57);
        } else if (57 == variableId) {
            this.authorLabel = variable;
            variableChanged(57);
        } else if (57 == variableId) {
            this.authorIcon = variable;
            variableChanged(57);
        } else if (57 == variableId) {
            this.labelColor = variable;
            variableChanged(57);
        } else if (57 == variableId) {
            this.visible = variable;
            variableChanged(57);
        } else if (BR.presenter == variableId) {
            this.presenter = variable;
            variableChanged(BR.presenter);
        } else {
            return false;
        }
        return true;
    }

    // The comment row (CommentItemBinding) hands its author header these values one by one.
    public void setAuthorName(String authorName) { this.authorName = authorName; variableChanged(57); }

    public void setPostedDate(String postedDate) { this.postedDate = postedDate; variableChanged(57); }

    public void setStatusText(String statusText) { this.statusText = statusText; variableChanged(57); }

    public void setAuthorLabel(String authorLabel) { this.authorLabel = authorLabel; variableChanged(57); }

    public void setAuthorIcon(android.graphics.drawable.Drawable authorIcon) { this.authorIcon = authorIcon; variableChanged(57); }

    public void setLabelColor(int labelColor) { this.labelColor = labelColor; variableChanged(57); }

    public void setVisible(boolean visible) { this.visible = visible; variableChanged(57); }

    /**
     * Every setter goes through here: it marks the binding dirty, notifies listeners of the id,
     * then schedules a rebind that reaches executeBindings.
     */
    private void variableChanged(int variableId) {
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(variableId);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
