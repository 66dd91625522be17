/*
 * Abstract data binding for the store book cell. The constructor stores each view of the inflated
 * layout in a final field. The item variable, a BookCellItem, and the presenter variable, an
 * IStoreBookCellPresenter, are kept in public fields next to abstract setters that subclasses
 * implement.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookCellPresenter;
import com.belroto.meb.view.RoundRectButton;

/**
 * Data binding base of BookCellItemBinding: its views and variables.
 */
public abstract class BookCellItemBindingBase extends ViewDataBinding {
    /**
     * Each view field is final and assigned once in the constructor, so it refers to a view under
     * this binding's root for the binding's whole life.
     */
    public final ImageView mAudioIcon;
    public final ImageView mCoverImage;
    public final ImageView mIgnoreButton;
    public final LinearLayout mTitleLayout;
    public final RelativeLayout mAltLayout;
    public final ImageView mTopIconView;
    public final TextView mTitleText;
    public final ImageView mActionIconView;
    public final LinearLayout mCoverView;
    public final ImageView mHiddenLayout;
    /**
     * The field named mThemeFilterView holds a ProgressBar, not an ImageView or a layout.
     */
    public final ProgressBar mThemeFilterView;
    public final TextView mAuthorText;
    public final TextView mBookNameText;
    public final RoundRectButton mActionButton;
    public final RelativeLayout mCoverFrame;
    /**
     * Unlike the view fields, item and presenter are mutable and start out null.
     */
    public BookCellItem item;
    public IStoreBookCellPresenter presenter;

    /**
     * The views must be passed in the same order as the parameters. Views of the same type, such
     * as the seven ImageViews, would be swapped silently if the order were wrong.
     */
    public BookCellItemBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView mAudioIcon, ImageView mCoverImage, ImageView mIgnoreButton, LinearLayout mTitleLayout, RelativeLayout mAltLayout, ImageView mTopIconView, TextView mTitleText, ImageView mActionIconView, LinearLayout mCoverView, ImageView mHiddenLayout, ProgressBar mThemeFilterView, TextView mAuthorText, TextView mBookNameText, RoundRectButton mActionButton, RelativeLayout mCoverFrame) {
        // ViewDataBinding gets the root and localFieldCount before any view field is stored.
        super(bindingComponent, root, localFieldCount);
        this.mAudioIcon = mAudioIcon;
        this.mCoverImage = mCoverImage;
        this.mIgnoreButton = mIgnoreButton;
        this.mTitleLayout = mTitleLayout;
        this.mAltLayout = mAltLayout;
        this.mTopIconView = mTopIconView;
        this.mTitleText = mTitleText;
        this.mActionIconView = mActionIconView;
        this.mCoverView = mCoverView;
        this.mHiddenLayout = mHiddenLayout;
        this.mThemeFilterView = mThemeFilterView;
        this.mAuthorText = mAuthorText;
        this.mBookNameText = mBookNameText;
        this.mActionButton = mActionButton;
        this.mCoverFrame = mCoverFrame;
    }

    /**
     * Only the signatures are fixed here; how a subclass stores the value and rebinds the layout
     * is up to it.
     */
    public abstract void setPresenter(IStoreBookCellPresenter Presenter);

    public abstract void setItem(BookCellItem Item);
}
