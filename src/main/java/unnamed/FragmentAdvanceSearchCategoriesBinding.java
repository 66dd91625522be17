/*
 * Binds the advance search categories screen to an untyped view model and presenter. Only the list
 * comes from the mapped slots; the back text, title and search button are looked up by id. Back
 * and search clicks reach the presenter only when it is an AdvanceSearchCategoriesPresenter. Each
 * rebind repaints the back and search texts and the link color from ThemeBindingHelper, and copies
 * the category name when the view model has the expected type.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.search.categories.AdvanceSearchCategoriesPresenter;
import com.belroto.meb.view.ThemeBindingHelper;

/**
 * Binding of layout fragment_advance_search_categories: the screen fills the list (recyclerView); above it the back
 * action and the group's name (categoryName), below it the search button, both to the presenter.
 */
public class FragmentAdvanceSearchCategoriesBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public Object viewModel;
    public Object presenter;
    public final android.widget.TextView backText;
    public final android.widget.TextView titleText;
    public final com.belroto.meb.view.RoundRectButton searchButton;

    public FragmentAdvanceSearchCategoriesBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots are mapped; only index 1, the list, is read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public FragmentAdvanceSearchCategoriesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are registered, so a later change to the category name shows only
        // at the next rebind that something else causes.
        super(bindingComponent, root, 0);
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        // These ids must be in the inflated layout; a missing back or search view leaves its field
        // null, and the listener setup below then throws.
        backText = root.findViewById(R.id.advanceSearchCategoriesBack);
        titleText = root.findViewById(R.id.advanceSearchCategoriesTitle);
        searchButton = root.findViewById(R.id.advanceSearchCategoriesSearch);
        backText.setOnClickListener(v -> {
            // The instanceof test turns a null or other-typed presenter into a silent no-op.
            if (presenter instanceof AdvanceSearchCategoriesPresenter) ((AdvanceSearchCategoriesPresenter) presenter).onClickBack();
        });
        searchButton.setOnClickListener(v -> {
            if (presenter instanceof AdvanceSearchCategoriesPresenter) ((AdvanceSearchCategoriesPresenter) presenter).onClickSearchButton();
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
        if (BR.viewModel == variableId) {
            this.viewModel = variable;
            variableChanged(BR.viewModel);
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
        backText.setText(LocalizationHelper.getString(R.string.search_advance_action_back));
        // Colors are reapplied on every rebind, so if linkColor returns a different value later,
        // the views pick it up at the next rebind.
        backText.setTextColor(ThemeBindingHelper.linkColor());
        searchButton.setText(LocalizationHelper.getString(R.string.search_advance_button_text));
        com.belroto.meb.view.MyBindingAdapter.setBackgroundColor(searchButton, ThemeBindingHelper.linkColor());
        com.belroto.meb.view.MyBindingAdapter.setRoundRectBorderColor(searchButton, ThemeBindingHelper.linkColor());
        // Without a view model of this type, the title keeps its previous text.
        if (viewModel instanceof AdvanceSearchCategoriesViewModel) {
            titleText.setText(((AdvanceSearchCategoriesViewModel) viewModel).getCategoryName());
        }
    }
}
