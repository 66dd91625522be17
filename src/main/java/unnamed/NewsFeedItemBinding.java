/*
 * Binds one news-feed row. executeBindings copies header, message, image, button text,
 * visibilities and margins from a NewsFeedAdapterItem, and two click listeners forward image and
 * button taps to an INewsFeedPresenter. Dirty bits guarded by synchronized(this) record what
 * changed: 0x1 the presenter, 0x2 the item and 0x4 a full invalidation. The item is read through
 * plain getters with no observable registrations, so the row refreshes only when setItem or
 * invalidateAll is called, not when values inside the item change.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.newfeed.INewsFeedPresenter;
import com.belroto.meb.newfeed.model.NewsFeedAdapterItem;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.Converters;

public class NewsFeedItemBinding extends BaseNewsFeedItemBinding implements OnClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts mIncludes;
    public static final SparseIntArray mViewsWithIds;
    static {
        mIncludes = null;
        mViewsWithIds = null;
    }
    /**
     * These three views are not passed to the base class constructor, so this class casts and
     * keeps them itself.
     */
    public final ConstraintLayout mboundView0;
    public final RelativeLayout mboundView2;
    public final RoundRectButton mboundView6;

    public NewsFeedItemBinding(DataBindingComponent bindingComponent, View root) {
        // 7 is the size of the bindings array, covering indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, mIncludes, mViewsWithIds));
    }
    public NewsFeedItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, consistent with onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (com.belroto.meb.view.RoundRectButton) bindings[6];
        this.mboundView6.setTag(null);
        this.newsFeedHeader.setTag(null);
        this.newsFeedImg.setTag(null);
        this.newsFeedMsgLayout.setTag(null);
        this.newsFeedMsg.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new OnClickListener(this, 1);
        mCallback8 = new OnClickListener(this, 2);
        // Runs after the field initializer, replacing the all-ones value with 0x4, which drives
        // both the item block and the listener and color block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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

    // 30 and 57 are the generated ids of the presenter and item variables
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((com.belroto.meb.newfeed.INewsFeedPresenter) variable);
        }
        else if (BR.item == variableId) {
            setItem((com.belroto.meb.newfeed.model.NewsFeedAdapterItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(com.belroto.meb.newfeed.INewsFeedPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public void setItem(com.belroto.meb.newfeed.model.NewsFeedAdapterItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock leaves changes that arrive mid-pass for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewsFeedAdapterItem item = mItem;
        // 0x6 is the item bit 0x2 plus the invalidation bit 0x4. Either one means every
        // item-driven view is rewritten.
        long dirtyItemFlags = dirtyFlags & 0x6L;
        float marginItemTop = 0f;
        boolean modelIsShowImg = false;
        boolean modelIsShowMsg;
        boolean modelIsActionButton;
        String textButton;
        float marginItemLeft;
        String msg;
        String msgImage;
        boolean modelIsHeader;
        String txtHeader;

        // A null item takes the else branch. Its defaults are still applied below when
        // dirtyItemFlags is nonzero, so the texts are set to null, the visibility flags to false
        // and the margins to 0f. marginItemTop and modelIsShowImg get their defaults at
        // declaration instead of in the else branch.
        if (dirtyItemFlags != 0 && item != null) {
            msgImage = item.getImageUrl();
            txtHeader = item.getHeaderText();
            modelIsHeader = item.isShowHeaderText();
            modelIsShowMsg = item.isShowMessageText();
            modelIsActionButton = item.isShowButton();
            modelIsShowImg = item.isShowImage();
            textButton = item.getButtonText();
            msg = item.getMessageText();
            marginItemLeft = item.getMargin();
            marginItemTop = item.getMarginTop();
        } else {
            msg = null;
            txtHeader = null;
            textButton = null;
            msgImage = null;
            marginItemLeft = 0f;
            modelIsHeader = false;
            modelIsShowMsg = false;
            modelIsActionButton = false;
        }
        if (dirtyItemFlags != 0) {
            // getMarginTop() sets both the top and bottom margins of the root; for example, 8f
            // gives 8f above and below. getMargin() likewise sets both the left and right margins
            // of the message layout.
            MyBindingAdapter.setTopMargin(this.mboundView0, marginItemTop);
            MyBindingAdapter.setBottomMargin(this.mboundView0, marginItemTop);
            MyBindingAdapter.goneUnless(this.mboundView2, modelIsShowImg);
            TextViewBindingAdapter.setText(this.mboundView6, textButton);
            MyBindingAdapter.goneUnless(this.mboundView6, modelIsActionButton);
            TextViewBindingAdapter.setText(this.newsFeedHeader, txtHeader);
            MyBindingAdapter.goneUnless(this.newsFeedHeader, modelIsHeader);
            MyBindingAdapter.setImageUrl(this.newsFeedImg, msgImage, Boolean.TRUE);
            MyBindingAdapter.setLeftMargin(this.newsFeedMsgLayout, marginItemLeft);
            MyBindingAdapter.setRightMargin(this.newsFeedMsgLayout, marginItemLeft);
            TextViewBindingAdapter.setText(this.newsFeedMsg, msg);
            MyBindingAdapter.goneUnless(this.newsFeedMsg, modelIsShowMsg);
        }
        // Listeners and theme colors are applied only on a full invalidation. The colors are read
        // from ThemeBindingHelper at that moment, so picking up different colors takes another
        // invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView2.setOnClickListener(mCallback7);
            MyBindingAdapter.setRoundRectBorderColor(this.mboundView6, ThemeBindingHelper.linkColor());
            MyBindingAdapter.setBackgroundColor(this.mboundView6, ThemeBindingHelper.linkColor());
            this.mboundView6.setOnClickListener(mCallback8);
            ViewBindingAdapter.setBackground(this.newsFeedMsgLayout, Converters.convertColorToDrawable(ThemeBindingHelper.cardBackgroundColor()));
        }
    }
    // Listener Stub Implementations
    public final android.view.View.OnClickListener mCallback7;
    public final android.view.View.OnClickListener mCallback8;
    // callback impls
    @Override
    public final void onViewClicked(int sourceId , android.view.View callbackArg_0) {

        // Only the presenter is null-checked in each case, so the item passed to the presenter may
        // be null. With no presenter the tap does nothing.
        switch(sourceId) {
            // This is the action button mboundView6.
            case 2: {
                com.belroto.meb.newfeed.INewsFeedPresenter presenter = mPresenter;
                com.belroto.meb.newfeed.model.NewsFeedAdapterItem item = mItem;
                boolean androidxDatabindingViewDataBindingSafeUnboxPresenter = false;

                androidxDatabindingViewDataBindingSafeUnboxPresenter = (presenter) != (null);
                if (androidxDatabindingViewDataBindingSafeUnboxPresenter) {


                    presenter.onClickNewsFeedButton(item);
                }
                break;
            }
            // This is the image layout mboundView2.
            case 1: {
                com.belroto.meb.newfeed.INewsFeedPresenter presenter = mPresenter;
                com.belroto.meb.newfeed.model.NewsFeedAdapterItem item = mItem;
                boolean androidxDatabindingViewDataBindingSafeUnboxPresenter = false;

                androidxDatabindingViewDataBindingSafeUnboxPresenter = (presenter) != (null);
                if (androidxDatabindingViewDataBindingSafeUnboxPresenter) {


                    presenter.onClickNewsFeedImg(item);
                }
                break;
            }
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
