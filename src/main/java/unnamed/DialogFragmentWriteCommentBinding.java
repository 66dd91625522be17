/*
 * Wires the write-comment dialog. The constructor takes the form views and three included
 * sub-bindings (success, failure, loading) out of a 15-slot bindings array, then attaches click
 * listeners that forward to the presenter. setViewModel and setPresenter store their value and
 * mark the binding dirty. executeBindings enables or disables the send button from the view
 * model's sendEnabled, then runs the included bindings. Pending work counts this binding's flags
 * and those of the three included ones. Listeners read the presenter at click time, so a presenter
 * set after construction is still used.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.dialog.writecommentdialog.IWriteCommentDialogPresenter;
import com.belroto.meb.view.knifeEditText.CommentEditText;

/**
 * Binding of layout dialog_fragment_write_comment: the comment form (style buttons, rating, editor,
 * send) and the included success, failure and loading panels; the form's buttons call the presenter.
 */
public class DialogFragmentWriteCommentBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(15);
    public static final SparseIntArray sViewsWithIds = null;

    static {
        // The root is slot 0, and the included layouts are placed at slots 1, 3 and 4. The
        // constructor reads successLayout, failureLayout and loadingLayout from those same slots.
        sIncludes.setIncludes(0, new String[]{"dialog_success_layout", "dialog_fail_layout", "dialog_loading"},
                new int[]{1, 3, 4},
                new int[]{R.layout.dialog_success_layout, R.layout.dialog_fail_layout, R.layout.dialog_loading});
    }

    public long mDirtyFlags = -1L;
    public WriteCommentViewModel viewModel;
    public IWriteCommentDialogPresenter presenter;
    public final RelativeLayout rootLayout;
    public final DialogShowResultBinding successLayout;
    public final LinearLayout formLayout;
    public final DialogShowResultBinding failureLayout;
    public final DialogLoadingBinding loadingLayout;
    public final CommentEditText commentEditText;
    public final ImageButton italicButton;
    public final RatingBar ratingBar;
    /** bold, underline, spoiler, facebook, close, send: the buttons 9..14 of the layout. */
    public final View[] actionButtons = new View[6];

    public DialogFragmentWriteCommentBinding(DataBindingComponent bindingComponent, View root) {
        // 15 slots in all: 0 to 6 and 8 become named fields, 9 to 14 fill actionButtons, and slot
        // 7 is not read here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    public DialogFragmentWriteCommentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.successLayout = (DialogShowResultBinding) bindings[1];
        // Registers the included binding as contained in this one so it is tied to this binding's
        // rebinds.
        setContainedBinding(this.successLayout);
        this.formLayout = (LinearLayout) bindings[2];
        this.failureLayout = (DialogShowResultBinding) bindings[3];
        setContainedBinding(this.failureLayout);
        this.loadingLayout = (DialogLoadingBinding) bindings[4];
        setContainedBinding(this.loadingLayout);
        this.commentEditText = (CommentEditText) bindings[5];
        this.italicButton = (ImageButton) bindings[6];
        this.ratingBar = (RatingBar) bindings[8];
        // Slot 9 + i becomes actionButtons[i], so the layout's order decides which action each
        // button triggers in onAction.
        for (int i = 0; i < actionButtons.length; i++) {
            actionButtons[i] = (View) bindings[9 + i];
        }
        this.italicButton.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.onClickItalicBtn();
            }
        });
        for (int i = 0; i < actionButtons.length; i++) {
            // Copied into a final local because the lambda captures it. Index 0 is bold, 1
            // underline, 2 spoiler, 3 facebook share, 4 close and 5 send.
            final int action = i;
            actionButtons[i].setOnClickListener(v -> onAction(action));
        }
        setRootTag(root);
        invalidateAll();
    }

    private void onAction(int action) {
        // One read of the field, so the null check and the call below use the same presenter even
        // if it is replaced meanwhile.
        IWriteCommentDialogPresenter p = presenter;
        if (p == null) {
            return;
        }
        switch (action) {
            case 0: p.onClickBoldBtn(); break;
            case 1: p.onClickUnderLineBtn(); break;
            case 2: p.onClickSpoilBtn(); break;
            case 3: p.onClickShareFacebookBtn(); break;
            case 4: p.onClickCloseDialogBtn(); break;
            // Index 5, the send button, lands here and submits the comment.
            default: p.submitComment(); break;
        }
    }

    public void setViewModel(WriteCommentViewModel viewModel) {
        this.viewModel = viewModel;
        variableChanged(BR.viewModel);
    }

    public void setPresenter(IWriteCommentDialogPresenter presenter) {
        this.presenter = presenter;
        variableChanged(BR.presenter);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // An included binding can have pending work while this one's own flags are clear, so each
        // is asked in turn.
        return successLayout.hasPendingBindings() || failureLayout.hasPendingBindings() || loadingLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((WriteCommentViewModel) variable);
        } else if (BR.presenter == variableId) {
            setPresenter((IWriteCommentDialogPresenter) variable);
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
        WriteCommentViewModel vm;
        // Clearing the flags and reading viewModel under one lock means a setViewModel that races
        // with this either lands before the read or sets a dirty bit again.
        synchronized (this) {
            mDirtyFlags = 0;
            vm = viewModel;
        }
        // Without a view model the send button keeps whatever enabled state it had.
        if (vm != null) {
            // The send button follows the view model's sendEnabled.
            actionButtons[5].setEnabled(vm.sendEnabled.get());
        }
        // The three included bindings are run after this binding's own update, each on every call.
        executeBindingsOn(successLayout);
        executeBindingsOn(failureLayout);
        executeBindingsOn(loadingLayout);
    }
}
