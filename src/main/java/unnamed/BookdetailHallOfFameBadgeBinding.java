package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Binding of layout bookdetail_hall_of_fame_badge: its views come from the layout by their tags and its variables are kept
 * for the screen that sets them.
 */
public class BookdetailHallOfFameBadgeBinding extends HallOfFameBadgeBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public Object badge;
    public Object presenter;

    public BookdetailHallOfFameBadgeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    /** The badge picture the title item picks for the book's hall-of-fame flags. */
    public final android.widget.ImageView badgeView;

    public BookdetailHallOfFameBadgeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        badgeView = root.findViewById(com.belroto.meb.R.id.hallOfFameBadgeImage);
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (57 == variableId) {
            this.badge = variable;
            variableChanged(57);
        } else if (BR.presenter == variableId) {
            this.presenter = variable;
            variableChanged(BR.presenter);
        } else {
            return false;
        }
        return true;
    }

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
        // The title item hands the badge (its coverBadge) on through setBadge; a book with no badge shows none.
        android.graphics.drawable.Drawable shown = badge instanceof android.graphics.drawable.Drawable ? (android.graphics.drawable.Drawable) badge : null;
        badgeView.setImageDrawable(shown);
        badgeView.setVisibility(shown != null ? View.VISIBLE : View.GONE);
    }
}
