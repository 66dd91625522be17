/*
 * Binds the web page screen's title bar and load progress bar to observable models. Views are
 * found by id; setVariable and the typed setters store a model, mark the binding dirty and request
 * a rebind. executeBindings registers the title, back-button flag, progress and progress flag in
 * four slots, so any later change to them brings another pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Binding of layout webviewclientlayout: its views come from the layout by their tags and its variables are kept
 * for the screen that sets them.
 */
public class WebViewClientLayoutBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts at -1 so a pass is pending from creation; invalidateAll resets it to 1, a changed
     * variable or field adds bit 2, and executeBindings clears it.
     */
    public long mDirtyFlags = -1L;
    public Object titleBarViewModel;
    public Object viewModel;
    public Object actions;
    public Object presenter;

    public WebViewClientLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    /** The title bar (titleBarViewModel: its title, the back button while showBackButton) and the page's load progress (viewModel). */
    public final android.widget.ImageView backButton;
    public final android.widget.TextView titleView;
    public final android.widget.ProgressBar progressView;

    public WebViewClientLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields: the slots 0 to 3 that executeBindings fills with the observables it
        // watches.
        super(bindingComponent, root, 4);
        backButton = root.findViewById(com.belroto.meb.R.id.webViewTitleBackButton);
        titleView = root.findViewById(com.belroto.meb.R.id.webViewTitle);
        progressView = root.findViewById(com.belroto.meb.R.id.webViewProgress);
        // Tagging the root lets ViewDataBinding find this binding from the view; invalidateAll
        // then schedules the first bind.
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
        // Id 57 is shared, and the value's type picks the field: a ViewStateHolder or ViewActions
        // is kept as actions, anything else as the title bar model. A non-ViewStateHolder under
        // BR.viewModel falls through and returns false.
        if (57 == variableId && !(variable instanceof ViewStateHolder || variable instanceof ViewActions)) {
            this.titleBarViewModel = variable;
            variableChanged(57);
        } else if (BR.viewModel == variableId && variable instanceof ViewStateHolder) {
            this.viewModel = variable;
            variableChanged(BR.viewModel);
        } else if (57 == variableId) {
            this.actions = variable;
            variableChanged(57);
        } else if (BR.presenter == variableId) {
            this.presenter = variable;
            variableChanged(BR.presenter);
        } else {
            return false;
        }
        return true;
    }

    public void setTitleBarViewModel(CartTotal titleBarViewModel) {
        this.titleBarViewModel = titleBarViewModel;
        variableChanged(57);
    }

    public void setViewModel(ViewStateHolder viewModel) {
        this.viewModel = viewModel;
        variableChanged(BR.viewModel);
    }

    public void setActions(ViewActions actions) {
        this.actions = actions;
        variableChanged(57);
    }

    /**
     * Bit 2 marks a changed variable; notifyPropertyChanged tells this binding's observers, and
     * requestRebind schedules executeBindings.
     */
    private void variableChanged(int variableId) {
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(variableId);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The title, the back button's flag and the page's progress and its flag: each change rebinds.
        synchronized (this) {
            // Any change in the four registered observables marks the binding dirty; returning
            // true makes the base class schedule a rebind.
            mDirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Flags clear before the models are read, so a change made during this pass marks the
            // binding dirty again.
            mDirtyFlags = 0;
        }
        CartTotal titleBar = titleBarViewModel instanceof CartTotal ? (CartTotal) titleBarViewModel : null;
        // Registering null in a slot drops its earlier listener, so a removed title bar model
        // stops bringing rebinds.
        updateRegistration(0, titleBar != null ? titleBar.getTitle() : null);
        updateRegistration(1, titleBar != null ? titleBar.getShowBackButton() : null);
        if (titleBar != null) {
            // Text and visibility are set only while a CartTotal is bound; with none, the views
            // keep what they last showed.
            titleView.setText(titleBar.getTitle().get());
            backButton.setVisibility(titleBar.getShowBackButton().get() ? View.VISIBLE : View.GONE);
        }
        // The back button goes to the screen's actions, whose refresh goes back.
        backButton.setOnClickListener(actions instanceof ViewActions ? v -> ((ViewActions) actions).refresh() : null);
        ViewStateHolder state = viewModel instanceof ViewStateHolder ? (ViewStateHolder) viewModel : null;
        updateRegistration(2, state != null ? state.getProgress() : null);
        updateRegistration(3, state != null ? state.getShowProgress() : null);
        if (state != null) {
            // Visibility follows showProgress, which ViewStateHolder sets only while progress is
            // between 1 and 99.
            progressView.setProgress(state.getProgress().get());
            progressView.setVisibility(state.getShowProgress().get() ? View.VISIBLE : View.GONE);
        }
    }
}
