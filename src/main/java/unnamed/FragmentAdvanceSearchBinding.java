/*
 * Connects the advance search layout to a presenter and a view model, both held as untyped
 * variables. The constructor takes seven views from the mapped binding slots, wires four click
 * listeners that call the presenter once it is set, then tags the root and invalidates. Setting
 * either variable marks the binding dirty and requests a rebind. executeBindings then sets the
 * fixed back and search texts. When the view model is an AdvanceSearchViewModel, it also observes
 * the two labels through local fields 0 and 1 and copies them into the category and content-type
 * rows.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.search.advance.AdvanceSearchPresenter;

/**
 * Binding of layout fragment_advance_search: its views come from the layout by their tags and its variables are kept
 * for the screen that sets them. The back, category, content-type and search rows hand their clicks to the presenter;
 * the category and content-type rows show the view model's labels.
 */
public class FragmentAdvanceSearchBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public Object presenter;
    public Object viewModel;
    public final android.widget.EditText minEditText;
    public final android.widget.EditText maxEditText;
    public final com.belroto.meb.search.advance.MebRangeSeekBar<?> rangeSeekBar;
    public final TextView backText;
    public final TextView categoryText;
    public final TextView contentTypeText;
    public final TextView searchButton;

    public FragmentAdvanceSearchBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings is asked for 8 slots; indices 1 to 7 are read below, in the fixed order min,
        // max, range bar, back, category, content type, search.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public FragmentAdvanceSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, matching the two label registrations in executeBindings.
        super(bindingComponent, root, 2);
        this.minEditText = (android.widget.EditText) bindings[1];
        this.maxEditText = (android.widget.EditText) bindings[2];
        this.rangeSeekBar = (com.belroto.meb.search.advance.MebRangeSeekBar<?>) bindings[3];
        this.backText = (TextView) bindings[4];
        this.categoryText = (TextView) bindings[5];
        this.contentTypeText = (TextView) bindings[6];
        this.searchButton = (TextView) bindings[7];
        // Each listener reads presenter at click time, so a presenter set after construction is
        // used, and a click before any is set does nothing.
        backText.setOnClickListener(v -> { if (presenter != null) ((AdvanceSearchPresenter) presenter).onClickBack(); });
        categoryText.setOnClickListener(v -> { if (presenter != null) ((AdvanceSearchPresenter) presenter).onClickCategory(); });
        contentTypeText.setOnClickListener(v -> { if (presenter != null) ((AdvanceSearchPresenter) presenter).onClickContentType(); });
        searchButton.setOnClickListener(v -> { if (presenter != null) ((AdvanceSearchPresenter) presenter).onClickSearchButton(null); });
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
        if (BR.presenter == variableId) {
            this.presenter = variable;
            variableChanged(BR.presenter);
        } else if (BR.viewModel == variableId) {
            this.viewModel = variable;
            variableChanged(BR.viewModel);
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

    /** A label of the view model changed: the rows show it at the next rebind. */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns true for every field id, so a change in either registered label (0 or 1)
        // schedules a rebind.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        backText.setText(ResourceStrings.getString(R.string.search_advance_action_back));
        searchButton.setText(ResourceStrings.getString(R.string.search_advance_button_text));
        // A missing or other-typed view model stops here after the fixed texts, so the category
        // and content-type rows keep whatever they last showed.
        if (!(viewModel instanceof AdvanceSearchViewModel)) {
            return;
        }
        AdvanceSearchViewModel model = (AdvanceSearchViewModel) viewModel;
        // Registering again on each rebind keeps the observers on the current model's labels; a
        // new view model's labels replace the old ones at the same field ids.
        updateRegistration(0, model.getCategoriesLabel());
        updateRegistration(1, model.getContentTypeLabel());
        String categories = model.getCategoriesLabel().get();
        // A null categories label falls back to the group title text; the content-type label has
        // no fallback.
        categoryText.setText(categories != null ? categories : ResourceStrings.getString(R.string.search_advance_category_group_title));
        contentTypeText.setText(model.getContentTypeLabel().get());
    }
}
