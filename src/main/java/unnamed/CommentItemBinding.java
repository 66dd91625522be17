/*
 * Binds one reply-comment row to its views: the item supplies observable flags (highlighted,
 * visible, collapsed, expanded) and text, plus plain author fields, and the presenter receives
 * menu clicks. Setters and observable callbacks only OR bits into dirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock and writes only the
 * views whose bits are set. Bits 1, 2, 4, 8 and 16 belong to observable slots 0 to 4, 32 to the
 * presenter, 64 to the item and 128 to a full invalidation. Author fields are pushed into the
 * nested CommentAuthorBinding, which is flushed at the end of each pass.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.bookdetail.IBookDetailPresenter;
import com.belroto.meb.comment.view.CommentTextView;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.view.MyBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CommentItemBinding extends CommentItemBindingBase implements OnClickListener.ClickHandler {

    /**
     * Describes the one included layout: the view at index 4 hosts comment_author, and that
     * layout's binding lands at index 7 of the mapped array.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    /**
     * Maps the ids of views that executeBindings never writes to their fixed slots 8 to 11 in the
     * mapped array.
     */
    public static final SparseIntArray VIEW_IDS;

    public final LinearLayout rootLayout;

    public final CommentAuthorBinding authorBinding;

    public final View unexpandedView;

    public final LinearLayout expandedLayout;

    public final FrameLayout collapsedLayout;

    public final CommentTextView commentText;

    public final LinearLayout authorContainer;

    public final android.view.View.OnClickListener menuClickListener;

    // Bit mask of the bindings that still have to be executed
    public long dirtyFlags;

    static {
        // Twelve slots: indices 0 to 6 are bound views, 7 is the included author binding, and 8 to
        // 11 are the id-only views.
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(12);
        INCLUDED_LAYOUTS = includes;
        includes.setIncludes(4, new String[]{"comment_author"}, new int[]{7}, new int[]{R.layout.comment_author});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.indent, 8);
        sparseIntArray.put(R.id.containerRoot, 9);
        sparseIntArray.put(R.id.voteCommentAndReplyArea, 10);
        sparseIntArray.put(R.id.replyComment, 11);
    }

    public CommentItemBinding(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings walks the inflated view tree once and returns the 12-slot array that the
        // three-argument constructor unpacks. Its size must match the indices used in the static
        // block and in that constructor.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 12, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    /**
     * Bit 32 is outside every mask that executeBindings tests, so changing the presenter updates
     * no view. The new presenter is only read when the menu is clicked.
     */
    public void setPresenter(IBookDetailPresenter.ICommentPresenter iCommentPresenter) {
        this.presenter = iCommentPresenter;
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    /**
     * Bit 64 is part of every mask in executeBindings, so a new item, or null, re-reads all its
     * fields and moves every observable registration to the new item's fields.
     */
    public void setItem(ReplyCommentRow commentItem) {
        this.item = commentItem;
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included author binding counts too, so a clean parent with a dirty
        // child still reports true.
        return this.authorBinding.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 128 alone matches every mask in executeBindings, so all
            // values are recomputed and the one-time setup guarded by bit 128 runs again.
            this.dirtyFlags = 128;
        }
        this.authorBinding.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Slot numbers here must match the first argument of each updateRegistration call in
        // executeBindings: 0 highlighted, 1 visible, 2 text, 3 collapsed and 4 expanded. Any other
        // slot is ignored.
        if (localFieldId == 0) {
            return onChangeHighlightFlag((ObservableBoolean) obj, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeVisibleFlag((ObservableBoolean) obj, fieldId);
        }
        if (localFieldId == 2) {
            return onChangeText((ObservableField) obj, fieldId);
        }
        if (localFieldId == 3) {
            return onChangeCollapsedFlag((ObservableBoolean) obj, fieldId);
        }
        if (localFieldId != 4) {
            return false;
        }
        return onChangeExpandedFlag((ObservableBoolean) obj, fieldId);
    }

    @Override // com.belroto.meb.generated.callback.OnClickListener.ClickHandler
    public final void onViewClicked(int i, View view) {
        // Only one click listener, with id 1, exists, so the id is not checked. The item is passed
        // as is, even when null, and nothing happens without a presenter.
        IBookDetailPresenter.ICommentPresenter iCommentPresenter = this.presenter;
        ReplyCommentRow commentItem = this.item;
        if ((iCommentPresenter != null ? 1 : 0) != 0) {
            iCommentPresenter.onCommentMenuClicked(commentItem);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, Object obj) {
        // Returns true only for the presenter and item ids. Any other id is left unset and
        // reported with false.
        if (BR.presenter == i) {
            setPresenter((IBookDetailPresenter.ICommentPresenter) obj);
        } else if (BR.item != i) {
            return false;
        } else {
            setItem((ReplyCommentRow) obj);
        }
        return true;
    }

    /**
     * Like the other onChange methods, this marks its bit (4 here) only for a BR._all notification
     * and returns true so a rebind follows. Any other field id is ignored.
     */
    public final boolean onChangeText(ObservableField<Spanned> observableField, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    public final boolean onChangeVisibleFlag(ObservableBoolean observableBoolean, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    public final boolean onChangeCollapsedFlag(ObservableBoolean observableBoolean, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    public final boolean onChangeExpandedFlag(ObservableBoolean observableBoolean, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long flags;
        synchronized (this) {
            // Taking and clearing the bits in one locked step means that a change arriving
            // mid-pass sets fresh bits for the next pass instead of being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ReplyCommentRow commentItem = this.item;
        boolean highlighted;
        boolean visible;
        int labelColor;
        String postedDate;
        String authorName;
        String statusText;
        Drawable authorIcon;
        boolean expanded;
        boolean collapsed;
        String authorLabel;
        Spanned spanned;
        // 223 covers every bit except 32. A presenter-only change therefore skips all reads and
        // leaves the locals at their defaults, and no later block writes them because each write
        // mask also needs a bit other than 32.
        if ((223 & flags) != 0) {
            // 193 is highlight (1), item (64) or all (128). For example, a highlight-only change
            // gives flags 1: only this flag is re-read and only the highlight adapter call below
            // runs, while the other defaults stay unwritten.
            if ((flags & 193) != 0) {
                ObservableBoolean highlightedFlag;
                if (commentItem != null) {
                    highlightedFlag = commentItem.highlighted;
                } else {
                    highlightedFlag = null;
                }
                // Moves the slot-0 listener to the current flag, or drops it when the item is
                // null, so later changes to this flag arrive through onFieldChange with slot 0.
                updateRegistration(0, highlightedFlag);
                if (highlightedFlag != null) {
                    highlighted = highlightedFlag.get();
                } else {
                    highlighted = false;
                }
            } else {
                highlighted = false;
            }
            if ((flags & 194) != 0) {
                ObservableBoolean visibleFlag;
                if (commentItem != null) {
                    visibleFlag = commentItem.visible;
                } else {
                    visibleFlag = null;
                }
                updateRegistration(1, visibleFlag);
                if (visibleFlag != null) {
                    visible = visibleFlag.get();
                } else {
                    visible = false;
                }
            } else {
                visible = false;
            }
            if ((flags & 196) != 0) {
                ObservableField<Spanned> textField;
                if (commentItem != null) {
                    textField = commentItem.text;
                } else {
                    textField = null;
                }
                updateRegistration(2, textField);
                if (textField != null) {
                    spanned = textField.get();
                } else {
                    spanned = null;
                }
            } else {
                spanned = null;
            }
            // The plain author fields are not observable, so they are only read on an item change
            // or a full invalidation. With a null item they fall back to null and a label color of
            // 0.
            if ((flags & 192) == 0 || commentItem == null) {
                authorLabel = null;
                authorName = null;
                statusText = null;
                authorIcon = null;
                labelColor = 0;
                postedDate = null;
            } else {
                authorLabel = commentItem.authorLabel;
                labelColor = commentItem.labelColor;
                postedDate = commentItem.postedDate;
                authorName = commentItem.authorName;
                statusText = commentItem.statusText;
                authorIcon = commentItem.authorIcon;
            }
            if ((flags & 200) != 0) {
                ObservableBoolean collapsedFlag = commentItem != null ? commentItem.collapsed : null;
                updateRegistration(3, collapsedFlag);
                if (collapsedFlag != null) {
                    collapsed = collapsedFlag.get();
                } else {
                    collapsed = false;
                }
            } else {
                collapsed = false;
            }
            if ((flags & 208) != 0) {
                ObservableBoolean expandedFlag = commentItem != null ? commentItem.expanded : null;
                updateRegistration(4, expandedFlag);
                if (expandedFlag != null) {
                    expanded = expandedFlag.get();
                } else {
                    expanded = false;
                }
            } else {
                expanded = false;
            }
        } else {
            authorLabel = null;
            highlighted = false;
            visible = false;
            collapsed = false;
            spanned = null;
            authorName = null;
            statusText = null;
            authorIcon = null;
            labelColor = 0;
            postedDate = null;
            expanded = false;
        }
        // 200 is collapsed (8) plus item or all; goneUnless receives the collapsed flag for the
        // collapsed container.
        if ((200 & flags) != 0) {
            MyBindingAdapter.goneUnless(this.collapsedLayout, collapsed);
        }
        if ((flags & 128) != 0) {
            // Bit 128 only comes from invalidateAll, so the 1.2 line spacing and the menu click
            // listener are applied on the first pass and after each full invalidation, not on
            // ordinary changes.
            TextViewBindingAdapter.setLineSpacingMultiplier(this.commentText, 1.2f);
            this.menuButton.setOnClickListener(this.menuClickListener);
        }
        if ((196 & flags) != 0) {
            TextViewBindingAdapter.setText(this.commentText, spanned);
        }
        if ((193 & flags) != 0) {
            // The adapter gets the whole item and the highlight value together, so both an item
            // swap and a highlight flip run it again.
            MyBindingAdapter.bindCommentItemAndPresenter(this.commentText, commentItem, highlighted);
        }
        if ((192 & flags) != 0) {
            // Author fields are handed to the nested binding as its own variables and take effect
            // when that binding executes at the end of this pass.
            this.authorBinding.setAuthorName(authorName);
            this.authorBinding.setPostedDate(postedDate);
            this.authorBinding.setStatusText(statusText);
            this.authorBinding.setAuthorLabel(authorLabel);
            this.authorBinding.setAuthorIcon(authorIcon);
            this.authorBinding.setLabelColor(labelColor);
        }
        if ((194 & flags) != 0) {
            // The visible flag goes to the author binding rather than to a view of this row.
            this.authorBinding.setVisible(visible);
        }
        if ((208 & flags) != 0) {
            // Both views follow the same expanded flag through opposite adapters: showUnless for
            // the unexpanded view and goneUnless for the expanded layout.
            MyBindingAdapter.showUnless(this.unexpandedView, expanded);
            MyBindingAdapter.goneUnless(this.expandedLayout, expanded);
        }
        // Runs the nested binding's pending work in the same pass, so the author values set above
        // appear together with this row's changes.
        ViewDataBinding.executeBindingsOn(this.authorBinding);
    }

    /**
     * Sets bit 1, which feeds masks 193 and 223 in executeBindings.
     */
    public final boolean onChangeHighlightFlag(ObservableBoolean observableBoolean, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    public CommentItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The 5 tells the base class how many observable slots (0 to 4) this binding registers.
        // The remaining mapped views go straight to the base constructor.
        super(dataBindingComponent, view, 5, (LinearLayout) bindings[9], (View) bindings[8], (ImageView) bindings[11], (LinearLayout) bindings[3], (LinearLayout) bindings[10]);
        // Every bit stays set until invalidateAll below narrows the mask to 128.
        this.dirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag used to locate this view during mapping; each bound view below gets the
        // same treatment.
        this.rootLayout.setTag(null);
        this.collapsedLayout = (FrameLayout) bindings[1];
        this.collapsedLayout.setTag(null);
        this.commentText = (CommentTextView) bindings[2];
        this.commentText.setTag(null);
        this.authorContainer = (LinearLayout) bindings[4];
        this.authorContainer.setTag(null);
        this.authorBinding = (CommentAuthorBinding) bindings[7];
        // Links the included author binding to this one as its container.
        setContainedBinding(this.authorBinding);
        this.unexpandedView = (View) bindings[5];
        this.unexpandedView.setTag(null);
        this.expandedLayout = (LinearLayout) bindings[6];
        this.expandedLayout.setTag(null);
        this.menuButton.setTag(null);
        setRootTag(view);
        // Id 1 is the id onViewClicked receives. The listener is attached to the menu button in
        // the bit-128 block of executeBindings.
        this.menuClickListener = new OnClickListener(this, 1);
        // Schedules the first full pass, so no view shows data until executeBindings has run once.
        invalidateAll();
    }
}
