/*
 * Binds a search-input row to a SearchDisplayModeGrid view model and a StoreSingleSearchPresenter.
 * Setting either variable, or a change notice from one of three observed view-model fields, sets a
 * dirty bit and requests a rebind. executeBindings then reads only the values whose bits are dirty
 * and re-registers those observables. It updates the EditText's enabled state and text, the clear
 * area's visibility and the search-confirm hook. Typed text flows back through the inverse
 * listener into searchText, and the two click listeners reach the presenter through onViewClicked.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.search.StoreSingleSearchPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ObservableField;
import androidx.databinding.InverseBindingListener;

public class RecyclerviewItemSearchInputBinding extends BaseSearchBinding implements OnClickListener.ClickHandler {

  
  public static final ViewDataBinding.IncludedLayouts includes;
  public static final SparseIntArray viewsWithIds;
  static {
    includes = null;
    viewsWithIds = null;
  }
  public final LinearLayout linearLayout;
  public final RelativeLayout relativeLayout;
  public final ImageView imageView;
  public final View.OnClickListener advanceFilterClickListener;
  public final View.OnClickListener clearClickListener;
  // Writes the edited text back into viewModel.searchText
  public InverseBindingListener searchInputandroidTextAttrChanged = new InverseBindingListener() {
      @Override
      public void onChange() {
          String callbackArg_0 = TextViewBindingAdapter.getTextString(searchInput);
          SearchDisplayModeGrid viewModel = RecyclerviewItemSearchInputBinding.this.viewModel;

          // A null viewModel or a null searchText field drops the typed text without error.
          if (viewModel != null) {
              ObservableField<String> viewModelSearchText = viewModel.getSearchText();

              if (viewModelSearchText != null) {
                  viewModelSearchText.set(callbackArg_0);
              }
          }
      }
  };

  // dirty flags: 0x1L clearVisible, 0x2L isLoading, 0x4L searchText, 0x8L presenter, 0x10L viewModel, 0x20L full rebind
  public long dirtyFlags = -1L;
  public RecyclerviewItemSearchInputBinding(DataBindingComponent bindingComponent, View root) {
    // Four slots: the root LinearLayout (0), the EditText (1), the clear RelativeLayout (2) and
    // the ImageView (3).
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
  }
  public RecyclerviewItemSearchInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 is the count of observable slots, matching local ids 0 to 2 used by updateRegistration and
    // onFieldChange.
    super(bindingComponent, root, 3
        , (EditText) bindings[1]
        );
    this.searchInput.setTag(null);
    this.linearLayout = (LinearLayout) bindings[0];
    this.linearLayout.setTag(null);
    this.relativeLayout = (RelativeLayout) bindings[2];
    this.relativeLayout.setTag(null);
    this.imageView = (ImageView) bindings[3];
    this.imageView.setTag(null);
    setRootTag(root);
    // The ids given here come back as sourceId in onViewClicked: 1 for clear and 2 for advance
    // filter.
    this.advanceFilterClickListener = new OnClickListener(this, 2);
    this.clearClickListener = new OnClickListener(this, 1);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // On the first pass, 0x20 satisfies every mask below (0x37, 0x31, 0x32, 0x34 and 0x28), so
        // all values are read and all views are set.
        dirtyFlags = 0x20L;
    }
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      if (BR.presenter == variableId) {
        setPresenter((StoreSingleSearchPresenter) variable);
      }
      else if (BR.viewModel == variableId) {
        setViewModel((SearchDisplayModeGrid) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setPresenter(StoreSingleSearchPresenter Presenter) {
    this.presenter = Presenter;
    synchronized(this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local ids follow the updateRegistration calls in executeBindings. Case 0 (clearVisible) sets
    // 0x1, case 1 (isLoading) sets 0x2 and case 2 (searchText) sets 0x4, so only the dependent
    // views update.
    switch (localFieldId) {
        case 0 :
            return onChangeEnabled((ObservableBoolean) object, fieldId);
        case 1 :
            return onChangeLoading((ObservableBoolean) object, fieldId);
        case 2 :
            return onChangeText((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeLoading(ObservableBoolean viewModelLoading, int fieldId) {
    // Only a whole-object notice (BR._all) is acted on. Any other field id returns false and
    // leaves the flags unchanged.
    if (fieldId == BR._all) {
      synchronized(this) {
              dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeEnabled(ObservableBoolean viewModelEnabled, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
              dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeText(ObservableField<String> viewModelSearchText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
              dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  public void setViewModel(SearchDisplayModeGrid ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    StoreSingleSearchPresenter presenter = this.presenter;
    SearchDisplayModeGrid viewModel = this.viewModel;
    String viewModelSearchTextGet = null;
    boolean viewModelEnabledNotLoading = false;
    int viewModelClearVisibleViewVisibility = 0;

    // 0x37 is every bit except presenter (0x8), so a presenter-only change skips all view-model
    // reads.
    if ((dirtyFlags & 0x37L) != 0) {


        // 0x31 means clearVisible, viewModel or full rebind. The field is fetched again and
        // registered at slot 0, so swapping view models moves observation to the new object. A
        // null viewModel registers null and yields GONE.
        if ((dirtyFlags & 0x31L) != 0) {
                ObservableBoolean viewModelClearVisible = null;
                boolean viewModelClearVisibleGet = false;

                if (viewModel != null) {
                    // read viewModel.clearVisible
                    viewModelClearVisible = viewModel.getClearVisible();
                }
                updateRegistration(0, viewModelClearVisible);


                if (viewModelClearVisible != null) {
                    // read viewModel.clearVisible.get()
                    viewModelClearVisibleGet = viewModelClearVisible.get();
                }
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModelClearVisibleGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read viewModel.clearVisible.get() ? View.VISIBLE : View.GONE
                viewModelClearVisibleViewVisibility = viewModelClearVisibleGet ? View.VISIBLE : View.GONE;
        }
        // 0x32 means isLoading, viewModel or full rebind. The input is enabled only when loading
        // reads false, so with a null viewModel it is enabled.
        if ((dirtyFlags & 0x32L) != 0) {
                ObservableBoolean viewModelLoading = null;
                boolean viewModelLoadingGet = false;

                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelLoading = viewModel.isLoading();
                }
                updateRegistration(1, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.isLoading.get()
                    viewModelLoadingGet = viewModelLoading.get();
                }


                // read !viewModel.isLoading.get()
                viewModelEnabledNotLoading = !viewModelLoadingGet;
        }
        // 0x34 means searchText, viewModel or full rebind. Without a view model or field, the text
        // passed on is null.
        if ((dirtyFlags & 0x34L) != 0) {
                ObservableField<String> viewModelSearchText = null;

                if (viewModel != null) {
                    // read viewModel.searchText
                    viewModelSearchText = viewModel.getSearchText();
                }
                updateRegistration(2, viewModelSearchText);


                if (viewModelSearchText != null) {
                    // read viewModel.searchText.get()
                    viewModelSearchTextGet = viewModelSearchText.get();
                }
        }
    }
    if ((dirtyFlags & 0x32L) != 0) {

        this.searchInput.setEnabled(viewModelEnabledNotLoading);
    }
    // Setup that depends on no variable runs only on a full rebind.
    if ((dirtyFlags & 0x20L) != 0) {

        this.searchInput.setHint(LocalizationHelper.getString(R.string.search_input_hint));
        // The three null arguments leave the before, on and after text callbacks unset, so only
        // the inverse listener is attached.
        TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, searchInputandroidTextAttrChanged);
        this.relativeLayout.setOnClickListener(this.clearClickListener);
        this.imageView.setOnClickListener(this.advanceFilterClickListener);
    }
    if ((dirtyFlags & 0x34L) != 0) {

        TextViewBindingAdapter.setText(this.searchInput, viewModelSearchTextGet);
    }
    // 0x28 means presenter or full rebind, so the confirm-search hook is attached again whenever
    // the presenter changes, including to null.
    if ((dirtyFlags & 0x28L) != 0) {

        MyBindingAdapter.onConfirmSearchListener(this.searchInput, presenter);
    }
    if ((dirtyFlags & 0x31L) != 0) {

        this.relativeLayout.setVisibility(viewModelClearVisibleViewVisibility);
    }
  }
  @Override
  public final void onViewClicked(int sourceId, View callbackArg_0) {
    // Fields are read at click time, so the latest presenter is used, and with none the click does
    // nothing. The clear action passes viewModel, which may be null.
    switch(sourceId) {
      case 1: {
        StoreSingleSearchPresenter presenter = this.presenter;
        SearchDisplayModeGrid viewModel = this.viewModel;

        if ((presenter) != null) {
            presenter.onClickClearSearchInput(viewModel);
        }
        break;
      }
      case 2: {
        StoreSingleSearchPresenter presenter = this.presenter;

        if ((presenter) != null) {
            presenter.onClickAdvanceFilter();
        }
        break;
      }
    }
  }
}
