/*
 * Binds a layout holding one RecyclerView to a root model. The constructor finds the list by id
 * and gives it a vertical LinearLayoutManager. setVariable stores item or presenter and requests a
 * rebind, and executeBindings applies the model. When item is a BindableRecyclerviewRootModel, its
 * adapter, divider and scroll listener go to the list; any other item, including null, leaves the
 * list unchanged. The last divider and listener added are remembered, so a rebind with the same
 * objects adds nothing.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.view.viewmodel.BindableRecyclerviewRootModel;

/**
 * Binding of layout bindable_recyclerview_layout: its views come from the layout by their tags and its variables are kept
 * for the screen that sets them.
 */
public class BindableRecyclerviewLayoutBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public Object item;
    public Object presenter;
    /** The list; its adapter, divider and scroll listener come from the root model (item). */
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * The drawable last turned into a divider decoration, compared by identity on each rebind.
     */
    private android.graphics.drawable.Drawable boundDivider;
    private androidx.recyclerview.widget.RecyclerView.OnScrollListener boundScrollListener;

    public BindableRecyclerviewLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public BindableRecyclerviewLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The layout must contain a view with the id bindableRecyclerView. Otherwise recyclerView
        // is null and the next line throws.
        recyclerView = root.findViewById(com.belroto.meb.R.id.bindableRecyclerView);
        // A LinearLayoutManager built from a context alone lays rows out vertically. It is set
        // once here rather than on each rebind.
        recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(root.getContext()));
        setRootTag(root);
        // invalidateAll sets the flags to 1 and requests a rebind, so executeBindings runs even
        // before any variable is set. With item still null, it returns early.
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // A null item or one of another type returns here after the flags are cleared, so nothing
        // is applied.
        if (!(item instanceof BindableRecyclerviewRootModel)) {
            return;
        }
        BindableRecyclerviewRootModel model = (BindableRecyclerviewRootModel) item;
        // Compared by identity: the same adapter is not set again, and a new adapter from the
        // model replaces the current one.
        if (recyclerView.getAdapter() != model.getRecyclerViewAdapter()) {
            recyclerView.setAdapter(model.getRecyclerViewAdapter());
        }
        // The divider between the rows, and the model's scroll listener: each added once.
        android.graphics.drawable.Drawable divider = model.getDividerDrawable();
        // A null divider is skipped, and a drawable identical to the last bound one adds nothing,
        // so repeated rebinds with the same model do not stack decorations.
        if (divider != null && divider != boundDivider) {
            // VERTICAL draws the divider between rows, which matches the vertical layout manager
            // set in the constructor.
            androidx.recyclerview.widget.DividerItemDecoration decoration = new androidx.recyclerview.widget.DividerItemDecoration(
                    recyclerView.getContext(), androidx.recyclerview.widget.DividerItemDecoration.VERTICAL);
            decoration.setDrawable(divider);
            recyclerView.addItemDecoration(decoration);
            boundDivider = divider;
        }
        androidx.recyclerview.widget.RecyclerView.OnScrollListener scrollListener = model.getOnScrollListener();
        // A null listener is skipped, and the same listener object is not added twice across
        // rebinds.
        if (scrollListener != null && scrollListener != boundScrollListener) {
            recyclerView.addOnScrollListener(scrollListener);
            // Remembered so the next rebind compares against this listener.
            boundScrollListener = scrollListener;
        }
    }
}
