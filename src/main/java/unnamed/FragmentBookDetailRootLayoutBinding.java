/*
 * Declares the views and the two variables that the Impl subclass binds. The constructor only
 * stores five views that the subclass maps from the layout. presenter and viewModel stay null
 * until the abstract setters assign them, and in the Impl those setters also mark dirty bits and
 * request a rebind.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;

/**
 * Data binding base of FragmentBookDetailRootLayoutBindingImpl: its views and variables.
 */
public abstract class FragmentBookDetailRootLayoutBinding extends ViewDataBinding {
    public final RelativeLayout root;
    public final ImageView mockLeft;
    public final ImageView mockRight;
    public final ImageView buyButton;
    public final RecyclerView recyclerview;
    /**
     * Assign these through setPresenter and setViewModel. Writing a field directly sets no dirty
     * bit, so no rebind follows.
     */
    public IBookDetailPresenter presenter;
    public BookDetailViewModel viewModel;

    /**
     * localFieldCount is the number of observable slots that the subclass may register, and the
     * Impl passes 14.
     */
    public FragmentBookDetailRootLayoutBinding(Object bindingComponent, View rootView, int localFieldCount, RelativeLayout root, ImageView mockLeft, ImageView mockRight, ImageView buyButton, RecyclerView recyclerview) {
        super(bindingComponent, rootView, localFieldCount);
        this.root = root;
        this.mockLeft = mockLeft;
        this.mockRight = mockRight;
        this.buyButton = buyButton;
        this.recyclerview = recyclerview;
    }

    public abstract void setPresenter(IBookDetailPresenter presenter);

    public abstract void setViewModel(BookDetailViewModel viewModel);

    /** The "more" button that anchors the detail's option menu. */
    public ImageView getOptionMenuButton() { return buyButton; }

    /** The detail page's root layout, clipped to its outline. */
    public RelativeLayout getContainer() { return root; }

    /** The detail list. */
    public RecyclerView getRv() { return recyclerview; }
}
