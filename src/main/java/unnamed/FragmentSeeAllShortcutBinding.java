/*
 * Keeps the search box and the view model's observable searchText in step in both directions, and
 * drives the clear button and the loading view from hasSearchText and isLoading. User edits go
 * through the TextWatcher into searchText. Changes in the model come back through onFieldChange, a
 * rebind and executeBindings, which writes to the box only when the text differs, so the two
 * directions do not bounce values back and forth. viewModel and presenter are stored untyped and
 * checked with instanceof where they are used, so an object of another type is kept but has no
 * effect.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.store.shortcut.seeallshortcut.ISeeAllShortcutPresenter;

/**
 * Binding of layout fragment_see_all_shortcut: the screen fills the list (recyclerView); the search box above it is
 * the view model's searchText both ways, its clear button shows while there is text (hasSearchText) and the loading
 * wheel while the categories are asked for.
 */
public class FragmentSeeAllShortcutBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts at -1 so the binding reads as pending until invalidateAll sets it to 1.
     */
    public long mDirtyFlags = -1L;
    public Object viewModel;
    public Object presenter;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public FragmentSeeAllShortcutBinding(DataBindingComponent bindingComponent, View root) {
        // With sViewsWithIds null, only tagged views fill the 2 slots; the recycler view comes
        // from slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public final EditText searchText;
    public final View clearButton;
    public final View loadingView;

    public FragmentSeeAllShortcutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 local fields are searchText, hasSearchText and isLoading, registered at ids 0, 1
        // and 2.
        super(bindingComponent, root, 3);
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        searchText = root.findViewById(com.belroto.meb.R.id.seeAllShortcutSearchText);
        clearButton = root.findViewById(com.belroto.meb.R.id.seeAllShortcutClear);
        loadingView = root.findViewById(com.belroto.meb.R.id.seeAllShortcutLoading);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Writing only when the text differs keeps the model from being set to its own
                // value again after executeBindings has just put that value into the box.
                if (viewModel instanceof SeeAllShortcutViewModel
                        && !text.toString().equals(((SeeAllShortcutViewModel) viewModel).getSearchText().get())) {
                    ((SeeAllShortcutViewModel) viewModel).getSearchText().set(text.toString());
                }
            }
        });
        clearButton.setOnClickListener(v -> {
            // If the presenter is of another type, or not set, the click does nothing.
            if (presenter instanceof ISeeAllShortcutPresenter) {
                ((ISeeAllShortcutPresenter) presenter).onClickClearSearchInput();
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
        if (BR.viewModel == variableId) {
            // The raw object is stored; variableChanged then marks bit 2, notifies property
            // listeners and requests a rebind.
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
        // 0 the search text, 1 whether there is some, 2 loading: each change rebinds.
        synchronized (this) {
            // Field changes use bit 4 and variable changes use bit 2; executeBindings clears both,
            // so either one only makes hasPendingBindings true.
            mDirtyFlags |= 4L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // If the view model is missing or of another type, all three registrations are dropped and
        // the views keep their last state.
        SeeAllShortcutViewModel model = viewModel instanceof SeeAllShortcutViewModel ? (SeeAllShortcutViewModel) viewModel : null;
        updateRegistration(0, model == null ? null : model.getSearchText());
        updateRegistration(1, model == null ? null : model.getHasSearchText());
        updateRegistration(2, model == null ? null : model.isLoading());
        if (model == null) {
            return;
        }
        String text = model.getSearchText().get();
        // A null model text counts as empty, so a null model value and an empty box ("") lead to
        // no setText call.
        if (!searchText.getText().toString().equals(text == null ? "" : text)) {
            searchText.setText(text);
        }
        // GONE rather than INVISIBLE, so the clear button and loading view give up their space
        // when hidden.
        clearButton.setVisibility(model.getHasSearchText().get() ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(model.isLoading().get() ? View.VISIBLE : View.GONE);
    }
}
