package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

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

    public FragmentAudioBookBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public FragmentAudioBookBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.playerView = (com.google.android.exoplayer2.ui.PlayerView) bindings[1];
        this.speedButton = (android.widget.Button) bindings[2];
        this.sleepTimerButton = (android.widget.Button) bindings[3];
        this.retryButton = (android.widget.Button) bindings[4];
        this.chapterButton = (android.widget.Button) bindings[5];
        this.toolbar = (android.view.View) bindings[6];
        this.thumbnail = (android.widget.ImageView) bindings[7];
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
        if (30 == variableId) {
            this.presenter = variable;
            variableChanged(30);
        } else if (57 == variableId) {
            this.toolbarModel = variable;
            variableChanged(57);
        } else if (57 == variableId) {
            this.viewActions = variable;
            variableChanged(57);
        } else if (57 == variableId) {
            this.viewModel = variable;
            variableChanged(57);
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
    }

    /** The title bar's model (the toolbar variable), whose title the player screen keeps current. */
    public CartTotal getCartTotal() {
        return toolbarModel instanceof CartTotal ? (CartTotal) toolbarModel : null;
    }
}
