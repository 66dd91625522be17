/*
 * Binds a row of share buttons for Facebook, Twitter, LINE and a seller link, plus a divider. The
 * divider and the seller-link button follow the share data's visibility flag. Each button gets an
 * OnClickListener with its own source id, and onViewClicked routes that id to the matching
 * presenter method using the current share data. setPresenter and setShareData set bits and
 * request a rebind. executeBindings attaches listeners only on a full rebind and updates
 * seller-link visibility when the data changes.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.serie.IDialogSharePresenter;
import com.belroto.meb.view.MyBindingAdapter;
import androidx.databinding.DataBindingComponent;

public class ShareButtonsBinding extends ShareButtonsBaseBinding implements OnClickListener.ClickHandler {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView facebookButton;

    @NonNull
    public final TextView twitterButton;

    @NonNull
    public final TextView lineButton;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView sellerLinkButton;

    @NonNull
    public final View.OnClickListener sellerLinkListener;

    @NonNull
    public final View.OnClickListener twitterListener;

    @NonNull
    public final View.OnClickListener lineListener;

    @NonNull
    public final View.OnClickListener facebookListener;
    /**
     * Bits: 1 presenter, 2 share data, 4 full rebind. The constructor's invalidateAll replaces the
     * all-ones start value.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ShareButtonsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ShareButtonsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 0 means no observable fields are tracked, so onFieldChange returns false.
        super(bindingComponent, root, 0);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        facebookButton = (TextView) bindings[1];
        facebookButton.setTag(null);
        twitterButton = (TextView) bindings[2];
        twitterButton.setTag(null);
        lineButton = (TextView) bindings[3];
        lineButton.setTag(null);
        dividerView = (View) bindings[4];
        dividerView.setTag(null);
        sellerLinkButton = (TextView) bindings[5];
        sellerLinkButton.setTag(null);
        setRootTag(root);
        // Source ids: 1 Facebook, 2 Twitter, 3 LINE, 4 seller link. onViewClicked switches on
        // these same numbers, so both places must change together.
        this.sellerLinkListener = new OnClickListener(this, 4);
        this.twitterListener = new OnClickListener(this, 2);
        this.lineListener = new OnClickListener(this, 3);
        this.facebookListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onViewClicked(int sourceId, @NonNull View callbackArg_0) {
        // The presenter and share data are read at click time, and a click does nothing when
        // either is null. Ids outside 1 to 4 match no case.
        switch (sourceId) {
            case 1:
                IDialogSharePresenter presenter = this.presenter;
                ShareData shareData = this.shareData;
                if (presenter != null && shareData != null) {
                    // Only Facebook receives the title as well as the URL.
                    presenter.onClickShareFacebook(shareData.getTitle(), shareData.getUrl());
                }
                break;
            case 2:
                IDialogSharePresenter presenter1 = this.presenter;
                ShareData shareData1 = this.shareData;
                if (presenter1 != null && shareData1 != null) {
                    presenter1.onClickShareTwitter(shareData1.getUrl());
                }
                break;
            case 3:
                IDialogSharePresenter presenter2 = this.presenter;
                ShareData shareData2 = this.shareData;
                if (presenter2 != null && shareData2 != null) {
                    presenter2.onClickShareLine(shareData2.getUrl());
                }
                break;
            case 4:
                IDialogSharePresenter presenter3 = this.presenter;
                ShareData shareData3 = this.shareData;
                if (presenter3 != null && shareData3 != null) {
                    presenter3.onClickShareSellerLink(shareData3.getUrl());
                }
                break;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (BR.presenter == variableId) {
            setPresenter((IDialogSharePresenter) value);
            return true;
        } else if (57 != variableId) {
            return false;
        } else {
            setShareData((ShareData) value);
            return true;
        }
    }

    public void setPresenter(@Nullable IDialogSharePresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // Bit 1 is in no mask of executeBindings; the presenter matters only when a click
            // arrives.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setShareData(@Nullable ShareData shareData) {
        this.shareData = shareData;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        Boolean sellerLinkVisible = null;
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ShareData shareData = this.shareData;
        // Mask 6 is data (2) or full rebind (4). With null share data, sellerLinkVisible stays
        // null.
        if ((flags & 6L) != 0L && shareData != null) {
            sellerLinkVisible = shareData.getIsSellerLinkVisible();
        }
        // The listeners never change, so they are attached only on a full rebind: once after
        // construction and after each invalidateAll.
        if ((flags & 4L) != 0L) {
            this.facebookButton.setOnClickListener(this.facebookListener);
            this.twitterButton.setOnClickListener(this.twitterListener);
            this.lineButton.setOnClickListener(this.lineListener);
            this.sellerLinkButton.setOnClickListener(this.sellerLinkListener);
        }
        if ((flags & 6L) != 0L) {
            // The divider and the seller-link button get the same value, so they show or hide
            // together.
            MyBindingAdapter.goneUnless(this.dividerView, sellerLinkVisible);
            MyBindingAdapter.goneUnless(this.sellerLinkButton, sellerLinkVisible);
        }
    }
}
