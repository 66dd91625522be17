/*
 * Binds the audio book player screen. Seven views come from the mapped slots, and the title bar's
 * back button, title and option menu button are found by id. setVariable stores four untyped
 * variables, and executeBindings uses two of them. It observes five values of the title bar model
 * through local fields 0 to 4 and copies them into the title bar, then points the back and option
 * menu clicks at the view actions. A change to any observed value marks the binding dirty and
 * requests another rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;

/**
 * Binding of layout fragment_audio_book: its views come from the layout by their tags and its variables are kept
 * for the screen that sets them.
 */
public class FragmentAudioBookBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public Object presenter;
    public Object toolbarModel;
    public Object viewActions;
    public Object viewModel;
    public final com.google.android.exoplayer2.ui.PlayerView playerView;
    public final android.widget.Button speedButton;
    public final android.widget.Button sleepTimerButton;
    public final android.widget.Button retryButton;
    public final android.widget.Button chapterButton;
    public final android.view.View toolbar;
    public final android.widget.ImageView thumbnail;
    /** The title bar's back button, the book's title and the option menu (bookmark) button. */
    public final android.widget.ImageButton backButton;
    public final android.widget.TextView titleText;
    public final android.widget.ImageButton optionMenuButton;

    public FragmentAudioBookBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots are mapped and indices 1 to 7 are read, in the order player, speed, sleep
        // timer, retry, chapter, toolbar, thumbnail.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public FragmentAudioBookBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields, one per title bar value registered in executeBindings (ids 0 to 4).
        super(bindingComponent, root, 5);
        this.playerView = (com.google.android.exoplayer2.ui.PlayerView) bindings[1];
        this.speedButton = (android.widget.Button) bindings[2];
        this.sleepTimerButton = (android.widget.Button) bindings[3];
        this.retryButton = (android.widget.Button) bindings[4];
        this.chapterButton = (android.widget.Button) bindings[5];
        this.toolbar = (android.view.View) bindings[6];
        this.thumbnail = (android.widget.ImageView) bindings[7];
        // The layout must contain these ids, since executeBindings calls backButton and
        // optionMenuButton without a null check.
        this.backButton = root.findViewById(com.belroto.meb.R.id.audioBookBackButton);
        this.titleText = root.findViewById(com.belroto.meb.R.id.audioBookTitle);
        this.optionMenuButton = root.findViewById(com.belroto.meb.R.id.audioBookOptionMenuButton);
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
        } else if (48 == variableId) {
            this.toolbarModel = variable;
            variableChanged(48);
        } else if (47 == variableId) {
            this.viewActions = variable;
            variableChanged(47);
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

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change to any observed title bar value marks the binding dirty. Returning true lets
        // the base class schedule the rebind that copies the new value.
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The title bar follows its model (toolbarModel): the title the player screen copies from the book, and which
        // of its buttons show.
        CartTotal model = getCartTotal();
        // With a null model each registration is given null, which drops the observer at that
        // field id, so an old model's changes no longer reach this binding.
        updateRegistration(0, model == null ? null : model.getTitle());
        updateRegistration(1, model == null ? null : model.getGetTitleVisibility());
        updateRegistration(2, model == null ? null : model.getShowBackButton());
        updateRegistration(3, model == null ? null : model.getShowOptionMenuButton());
        updateRegistration(4, model == null ? null : model.getOptionMenuButtonEnabled());
        if (model != null) {
            titleText.setText(model.getTitle().get());
            // The title hides as INVISIBLE and keeps its space in the bar, while the buttons use
            // GONE.
            titleText.setVisibility(model.getGetTitleVisibility().get() ? View.VISIBLE : View.INVISIBLE);
            backButton.setVisibility(model.getShowBackButton().get() ? View.VISIBLE : View.GONE);
            // The icon is read as a plain value and is not registered, so changing only the icon
            // does not trigger a rebind.
            optionMenuButton.setImageResource(model.getOptionMenuIcon());
            optionMenuButton.setVisibility(model.getShowOptionMenuButton().get() ? View.VISIBLE : View.GONE);
            optionMenuButton.setEnabled(model.getOptionMenuButtonEnabled().get());
        }
        // The screen's actions (viewActions): refresh goes back, bindView is the bookmark button's action.
        ViewActions actions = viewActions instanceof ViewActions ? (ViewActions) viewActions : null;
        // A null or other-typed viewActions clears both listeners instead of keeping the ones from
        // an earlier rebind.
        backButton.setOnClickListener(actions == null ? null : v -> actions.refresh());
        optionMenuButton.setOnClickListener(actions == null ? null : actions::bindView);
    }

    /** The title bar's model (the toolbar variable), whose title the player screen keeps current. */
    public CartTotal getCartTotal() {
        // Null when toolbarModel is unset or not a CartTotal; executeBindings treats that as
        // having no title bar model.
        return toolbarModel instanceof CartTotal ? (CartTotal) toolbarModel : null;
    }
}
