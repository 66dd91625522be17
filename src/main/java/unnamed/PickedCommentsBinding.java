/*
 * Binds a layout that embeds two child layouts, a comment view and a comment detail view, and
 * forwards its presenter and state into them. Setters set dirty bits and request a rebind;
 * executeBindings hands the presenter and state to the children for the bits set, then runs both
 * children's pending bindings on every pass. Changes inside either child come back through
 * onFieldChange, and pending work here includes the children's.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import androidx.databinding.DataBindingComponent;

public class PickedCommentsBinding extends PickedCommentCacheBinding {
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(5);
    public static final SparseIntArray viewsWithIds;
    static {
        // Layout slot 1 hosts the included comment layout, whose binding lands at index 3; slot 2
        // hosts the detail layout at index 4.
        includes.setIncludes(1, new String[] {"picked_comment"}, new int[] {3}, new int[] {R.layout.picked_comment});
        includes.setIncludes(2, new String[] {"picked_comment_detail"}, new int[] {4}, new int[] {R.layout.picked_comment_detail});
        viewsWithIds = null;
    }
    /**
     * Bits: 0x1 detail child changed, 0x2 comment child changed, 0x4 presenter, 0x8 state, 0x10
     * full invalidation; -1 marks all pending before the first pass.
     */
    public long dirtyFlags = -1;
    public final LinearLayout rootLayout;
    public final FrameLayout pickedFrame;

    public PickedCommentsBinding(DataBindingComponent j, View view) {
        this(j, view, ViewDataBinding.mapBindings(j, view, 5, includes, viewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child also counts, so a caller waiting for no pending bindings
        // waits on the whole tree.
        if (commentBinding.hasPendingBindings()) {
            return true;
        }
        if (commentDetailBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 16L;
        }
        // Children are invalidated too, so the next pass redraws everything below this binding and
        // not just the values it forwards.
        commentBinding.invalidateAll();
        commentDetailBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the detail binding and 1 the comment binding; any other id reports no
        // change.
        switch (localFieldId) {
            case 0:
                return onChangeCommentDetailBinding((ItemCardBinding)object, fieldId);
            case 1:
                return onChangeCommentBinding((PickedCommentBaseBinding)object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((PickedCommentPresenter) variable);
        }
        else if (57 == variableId) {
            setState((CacheItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public final boolean onChangeCommentDetailBinding(ItemCardBinding CommentDetailBinding, int fieldId) {
        // Only a whole-object change (BR._all) marks the bit; a single-property change in the
        // child returns false and sets nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCommentBinding(PickedCommentBaseBinding CommentBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setState(CacheItemViewModel state) {
        this.state = state;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    public void setPresenter(PickedCommentPresenter presenter) {
        this.presenter = presenter;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PickedCommentPresenter presenter = this.presenter;
        CacheItemViewModel state = this.state;
        // Mask 0x14 is presenter (0x4) or full invalidation (0x10); the comment child gets it as
        // presenter and the detail child as its secondary view model.
        if ((dirtyFlags & 0x14) != 0) {


            // read commentBinding.setPresenter(presenter)
            commentBinding.setPresenter(presenter);
            // read commentDetailBinding.setSecondaryViewModel(presenter)
            commentDetailBinding.setSecondaryViewModel(presenter);
        }
        // Mask 0x18 is state (0x8) or full invalidation; the same state object feeds both
        // children.
        if ((dirtyFlags & 0x18) != 0) {


            // read commentBinding.setCommentModel(state)
            commentBinding.setCommentModel(state);
            // read commentDetailBinding.setPrimaryViewModel(state)
            commentDetailBinding.setPrimaryViewModel(state);
        }
        // Run on every pass, so child changes flagged by 0x1 or 0x2 are applied here even though
        // no mask above tests those bits.
        ViewDataBinding.executeBindingsOn(commentBinding);
        ViewDataBinding.executeBindingsOn(commentDetailBinding);
    }

    public PickedCommentsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            ,(android.widget.FrameLayout) bindings[1]
            ,(PickedCommentBaseBinding) bindings[3]
            ,(ItemCardBinding) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pickedFrame = (android.widget.FrameLayout) bindings[2];
        this.pickedFrame.setTag(null);
        this.overlayContainer.setTag(null);
        // Registering both children as contained bindings ties their rebinds to this binding's
        // pass.
        setContainedBinding(commentBinding);
        setContainedBinding(commentDetailBinding);
        setRootTag(root);
        invalidateAll();
    }

}
