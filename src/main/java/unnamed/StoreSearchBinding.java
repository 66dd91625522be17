/*
 * Binds the store search screen to a StoreSearchViewModel and a StoreSingleSearchPresenter,
 * including a nested content_not_found binding. Observed view-model fields, the two variable
 * setters and invalidateAll OR bits into mDirtyFlags. executeBindings snapshots those bits and
 * re-reads only the observables whose bits are set, re-registering each under its local field id.
 * It then sets visibility, enabled state, text and listeners on the views before running the
 * nested binding. Clicks on the clear and advanced-filter containers go to the presenter, and
 * searchTextListener writes typed text back into the search state's text field.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.search.StoreSingleSearchPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.ThemeBindingHelper;
import com.belroto.meb.view.viewmodel.ContentNotFoundViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ObservableField;
import androidx.databinding.InverseBindingListener;

public class StoreSearchBinding extends FragmentStoreSingleSearchBinding implements OnClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    /**
     * Bits 0x1 clear-visible, 0x2 search-container-visible, 0x4 loading-visible, 0x8 search-state
     * isLoading, 0x10 content-not-found model, 0x20 advanced filter enabled and 0x40 search text
     * follow local field ids 0 to 6 in order. Then come 0x80 presenter, 0x100 view model and 0x200
     * full refresh.
     */
    public long mDirtyFlags;

    public final RelativeLayout mClearSearchContainer;
    public final RelativeLayout mAdvanceFilterContainer;

    public final ImageView mClearIcon;

    public final FrameLayout mSearchContainer;

    /**
     * Nested binding for the included content_not_found layout. It keeps its own dirty flags, so
     * this class forwards invalidation, pending checks and execution to it.
     */
    public final ContentNotFoundBinding mContentNotFound;

    public final ProgressBar mLoadingIndicator;

    public final View.OnClickListener mClearClickListener;

    public final View.OnClickListener mAdvanceClickListener;

    static {
        // There are 13 slots in all. Slot 7, the search container, includes content_not_found,
        // whose binding lands in slot 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(7, new String[] {"content_not_found"}, new int[] {9}, new int[] {com.belroto.meb.R.layout.content_not_found});
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no expressions get slots 10 to 12 so the superclass can expose them.
        sViewsWithIds.put(com.belroto.meb.R.id.editTextLayout, 10);
        sViewsWithIds.put(com.belroto.meb.R.id.recyclerView, 11);
        sViewsWithIds.put(com.belroto.meb.R.id.advanceSearchTabletContainer, 12);
    }

    public StoreSearchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public StoreSearchBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // 7 is the number of observed fields. Slots 12, 6, 1, 10, 4, 11 and 0 go to views held by
        // the superclass; slots 2, 3, 5, 7, 8 and 9 are kept in this class.
        super(bindingComponent, root, 7
            , (FrameLayout) bindings[12]
            , (TextView) bindings[6]
            , (EditText) bindings[1]
            , (FrameLayout) bindings[10]
            , (ImageView) bindings[4]
            , (RecyclerView) bindings[11]
            , (RelativeLayout) bindings[0]
            );
        this.mDirtyFlags = -1L;
        this.linkTextView.setTag(null);
        this.searchEditText.setTag(null);
        this.themeFilterIcon.setTag(null);
        this.mClearSearchContainer = (RelativeLayout) bindings[2];
        this.mClearSearchContainer.setTag(null);
        this.mAdvanceFilterContainer = (RelativeLayout) bindings[3];
        this.mAdvanceFilterContainer.setTag(null);
        this.mClearIcon = (ImageView) bindings[5];
        this.mClearIcon.setTag(null);
        this.mSearchContainer = (FrameLayout) bindings[7];
        this.mSearchContainer.setTag(null);
        this.mContentNotFound = (ContentNotFoundBinding) bindings[9];
        // The nested binding is registered with this one rather than tagged like a view, since it
        // is a binding object.
        this.setContainedBinding(this.mContentNotFound);
        this.mLoadingIndicator = (ProgressBar) bindings[8];
        this.mLoadingIndicator.setTag(null);
        this.rootLayout.setTag(null);
        this.setRootTag(root);

        // Ids 1 and 2 select the branch taken in onViewClicked.
        this.mClearClickListener = new OnClickListener(this, 1);
        this.mAdvanceClickListener = new OnClickListener(this, 2);
        this.invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here too.
        if (mContentNotFound.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x200 stays set, which makes the first pass attach listeners and theme
                // settings. The nested binding is invalidated as well so its own values refresh.
                mDirtyFlags = 0x200L;
        }
        mContentNotFound.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids match the updateRegistration calls in executeBindings. Local id 1 carries the
        // search-container visibility and id 3 the search state's isLoading flag.
        switch (localFieldId) {
            case 0 :
                return onChangeClearVisible((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeSearchEnabled((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeLoadingFlag((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeFilterEnabled((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeContentNotFoundModel((ContentNotFoundViewModel) object, fieldId);
            case 5 :
                return onChangeAdvanceFilterVisible((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeSearchText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeClearVisible(ObservableBoolean ClearVisible, int fieldId) {
        // Only a BR._all notification marks the field dirty. Property-specific ids return false
        // and trigger no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSearchEnabled(ObservableBoolean SearchEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeLoadingFlag(ObservableBoolean LoadingFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFilterEnabled(ObservableBoolean FilterEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeContentNotFoundModel(ContentNotFoundViewModel ContentNotFoundModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeAdvanceFilterVisible(ObservableBoolean AdvanceFilterVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSearchText(ObservableField<String> SearchText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onViewClicked(int __internalClickHandlerFieldId, View view) {
        switch(__internalClickHandlerFieldId) {

            // A clear click needs both a presenter and a view model. It passes the view model's
            // search state, which may be null, to the presenter.
            case 1: {
                // presenter
                StoreSingleSearchPresenter presenter = mSearchPresenter;
                // viewModel
                StoreSearchViewModel viewModel = mViewModel;

                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (presenter) != (null);

                if (viewModelJavaLangObjectNull) {

                    if (viewModel != null) {
                        // read viewModel.searchViewModel
                        SearchState searchViewModel = viewModel.getSearchViewModel();

                        presenter.onClickClearSearchInput(searchViewModel);
                    }
                }
                break;
            }

            // An advanced-filter click needs only a presenter.
            case 2: {
                // presenter
                StoreSingleSearchPresenter presenter = mSearchPresenter;

                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (presenter) != (null);

                if (viewModelJavaLangObjectNull) {

                    presenter.onClickAdvanceFilter();
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The presenter is used in this pass only when bit 0x80 or 0x200 is set.
        StoreSingleSearchPresenter presenter = mSearchPresenter;
        StoreSearchViewModel viewModel = mViewModel;
        boolean advanceFilterEnabledGet;
        int loadingVisibility;
        ContentNotFoundViewModel contentNotFoundModel;
        String searchTextGet;
        int clearSearchVisibility;
        boolean searchInputEnabled;
        int searchContainerVisibility;

        // 0x37f covers every bit except the presenter's 0x80, which needs no value reads. The
        // defaults in the else branches only satisfy Java's definite assignment; each setter below
        // that reads these locals is guarded by a mask inside 0x37f.
        if ((dirtyFlags & 0x37fL) != 0) {

            // The filter flag is two getters deep. A null view model, sub-model or field reads as
            // false, which hides the clear icon.
            if ((dirtyFlags & 0x320L) != 0) {
                AdvanceSearchViewModel advanceSearchViewModel = null;
                ObservableBoolean advanceFilterEnabled = null;

                if (viewModel != null) {
                    // read viewModel.advanceSearchViewModel
                    advanceSearchViewModel = viewModel.getAdvanceSearchViewModel();
                }
                if (advanceSearchViewModel != null) {
                    // read viewModel.advanceSearchViewModel.filterEnabled
                    advanceFilterEnabled = advanceSearchViewModel.getFilterEnabled();
                }
                updateRegistration(5, advanceFilterEnabled);

                // read viewModel.advanceSearchViewModel.filterEnabled.get()
                advanceFilterEnabledGet = advanceFilterEnabled != null ? advanceFilterEnabled.get() : false;
            } else {
                advanceFilterEnabledGet = false;
            }
            // Starts as GONE, so the clear container stays hidden unless the clear-visible flag is
            // read as true.
            clearSearchVisibility = View.GONE;
            // Example: searchContainerVisible true gives VISIBLE, while false or a null view model
            // gives GONE.
            if ((dirtyFlags & 0x302L) != 0) {
                ObservableBoolean searchContainerVisible = null;

                if (viewModel != null) {
                    // read viewModel.searchContainerVisible
                    searchContainerVisible = viewModel.getSearchContainerVisible();
                }
                updateRegistration(1, searchContainerVisible);

                boolean searchContainerVisibleGet = searchContainerVisible != null ? searchContainerVisible.get() : false;
                if ((dirtyFlags & 0x302L) != 0) {
                    dirtyFlags |= searchContainerVisibleGet ? 0x8000L : 0x4000L;
                }

                // read viewModel.searchContainerVisible.get() ? View.VISIBLE : View.GONE
                searchContainerVisibility = searchContainerVisibleGet ? View.VISIBLE : View.GONE;
            } else {
                searchContainerVisibility = View.VISIBLE;
            }
            if ((dirtyFlags & 0x304L) != 0) {
                ObservableBoolean loadingVisible = null;

                if (viewModel != null) {
                    // read viewModel.loadingVisible
                    loadingVisible = viewModel.getLoadingVisible();
                }
                updateRegistration(2, loadingVisible);

                boolean loadingVisibleGet = loadingVisible != null ? loadingVisible.get() : false;
                if ((dirtyFlags & 0x304L) != 0) {
                    dirtyFlags |= loadingVisibleGet ? 0x800L : 0x400L;
                }

                // read viewModel.loadingVisible.get() ? View.VISIBLE : View.GONE
                loadingVisibility = loadingVisibleGet ? View.VISIBLE : View.GONE;
            } else {
                loadingVisibility = View.VISIBLE;
            }
            // The content-not-found model is registered here and handed to the nested binding
            // later. A null view model hands down null.
            if ((dirtyFlags & 0x310L) != 0) {

                if (viewModel != null) {
                    // read viewModel.contentNotFoundModel
                    contentNotFoundModel = viewModel.getContentNotFoundModel();
                } else {
                    contentNotFoundModel = null;
                }
                updateRegistration(4, contentNotFoundModel);
            } else {
                contentNotFoundModel = null;
            }
            // 0x349 groups the three values under the search state (clear-visible, isLoading,
            // search text) with the view-model and full-refresh bits, so the search state is
            // fetched once for all of them.
            if ((dirtyFlags & 0x349L) != 0) {
                SearchState viewModelSearchViewModel = null;

                if (viewModel != null) {
                    // read viewModel.searchViewModel
                    viewModelSearchViewModel = viewModel.getSearchViewModel();
                }
                // Example: clearVisible true sets VISIBLE; false or null keeps the GONE set
                // earlier.
                if ((dirtyFlags & 0x301L) != 0) {
                    ObservableBoolean clearVisible = null;

                    if (viewModelSearchViewModel != null) {
                        // read viewModel.searchViewModel.clearVisible
                        clearVisible = viewModelSearchViewModel.getClearVisible();
                    }
                    updateRegistration(0, clearVisible);

                    boolean clearVisibleGet = clearVisible != null ? clearVisible.get() : false;
                    if ((dirtyFlags & 0x301L) != 0) {
                        dirtyFlags |= clearVisibleGet ? 0x2000L : 0x1000L;
                    }

                    // read viewModel.searchViewModel.clearVisible.get() ? View.VISIBLE : View.GONE
                    if (clearVisibleGet) {
                        clearSearchVisibility = View.VISIBLE;
                    }
                } else {
                    clearSearchVisibility = View.VISIBLE;
                }
                // The edit text is enabled only while not loading. isLoading true disables it, and
                // a missing flag reads as not loading, which enables it.
                if ((dirtyFlags & 0x308L) != 0) {
                    ObservableBoolean searchViewModelIsLoading = null;

                    if (viewModelSearchViewModel != null) {
                        // read viewModel.searchViewModel.isLoading
                        searchViewModelIsLoading = viewModelSearchViewModel.isLoading();
                    }
                    updateRegistration(3, searchViewModelIsLoading);

                    // read !viewModel.searchViewModel.isLoading.get()
                    searchInputEnabled = !(searchViewModelIsLoading != null ? searchViewModelIsLoading.get() : false);
                } else {
                    searchInputEnabled = false;
                }
                if ((dirtyFlags & 0x340L) != 0) {
                    ObservableField<String> searchText = null;

                    if (viewModelSearchViewModel != null) {
                        // read viewModel.searchViewModel.searchText
                        searchText = viewModelSearchViewModel.getSearchText();
                    }
                    updateRegistration(6, searchText);

                    if (searchText != null) {
                        // read viewModel.searchViewModel.searchText.get()
                        searchTextGet = searchText.get();
                    } else {
                        searchTextGet = null;
                    }
                } else {
                    searchTextGet = null;
                }
            } else {
                clearSearchVisibility = View.VISIBLE;
                searchTextGet = null;
                searchInputEnabled = false;
            }
        } else {
            clearSearchVisibility = View.VISIBLE;
            searchTextGet = null;
            advanceFilterEnabledGet = false;
            searchContainerVisibility = View.VISIBLE;
            loadingVisibility = View.VISIBLE;
            contentNotFoundModel = null;
            searchInputEnabled = false;
        }

        // Applied only on a full refresh, because the link colour, localized hint, text watcher,
        // theme filters and both click listeners do not depend on the variables.
        if ((dirtyFlags & 0x200L) != 0) {
            this.linkTextView.setTextColor(ThemeBindingHelper.linkColor());
            this.searchEditText.setHint(LocalizationHelper.getString(com.belroto.meb.R.string.search_input_hint));
            TextViewBindingAdapter.setTextWatcher(this.searchEditText, null, null, null, searchTextListener);
            MyBindingAdapterKt.setEnableThemeFilter(this.themeFilterIcon, Boolean.TRUE);
            this.mClearSearchContainer.setOnClickListener(mClearClickListener);
            this.mAdvanceFilterContainer.setOnClickListener(mAdvanceClickListener);
            MyBindingAdapterKt.setEnableThemeFilter(this.mLoadingIndicator, Boolean.TRUE);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            this.searchEditText.setEnabled(searchInputEnabled);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            TextViewBindingAdapter.setText(this.searchEditText, searchTextGet);
        }
        // The confirm-search listener depends only on the presenter. It is reattached when the
        // presenter changes or on a full refresh.
        if ((dirtyFlags & 0x280L) != 0) {
            MyBindingAdapter.onConfirmSearchListener(this.searchEditText, presenter);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            this.mClearSearchContainer.setVisibility(clearSearchVisibility);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            // The clear icon is shown only while the advanced filter is enabled.
            MyBindingAdapter.goneUnless(this.mClearIcon, advanceFilterEnabledGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            this.mSearchContainer.setVisibility(searchContainerVisibility);
        }
        // Passing the model marks the nested binding dirty, and executeBindingsOn below applies
        // it.
        if ((dirtyFlags & 0x310L) != 0) {
            this.mContentNotFound.setViewModel(contentNotFoundModel);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            this.mLoadingIndicator.setVisibility(loadingVisibility);
        }
        // Runs last so the nested binding applies the model set just above in the same pass.
        executeBindingsOn(mContentNotFound);
    }
	// Listener Stub Implementations
    public InverseBindingListener searchTextListener = new InverseBindingListener() {

        // Copies the edit text into the search state's searchText field. That set fires field 6,
        // which reruns setText with the same string, and TextViewBindingAdapter.setText skips it.
        @Override
        public void onChange() {
            // Inverse of viewModel.searchViewModel.searchText.get()
            String viewModelSearchTextGet = TextViewBindingAdapter.getTextString(searchEditText);
            // viewModel
            StoreSearchViewModel viewModel = mViewModel;

            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelSearchViewModelJavaLangObjectNull = false;
            boolean viewModelSearchViewModelSearchTextJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            // Each link from view model to search state to field is null-checked. If any link is
            // missing, the typed text is not stored.
            if (viewModelJavaLangObjectNull) {

                SearchState viewModelSearchViewModel = viewModel.getSearchViewModel();
                viewModelSearchViewModelJavaLangObjectNull = (viewModelSearchViewModel) != (null);
                if (viewModelSearchViewModelJavaLangObjectNull) {

                    ObservableField<String> viewModelSearchViewModelSearchText = viewModelSearchViewModel.getSearchText();
                    viewModelSearchViewModelSearchTextJavaLangObjectNull = (viewModelSearchViewModelSearchText) != (null);
                    if (viewModelSearchViewModelSearchTextJavaLangObjectNull) {

                        viewModelSearchViewModelSearchText.set(viewModelSearchTextGet);
                    }
                }
            }
        }
    };

    @Override
    public void setPresenter(StoreSingleSearchPresenter presenter) {
        // Bit 0x80 only affects the confirm-search listener binding. The click handlers read
        // mSearchPresenter when they fire.
        this.mSearchPresenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public void setViewModel(StoreSearchViewModel viewModel) {
        // Bit 0x100 is in every value mask, so all observables are re-read and re-registered
        // against the new view model.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((StoreSingleSearchPresenter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((StoreSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
