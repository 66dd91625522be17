/*
 * Binds a search category group row from four views found by id under the root, plus item and
 * presenter variables. Setting a variable, or a change in the item's icon or selected-text
 * observable, marks the row dirty and requests a rebind. Each pass registers those two observables
 * and copies the group's icon, name, selected text and arrow visibility into the views. A tap on
 * the row calls the presenter's onClickCategoryGroup with the item, but only when both have the
 * expected types.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.search.categorygroups.AdvanceSearchCategoryGroupsPresenter;

/**
 * Binding of layout recyclerview_item_search_category_group: an advanced search category group's row, its selection
 * icon, name, the categories picked in it (selectedText) and an arrow when it has categories; a tap goes to the
 * presenter.
 */
public class RecyclerviewItemSearchCategoryGroupBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public Object item;
    public Object presenter;

    public RecyclerviewItemSearchCategoryGroupBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public final android.widget.ImageView iconView;
    public final android.widget.TextView nameView;
    public final android.widget.TextView selectedTextView;
    public final View arrowView;

    public RecyclerviewItemSearchCategoryGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are looked up by id rather than taken from bindings, so the layout must contain
        // all four ids, because executeBindings uses them without null checks.
        super(bindingComponent, root, 2);
        iconView = root.findViewById(com.belroto.meb.R.id.categoryGroupIcon);
        nameView = root.findViewById(com.belroto.meb.R.id.categoryGroupName);
        selectedTextView = root.findViewById(com.belroto.meb.R.id.categoryGroupSelectedText);
        arrowView = root.findViewById(com.belroto.meb.R.id.categoryGroupArrow);
        // The listener reads presenter and item at tap time, so setting either later needs no new
        // listener. A null or mismatched variable makes the tap do nothing.
        root.setOnClickListener(v -> {
            if (presenter instanceof AdvanceSearchCategoryGroupsPresenter && item instanceof SearchCategoryGroupItem) {
                ((AdvanceSearchCategoryGroupsPresenter) presenter).onClickCategoryGroup((SearchCategoryGroupItem) item);
            }
        });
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
        if (BR.item == variableId) {
            this.item = variable;
            variableChanged(BR.item);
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
        // 0 the icon, 1 the picked categories' text: each change rebinds.
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Any other item, including null, yields null, so both slots are unregistered and the
        // views keep their last values.
        SearchCategoryGroupItem group = item instanceof SearchCategoryGroupItem ? (SearchCategoryGroupItem) item : null;
        updateRegistration(0, group == null ? null : group.getIcon());
        updateRegistration(1, group == null ? null : group.getSelectedText());
        if (group != null) {
            // The getters must return non-null observables whenever group is non-null, since get()
            // is called on them directly.
            iconView.setImageDrawable(group.getIcon().get());
            nameView.setText(group.getName());
            String selected = group.getSelectedText().get();
            selectedTextView.setText(selected);
            // Null or empty selected text hides the line; for example, an empty string gives GONE
            // and any non-empty string gives VISIBLE.
            selectedTextView.setVisibility(selected == null || selected.isEmpty() ? View.GONE : View.VISIBLE);
            // getHasCategories is read plainly rather than through an observable, so a change in
            // it shows only on the next pass.
            arrowView.setVisibility(group.getHasCategories() ? View.VISIBLE : View.GONE);
        }
    }
}
