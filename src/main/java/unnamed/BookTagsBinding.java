/*
 * Shows a title from a title provider in the tag screen's title view; the other tag views are only
 * located here, not bound. setModel stores the provider, sets bit 1 and requests a rebind.
 * executeBindings then reads and clears the flags under the lock and copies the title to the view.
 * The constructor clears the view tags and calls invalidateAll() so the first pass runs.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;
import com.belroto.meb.view.FlowLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds a title provider to the title view. Dirty bit 1 is the model; bit 2 is set by invalidateAll() and
 * forces the first full pass.
 */
public class BookTagsBinding extends BookTagsBindingBase {

    /**
     * Starts all ones so the binding counts as pending before invalidateAll() runs.
     */
    public long mDirtyFlags = -1L;
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views listed here are found by resource id and placed at these slots of the 7-slot
        // array; slots 0 and 1 hold the root layout and the title view.
        sViewsWithIds.put(R.id.lineSeparatorView, 2);
        sViewsWithIds.put(R.id.tag_book_image, 3);
        sViewsWithIds.put(R.id.tag_book_image_spinner, 4);
        sViewsWithIds.put(R.id.tagContainer, 5);
        sViewsWithIds.put(R.id.tag_more_menu, 6);
    }

    public BookTagsBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, sIncludes, sViewsWithIds));
    }

    public BookTagsBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (ConstraintLayout) bindings[0], (View) bindings[2], (ImageView) bindings[3],
                (ProgressBar) bindings[4], (TextView) bindings[1], (FlowLayout) bindings[5], (ImageButton) bindings[6]);
        rootLayout.setTag(null);
        titleView.setTag(null);
        setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 2, dropping any earlier model bit; the mask 3 in executeBindings still
            // covers it.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 57 is the only variable accepted. Any other id returns false and leaves the model
        // unchanged.
        if (57 == variableId) {
            setModel((BookTitleProvider) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(BookTitleProvider Model) {
        this.model = Model;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Notifies listeners with the same id 57 that setVariable matches.
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setModel call made during binding keeps its
            // bit for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        BookTitleProvider model = this.model;
        String modelTitle = null;
        // Mask 3 is model (1) plus full pass (2). For example, flags 2 after invalidateAll() refresh the title
        // even when the model is null, which sets a null title.
        long dirtyModel = dirtyFlags & 3L;
        if (dirtyModel != 0) {
            if (model != null) {
                modelTitle = model.getTitle();
            }
        }
        if (dirtyModel != 0) {
            TextViewBindingAdapter.setText(this.titleView, modelTitle);
        }
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
