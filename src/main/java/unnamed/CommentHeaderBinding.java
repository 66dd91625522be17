/*
 * Binds a comment-list header row: three text views show the item's title, subtitle and post date,
 * and a switch shows its spoiler state and sends clicks to the presenter. Unlike the book cell,
 * the CommentListHeaderItem itself is observed as local field 0, and each property notification
 * sets its own bit in mDirtyFlags. executeBindings therefore refreshes only the view tied to the
 * changed property. The presenter bit is never used by a view; the presenter is read at click
 * time.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.bookdetail.CommentHeaderPresenter;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;

public class CommentHeaderBinding extends CommentHeaderBaseBinding implements OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 item, 2 presenter, 4 title, 8 subtitle, 16 post date, 32 spoil flag, 64 full
     * invalidate; guarded by synchronized(this).
     */
    public long mDirtyFlags;
    public final LinearLayout mboundView0;
    public final TextView mboundView1;
    public final TextView mboundView2;
    public final TextView mboundView3;
    public final Switch spoilSwitch;
    public final View.OnClickListener mCallback9;

    public CommentHeaderBinding(DataBindingComponent bindingComponent, View root)
    {
        // Five tagged views, placed in the array by tag index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public CommentHeaderBinding(DataBindingComponent bindingComponent, View root, Object objects[])
    {
        // One observable local field: the item itself, id 0.
        super(bindingComponent, root, 1);
        mDirtyFlags = -1L;
        mboundView0 = (LinearLayout)objects[0];
        mboundView0.setTag(null);
        mboundView1 = (TextView)objects[1];
        mboundView1.setTag(null);
        mboundView2 = (TextView)objects[2];
        mboundView2.setTag(null);
        mboundView3 = (TextView)objects[3];
        mboundView3.setTag(null);
        spoilSwitch = (Switch)objects[4];
        spoilSwitch.setTag(null);
        setRootTag(root);
        // Source id 1; the click handler ignores the id because this is its only callback.
        mCallback9 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized(this)
        {
            // 64 is contained in every apply mask, so a full invalidate refreshes all four views
            // and attaches the switch listener.
            mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized(this)
        {
            if(mDirtyFlags != 0L)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)
    {
        boolean variableSet = true;
        if(BR.presenter == variableId)
        {
            setPresenter((IBookDetailPresenter)variable);
        } else
        if(BR.item == variableId)
        {
            setItem((CommentListHeaderItem)variable);
        } else
        {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(IBookDetailPresenter Presenter)
    {
        presenter = Presenter;
        synchronized(this)
        {
            // Bit 2 is outside 0x7d and every apply mask, so a new presenter changes no view.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setItem(CommentListHeaderItem Item)
    {
        // Registration comes before the assignment and replaces the previous item's, so
        // notifications from the old item stop setting bits here.
        updateRegistration(0, Item);
        item = Item;
        synchronized(this)
        {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object localFieldObj, int fieldId)
    {
        switch(localFieldId)
        {
        default:
            return false;

        case 0:
            return onChangeItem((CommentListHeaderItem)localFieldObj, fieldId);
        }
    }

    /**
     * Maps each property id to one bit; e.g. notifyPropertyChanged(BR.postDate) sets 16, which
     * only mask 0x51 contains, so only mboundView3 is rewritten. Unknown ids return false.
     */
    public final boolean onChangeItem(CommentListHeaderItem Item, int fieldId)
    {
        if(fieldId == BR._all)
        {
            synchronized(this)
            {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        if(fieldId == BR.titleText)
        {
            synchronized(this)
            {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        if(fieldId == BR.subtitleText)
        {
            synchronized(this)
            {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        if(fieldId == BR.postDate)
        {
            synchronized(this)
            {
                mDirtyFlags |= 16L;
            }
            return true;
        }
        if(fieldId == BR.spoilEnabled)
        {
            synchronized(this)
            {
                mDirtyFlags |= 32L;
            }
            return true;
        } else
        {
            return false;
        }
    }

    @Override
    public void executeBindings()
    {
        long dirtyFlags;
        boolean flag1;
        String s1;
        String s2;
        String s3;
        s1 = null;
        flag1 = false;
        s2 = null;
        s3 = null;
        dirtyFlags = 0L;
        synchronized(this)
        {
            // Bits are taken and cleared together under the lock so changes during binding
            // schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CommentListHeaderItem _item = item;
        // 0x7d is every bit except the presenter's; each mask below combines one property bit with
        // 1 (item) and 64 (full).
        if((0x7dL & dirtyFlags) != 0L)
        {
            // With a null item the defaults stay null and false, and they are still applied, which
            // clears the texts and unchecks the switch.
            if((dirtyFlags & 0x61L) != 0L && _item != null)
            {
                flag1 = _item.isSpoilEnabled();
            }
            if((dirtyFlags & 0x51L) != 0L && _item != null)
            {
                s1 = _item.getPostDate();
            }
            if((dirtyFlags & 0x49L) != 0L && _item != null)
            {
                s3 = _item.getSubtitleText();
            }
            if((dirtyFlags & 0x45L) != 0L && _item != null)
            {
                s2 = _item.getTitleText();
            }
        }
        if((dirtyFlags & 0x45L) != 0L)
        {
            TextViewBindingAdapter.setText(mboundView1, s2);
        }
        if((dirtyFlags & 0x49L) != 0L)
        {
            TextViewBindingAdapter.setText(mboundView2, s3);
        }
        if((dirtyFlags & 0x51L) != 0L)
        {
            TextViewBindingAdapter.setText(mboundView3, s1);
        }
        if((dirtyFlags & 0x61L) != 0L)
        {
            // The switch only follows isSpoilEnabled when the item notifies spoilEnabled or
            // everything; a click's own toggle is not overwritten until then.
            CompoundButtonBindingAdapter.setChecked(spoilSwitch, flag1);
        }
        if((dirtyFlags & 0x40L) != 0L)
        {
            // Attached only on a full invalidate.
            spoilSwitch.setOnClickListener(mCallback9);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg)
    {
        // Presenter and item are read at click time; the item passed may be null.
        CommentHeaderPresenter _presenter = presenter;
        CommentListHeaderItem _item = item;
        if(_presenter != null)
        {
            _presenter.onClickToggleSpoil(_item);
        }
    }

    static 
    {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
