/*
 * Binds a review row whose title, date, body and avatar come from a CacheItemViewModel, with a
 * nested picked_comment layout inside the rating frame. Setters store the comment or presenter,
 * mark dirty bits and request a rebind. executeBindings writes the text and avatar, forwards
 * comment and presenter to the nested binding and then runs that binding's pending work, so parent
 * and child update in one pass. invalidateAll and hasPendingBindings also reach into the nested
 * binding, and a tap on the root calls onCommentSelected on the current presenter with the current
 * comment.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.view.MyBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ReviewItemBinding extends ReviewBaseBinding implements OnClickListener.ClickHandler {

    public static final IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;
    static {
        // The include table is sized to the 9 mapped slots; it puts the picked_comment layout,
        // included under slot 2, at slot 6 as its own binding.
        sIncludes = new IncludedLayouts(9);
        sIncludes.setIncludes(2
            ,new String[] {"picked_comment"}
            ,new int[] {6}
            ,new int[] {R.layout.picked_comment});
        sViewsWithIds = new SparseIntArray();
        // Views with these ids but no bound data get slots 7 and 8, which the constructor casts to
        // an ImageView and a View.
        sViewsWithIds.put(R.id.rattingIcon, 7);
        sViewsWithIds.put(com.dorvoza.R.id.info, 8);
    }

    // views
    public final ConstraintLayout rootLayout;
    // listeners
    public final View.OnClickListener clickListener;
    // runtime
    public long dirtyFlags = -1;

    public ReviewItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public ReviewItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the observable slot count; slot 0 is the nested binding, whose changes
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (TextView) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (View) bindings[8]
            , (FrameLayout) bindings[2]
            , (PickedCommentBaseBinding) bindings[6]
            , (TextView) bindings[5]
            , (ImageView) bindings[7]
            );
        this.titleView.setTag(null);
        this.avatarView.setTag(null);
        this.dateView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ratingFrame.setTag(null);
        // Links the nested binding to this one, so its rebind requests go through this binding's
        // pass.
        setContainedBinding(this.pickedCommentBinding);
        this.bodyView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full refresh, 0x4 the comment, 0x2 the presenter and 0x1 a
                // nested-binding change.
                dirtyFlags = 0x8L;
        }
        // Invalidating the nested binding too makes a full refresh redraw it, not only this
        // layout.
        pickedCommentBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts here, since this binding's pass is what
        // executes it.
        if (pickedCommentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangePickedComment((PickedCommentBaseBinding) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((PickedCommentPresenter) variable);
        }
        else if (57 == variableId) {
            setComment((CacheItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setComment(CacheItemViewModel Comment) {
        this.comment = Comment;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    public void setPresenter(PickedCommentPresenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            dirtyFlags |= 0x2L;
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
        CacheItemViewModel comment = this.comment;
        String commentDate = null;
        String commentBody = null;
        String commentTitle = null;
        String commentAvatarUrl = null;

        // Mask 0xc is the comment or full-refresh bit; a null comment sets null into all four
        // views.
        if ((dirtyFlags & 0xcL) != 0) {

                if (comment != null) {
                    // read comment.getDate()
                    commentDate = comment.getDate();
                    // read comment.getBody()
                    commentBody = comment.getBody();
                    // read comment.getTitle()
                    commentTitle = comment.getTitle();
                    // read comment.getAvatarUrl()
                    commentAvatarUrl = comment.getAvatarUrl();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, commentTitle);
            MyBindingAdapter.setImageUrl(this.avatarView, commentAvatarUrl, null);
            TextViewBindingAdapter.setText(this.dateView, commentDate);
            // The nested binding receives the same comment, null included.
            this.pickedCommentBinding.setComment(comment);
            TextViewBindingAdapter.setText(this.bodyView, commentBody);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
        }
        // Mask 0xa is the presenter or full-refresh bit.
        if ((dirtyFlags & 0xaL) != 0) {
            this.pickedCommentBinding.setPresenter(presenter);
        }
        // Comes after the setters above, so the nested binding applies the values just passed to
        // it in this same pass.
        executeBindingsOn(this.pickedCommentBinding);
    }

    // callback impls
    @Override
    public final void onViewClicked(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        PickedCommentPresenter presenter = this.presenter;
        // comment
        CacheItemViewModel commentME = this.comment;

        // Without a presenter the tap is dropped; with one, a null comment is still passed on.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            presenter.onCommentSelected(commentME);
        }
    }

    public final boolean onChangePickedComment(PickedCommentBaseBinding PickedComment, int fieldId) {
        // Bit 0x1 is in none of the masks, so a nested change only leads to the executeBindingsOn
        // call at the end of the pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
