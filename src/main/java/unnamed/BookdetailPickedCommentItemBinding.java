/*
 * Binds a list item whose frame hosts an included picked_comment layout, and forwards the
 * presenter and the comment taken from the item view model into that nested binding. Setters and
 * invalidateAll record work as bits in dirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the object lock, then pushes only the values whose bits are
 * set. The nested binding is checked, invalidated and executed together with this one, so pending
 * work in either layout counts.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;
import androidx.databinding.DataBindingComponent;

public class BookdetailPickedCommentItemBinding extends PickedCommentContainerBinding {
    /**
     * Sized for three binding slots: the picked_comment include is placed inside view index 1 and
     * its binding is stored at index 2.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayout;
    public static final SparseIntArray viewsWithIds;
    /**
     * Bit 1 marks a change on the watched comment model, 2 a new presenter, 4 a new view model and
     * 8 a full invalidation. Starting at -1 sets every bit until the constructor's invalidateAll
     * replaces the value with 8.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout container;
    public final FrameLayout frame;

    public BookdetailPickedCommentItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a three-slot array (container, frame, included binding), which the
        // other constructor unpacks by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayout, viewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Reached only when this binding has no dirty bits, so pending work inside the included
        // layout still makes this return true.
        return this.pickedCommentLayout.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 8L;
        }

        // Invalidates the nested binding as well, so the next pass rebinds both layouts fully.
        this.pickedCommentLayout.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field, matching the field count of 1 passed to the
        // superclass; any other id reports no change.
        switch(localFieldId) {
            case 0:
                return this.onChangeCommentModel((PickedCommentBinding3)object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.presenter == variableId) {
            this.setPresenter((IBookDetailPresenter)variable);
        } else {
            // Ids this layout does not declare return false, so the caller can tell the variable
            // was not taken.
            if (BR.viewModel != variableId) {
                return false;
            }

            this.setViewModel((PickedCommentItem)variable);
        }

        return true;
    }

    public final boolean onChangeCommentModel(PickedCommentBinding3 commentModel, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 1; changes to single properties return
        // false and mark nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    public void setPresenter(IBookDetailPresenter presenter) {
        this.presenter = presenter;
        synchronized(this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setViewModel(PickedCommentItem viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshotting and zeroing under the lock means a setter running during this pass marks
        // bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        IBookDetailPresenter presenter = this.presenter;
        PickedCommentItem viewModel = this.viewModel;
        CacheItemViewModel commentModel = null;
        // Mask 10 is bits 2 and 8, and mask 12 is bits 4 and 8. After setPresenter alone the flags
        // are 2, so only the presenter is pushed; after invalidateAll they are 8, so both values
        // are pushed.
        long dirtyFlags1 = dirtyFlags & 10L;
        long dirtyFlags2 = dirtyFlags & 12L;
        if (dirtyFlags2 != 0L) {
            // With a null view model the nested binding receives a null comment model.
            if (viewModel != null) {
                commentModel = viewModel.getPickedCommentItem();
            }
        }

        if (dirtyFlags1 != 0L) {
            this.pickedCommentLayout.setPresenter(presenter);
        }

        if (dirtyFlags2 != 0L) {
            this.pickedCommentLayout.setCommentModel(commentModel);
        }

        // Runs the nested binding's pending work in the same pass, even when nothing here changed.
        ViewDataBinding.executeBindingsOn(this.pickedCommentLayout);
    }

    public BookdetailPickedCommentItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field and the included binding from slot 2 go to the superclass.
        super(bindingComponent, root, 1, (PickedCommentBinding3)bindings[2]);
        this.container = (LinearLayout)bindings[0];
        this.container.setTag(null);
        this.frame = (FrameLayout)bindings[1];
        this.frame.setTag(null);
        // Registers the included binding as a child of this one.
        this.setContainedBinding(this.pickedCommentLayout);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        includedLayout = new ViewDataBinding.IncludedLayouts(3);
        includedLayout.setIncludes(1, new String[]{"picked_comment"}, new int[]{2}, new int[]{R.layout.picked_comment});
        // No views are looked up by id; every view comes from the tagged slots.
        viewsWithIds = null;
    }
}
