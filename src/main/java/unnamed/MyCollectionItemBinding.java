/*
 * Binds one collection row to a CollectionItem and a MyCollectionViewModel. The row shows the
 * item's title and subtitle, and the view model's edit-mode ObservableBoolean decides visibility.
 * Outside edit mode the title is shown and the delete button and icon are gone. In edit mode a
 * leader item shows the delete button and icon and hides the title, while a non-leader shows only
 * the title. Taps on the container and on the delete button go to the view model with the current
 * item. Bits: 0x1 edit-mode flag, 0x2 view model, 0x4 item, 0x8 full invalidation. Bits 0x10 to
 * 0x80 are set only inside executeBindings, to record which way each condition went.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.myshelf.mycollection.MyCollectionViewModel;
import com.belroto.meb.view.MyBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class MyCollectionItemBinding extends MyCollectionItemBindingBase implements OnClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final LinearLayout containerLayout;
    public final TextView titleView;
    public final ImageView iconView;
    public final View.OnClickListener containerClickListener;
    public final View.OnClickListener buttonClickListener;

    /**
     * sourceId 1 comes from containerClickListener and calls onClickCollection. sourceId 2 comes
     * from buttonClickListener on the delete button and calls onClickDeleteCollection. Variables
     * are read at tap time. With no view model the tap is ignored, and the item may be passed as
     * null.
     */
    @Override
    public final void onViewClicked(int sourceId, View caller) {
        switch (sourceId) {
            case 1: {
                // read viewModel
                MyCollectionViewModel viewModel = mViewModel;
                // read collectionItem
                CollectionItem collectionItem = mCollectionItem;

                boolean viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.onClickCollection(collectionItem);
                }
                break;
            }
            case 2: {
                // read viewModel
                MyCollectionViewModel viewModel = mViewModel;
                // read collectionItem
                CollectionItem collectionItem = mCollectionItem;

                boolean viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.onClickDeleteCollection(collectionItem);
                }
                break;
            }
        }
    }
    public long mDirtyFlags = -1L;

    public MyCollectionItemBinding(DataBindingComponent bindingComponent, View root) {
        // Five binding slots: the container at 0, the two views handed to the base constructor at
        // 1 and 2, titleView at 3 and iconView at 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public MyCollectionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field (id 0) is tracked: the edit-mode flag.
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.deleteButton.setTag(null);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        this.iconView = (ImageView) bindings[4];
        this.iconView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        this.containerClickListener = new OnClickListener(this, 1);
        this.buttonClickListener = new OnClickListener(this, 2);
        // rebind variables
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone falls inside the 0xf, 0xc and 0x8 masks, so it selects every branch in
                // executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSelectedFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Handles the edit-mode flag registered at local id 0. Only a whole-object notification sets
     * bit 0x1.
     */
    public final boolean onChangeSelectedFlag(ObservableBoolean selectedFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(MyCollectionViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    public void setCollectionItem(CollectionItem collectionItem) {
        this.mCollectionItem = collectionItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (30 == variableId) {
            setViewModel((MyCollectionViewModel) variable);
        }
        else if (57 == variableId) {
            setCollectionItem((CollectionItem) variable);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyCollectionViewModel viewModel = mViewModel;
        CollectionItem collectionItem = mCollectionItem;
        // 0xf is any of the four input bits. An item change counts too, because leader status
        // feeds the same visibility result.
        long editModeDirtyFlags = dirtyFlags & 0xfL;
        String collectionItemTitle = null;
        boolean deleteVisible = false;
        boolean editModeBoolean;
        boolean editModeNot;

        if (editModeDirtyFlags != 0) {
                ObservableBoolean editMode;
                if (viewModel != null) {
                    // read viewModel.getEditMode()
                    editMode = viewModel.getEditMode();
                } else {
                    editMode = null;
                }
            // Re-registering on each pass moves the listener to the current flag object, or
            // removes it when there is no view model.
            updateRegistration(0, editMode);


                if (editMode != null) {
                    // read editMode.get()
                    editModeBoolean = editMode.get();
                } else {
                    editModeBoolean = false;
                }
                if(editModeDirtyFlags != 0) {
                    if(editModeBoolean) {
                            // 0x80 and 0x40 record edit mode on or off, and 0x20 and 0x10 below
                            // record its negation. Only 0x10 (edit mode on) lets the leader check
                            // run.
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // read !editModeBoolean
                editModeNot = !editModeBoolean;
                if((dirtyFlags & 0xfL) != 0) {
                    if(editModeNot) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
        } else {
            editModeBoolean = false;
            editModeNot = false;
        }
        long collectionItemDirtyFlags = dirtyFlags & 0xcL;
        String collectionItemSubTitle;
        if (collectionItemDirtyFlags != 0 && collectionItem != null) {
                // read collectionItem.getTitle()
                collectionItemTitle = collectionItem.getTitle();
                // read collectionItem.getSubTitle()
                collectionItemSubTitle = collectionItem.getSubTitle();
        } else {
            collectionItemSubTitle = null;
        }
        boolean collectionItemIsLeader;
        boolean titleVisible;
        // 0x90 is reached only in edit mode. Trace with edit mode on and a leader item: 0x80 and
        // 0x10 are set, isLeader is true and titleVisible becomes false. With edit mode off, 0x40
        // and 0x20 leave both values false here.
        if ((dirtyFlags & 0x90L) != 0) {

                    if (collectionItem != null) {
                        // read collectionItem.isLeader()
                        collectionItemIsLeader = collectionItem.isLeader();
                    } else {
                        collectionItemIsLeader = false;
                    }
                    if((dirtyFlags & 0x10L) != 0) {
                        // read !collectionItemIsLeader
                        titleVisible = !collectionItemIsLeader;
                    } else {
                        titleVisible = false;
                    }
        } else {
            collectionItemIsLeader = false;
            titleVisible = false;
        }

        long visibilityDirtyFlags = dirtyFlags & 0xfL;
        // Trace continued: outside edit mode, editModeNot forces titleVisible to true and
        // deleteVisible stays false. In edit mode, deleteVisible copies isLeader, so a leader
        // shows the delete button and icon with the title gone.
        if (visibilityDirtyFlags != 0) {
                    // read (!editModeBoolean) ? true : (!collectionItemIsLeader)
                    if(editModeNot) {
                            titleVisible = true;
                    }
                    // read (editModeBoolean) && (collectionItemIsLeader)
                    if(editModeBoolean) {
                            deleteVisible = collectionItemIsLeader;
                    }
        } else {
            titleVisible = false;
        }
        // Listeners are attached only on a full invalidation, which the constructor triggers, so a
        // rebind after a variable change does not reattach them.
        if ((dirtyFlags & 0x8L) != 0) {

            this.deleteButton.setOnClickListener(this.buttonClickListener);
            this.containerLayout.setOnClickListener(this.containerClickListener);
        }
        if (visibilityDirtyFlags != 0) {

            MyBindingAdapter.goneUnless(this.deleteButton, deleteVisible);
            MyBindingAdapter.goneUnless(this.titleView, titleVisible);
            MyBindingAdapter.goneUnless(this.iconView, deleteVisible);
        }
        // A null item with 0x4 or 0x8 set leaves both strings null, which clears both texts.
        if (collectionItemDirtyFlags != 0) {

            TextViewBindingAdapter.setText(this.titleView, collectionItemTitle);
            TextViewBindingAdapter.setText(this.subtitleView, collectionItemSubTitle);
        }
    }
}
