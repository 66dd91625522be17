/*
 * Binds a search-input layout (container, edit text, hint text, clear button and divider) to a
 * BookmarkAdapterItem view model and a ReaderBookmarkListener presenter. Setters and
 * observed-field callbacks OR bits into mDirtyFlags and request a rebind. executeBindings
 * snapshots and clears those bits under the lock, re-reads only the view-model values whose bits
 * are set, and pushes them to the views. Events flow the other way: the click, focus and
 * editor-action stubs call back into this object with their ids and are forwarded to the
 * presenter, and mTextWatcher copies typed text into the view model's display label.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.view.MyBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ObservableField;
import androidx.databinding.InverseBindingListener;

public class SearchInputBinding extends SearchInputBase implements OnClickListener.ClickHandler, FocusChangeHandler.Handler, EditorActionHandler.Handler {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    /**
     * Pending-change bits: 0x1 label field, 0x2 display-label field, 0x4 selected flag, 0x8
     * presenter, 0x10 view model and 0x20 full refresh from invalidateAll. executeBindings may
     * also set higher bits, but only on its local copy.
     */
    public long mDirtyFlags;

    public final FrameLayout mContainer;

    public final EditText mEditText;

    public final TextView mHintText;

    public final ImageButton mClearButton;

    public final View mDivider;

    /**
     * Created with id 3 and attached to the hint text, so a tap on the hint is handled by case 3
     * of onViewClicked.
     */
    public final View.OnClickListener mClearClickListener;

    /**
     * Created with id 4 and attached to the clear button, so a tap is handled by case 4 of
     * onViewClicked.
     */
    public final View.OnClickListener mActionClickListener;

    public final View.OnFocusChangeListener mFocusListener;

    public final TextView.OnEditorActionListener mEditorActionListener;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SearchInputBinding(DataBindingComponent bindingComponent, View root) {
        // There are five slots: 0 container root, 1 edit text, 2 hint text, 3 clear button and 4
        // divider. No ids or included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Static accessor that lets the anonymous mTextWatcher reach the edit text.
     */
    public static EditText getEditText(SearchInputBinding binding) {
        return binding.mEditText;
    }

    public SearchInputBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // 3 is the count of observed fields, matching local ids 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3);
        this.mDirtyFlags = -1L;
        this.mContainer = (FrameLayout) bindings[0];
        // Each view's tag held a marker used by mapBindings to find it. Once the view is captured,
        // the tag is reset to null.
        this.mContainer.setTag(null);
        this.mEditText = (EditText) bindings[1];
        this.mEditText.setTag(null);
        this.mHintText = (TextView) bindings[2];
        this.mHintText.setTag(null);
        this.mClearButton = (ImageButton) bindings[3];
        this.mClearButton.setTag(null);
        this.mDivider = (View) bindings[4];
        this.mDivider.setTag(null);
        this.setRootTag(root);

        // The listeners are created before invalidateAll schedules the first pass, and that pass
        // attaches them to the views under bit 0x20.
        this.mClearClickListener = new OnClickListener(this, 3);
        this.mActionClickListener = new OnClickListener(this, 4);
        this.mFocusListener = new FocusChangeHandler(this, 2);
        this.mEditorActionListener = new EditorActionHandler(this, 1);
        // Replaces the -1 set above with only the full-refresh bit and schedules the first bind
        // pass.
        this.invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls in executeBindings: 0 label, 1 display
        // label, 2 selected flag. Any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTextFlag((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeTextValue((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeEnabledFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeTextFlag(ObservableField<String> TextFlag, int fieldId) {
        // Only a whole-object notification (BR._all) marks the field dirty. A change reported for
        // a single property id returns false and is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTextValue(ObservableField<String> TextValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeEnabledFlag(ObservableBoolean EnabledFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onViewClicked(int __internalClickHandlerFieldId, View view) {
        switch(__internalClickHandlerFieldId) {

            // Nothing happens until a presenter is set. The current view model is passed along as
            // it stands, possibly null.
            case 3: {
                // presenter
                ReaderBookmarkListener presenter = mPresenter;
                // viewModel
                BookmarkAdapterItem viewModel = mViewModel;

                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);

                if (presenterJavaLangObjectNull) {

                    presenter.onTextClick(view, viewModel);
                }
                break;
            }

            case 4: {
                // presenter
                ReaderBookmarkListener presenter = mPresenter;
                // viewModel
                BookmarkAdapterItem viewModel = mViewModel;

                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);

                if (presenterJavaLangObjectNull) {

                    presenter.onButtonClick(view, viewModel);
                }
                break;
            }
        }
    }
    /**
     * There is only one focus listener, so the method index is not checked.
     */
    @Override
    public final void onFocusChange(int __internalMethodIndex, View view, boolean hasFocus) {
        // presenter
        ReaderBookmarkListener presenter = mPresenter;
        // viewModel
        BookmarkAdapterItem viewModel = mViewModel;

        boolean presenterJavaLangObjectNull = false;
        presenterJavaLangObjectNull = (presenter) != (null);

        if (presenterJavaLangObjectNull) {

            presenter.onInputFocusChange(view, hasFocus, viewModel);
        }
    }
    @Override
    public final boolean onEditorAction(int __internalMethodIndex, TextView view, int arg1, KeyEvent arg2){
        // With no presenter set, this returns false, which leaves the key event unconsumed;
        // otherwise the presenter's result decides.
        boolean returnVal = false;
        // presenter
        ReaderBookmarkListener presenter = mPresenter;
        // viewModel
        BookmarkAdapterItem viewModel = mViewModel;

        boolean presenterJavaLangObjectNull = false;
        presenterJavaLangObjectNull = (presenter) != (null);

        if (presenterJavaLangObjectNull) {

            returnVal = presenter.onInputEditorAction(view, arg1, viewModel);
        }
        return returnVal;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((ReaderBookmarkListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((BookmarkAdapterItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags inside the lock means changes that arrive during the
            // pass set fresh bits and schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String textTextGet = null;
        String textValueGet = null;
        boolean hasQuery = false;
        ObservableField<String> text = null;
        ObservableBoolean enabledFlag = null;
        boolean enabledFlagGet = false;
        int editTextVisibility = 0;
        int hintTextVisibility = 0;
        BookmarkAdapterItem viewModel = mViewModel;

        // The mask 0x37 leaves out the presenter bit 0x8. The listeners read mPresenter only when
        // an event fires, so a new presenter needs no view updates.
        if ((dirtyFlags & 0x37L) != 0) {

            // The label is read when its field, the view model or a full refresh is dirty.
            // updateRegistration points local field 0 at the new observable, or drops it when text
            // is null, so later set calls on it reach onFieldChange.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.text
                        text = viewModel.getLabel();
                    }
                    updateRegistration(0, text);

                    if (text != null) {
                        // read viewModel.text.get()
                        textTextGet = text.get();
                    }
            }
            // hasQuery uses textTextGet, which the 0x31 block has always loaded when 0x30 is set.
            // Example: label "abc" gives true, showing the clear button and divider; a null or ""
            // label hides both.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasQuery
                        hasQuery = textTextGet != null && !textTextGet.isEmpty();
                    }
            }
            // text is reused for the display label and reset first, so a null view model leaves
            // nothing registered under id 1.
            if ((dirtyFlags & 0x32L) != 0) {

                    text = null;
                    if (viewModel != null) {
                        // read viewModel.textValue
                        text = viewModel.getDisplayLabel();
                    }
                    updateRegistration(1, text);

                    if (text != null) {
                        // read viewModel.textValue.get()
                        textValueGet = text.get();
                    }
            }
            // The selected flag swaps two views. True shows the edit text and hides the hint text;
            // false does the reverse, and so does a null view model or field, since both read as
            // false.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enabledFlag
                        enabledFlag = viewModel.getSelected();
                    }
                    updateRegistration(2, enabledFlag);

                    if (enabledFlag != null) {
                        // read viewModel.enabledFlag.get()
                        enabledFlagGet = enabledFlag.get();
                    }
                if((dirtyFlags & 0x34L) != 0) {
                    if(enabledFlagGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x34L) != 0) {
                    if(enabledFlagGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                    // read enabledFlagGet ? View.GONE : View.VISIBLE
                    hintTextVisibility = ((enabledFlagGet) ? (View.GONE) : (View.VISIBLE));

                    // read enabledFlagGet ? View.VISIBLE : View.GONE
                    editTextVisibility = ((enabledFlagGet) ? (View.VISIBLE) : (View.GONE));
            }
        }

        // Writes the display label into the edit text. TextViewBindingAdapter.setText leaves the
        // view alone when the text already matches, which stops a loop with mTextWatcher.
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.mEditText, textValueGet);
        }
        // The listeners and text watcher never change, so they are attached only on a full refresh
        // after invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {
            MyBindingAdapter.onEditorAction(this.mEditText, mEditorActionListener);
            MyBindingAdapter.onFocusChange(this.mEditText, mFocusListener);
            TextViewBindingAdapter.setTextWatcher(this.mEditText, null, null, null, mTextWatcher);
            this.mHintText.setOnClickListener(mClearClickListener);
            this.mClearButton.setOnClickListener(mActionClickListener);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.mEditText.setVisibility(editTextVisibility);
            this.mHintText.setVisibility(hintTextVisibility);
        }
        // The hint text shows the label value, not the display label.
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.mHintText, textTextGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            MyBindingAdapter.goneUnless(this.mClearButton, hasQuery);
            MyBindingAdapter.goneUnless(this.mDivider, hasQuery);
        }
    }
	// Listener Stub Implementations
    /**
     * Writes the edited text back to viewModel.textValue.
     */
    public InverseBindingListener mTextWatcher = new InverseBindingListener() {
        // Runs when the edit text changes. The text is written into the display-label field, whose
        // change sets bit 0x2 and reruns the setText above with the same text.
        @Override
        public void onChange(){
            // Inverse of viewModel.textValue.get()
            String textValueGet = TextViewBindingAdapter.getTextString(SearchInputBinding.getEditText(SearchInputBinding.this));
            // viewModel
            BookmarkAdapterItem viewModel = mViewModel;

            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelTextValueJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            // If the view model or its display-label field is null, nothing is stored and the
            // typed text stays only in the view.
            if (viewModelJavaLangObjectNull) {

                ObservableField<String> viewModelTextValue = viewModel.getDisplayLabel();
                viewModelTextValueJavaLangObjectNull = (viewModelTextValue) != (null);
                if (viewModelTextValueJavaLangObjectNull) {

                    viewModelTextValue.set(textValueGet);
                }
            }
        }
    };

    public void setViewModel(BookmarkAdapterItem viewModel) {
        // Bit 0x10 is in the masks 0x31, 0x30, 0x32 and 0x34, so every value is re-read on the
        // next pass. notifyPropertyChanged informs observers of this binding, and requestRebind
        // schedules executeBindings.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public void setPresenter(ReaderBookmarkListener presenter) {
        // Bit 0x8 is outside every mask in executeBindings. This only stores the presenter that
        // the event handlers read when events fire.
        this.mPresenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

}
