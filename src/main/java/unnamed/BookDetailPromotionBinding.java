/*
 * Binds the promotion block of a book detail screen: a container whose width follows the discount
 * rate, two included stamp layouts that receive the same promotion, and an image whose click asks
 * the presenter to refresh. Setters set bits in dirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock, updates only the views they cover, and then
 * runs the included bindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.bookdetail.BookDetailPresenterImpl;
import com.belroto.meb.view.MyBindingAdapter;
import androidx.databinding.DataBindingComponent;

public class BookDetailPromotionBinding extends BookDetailPromotionBindingBase implements OnClickListener.ClickHandler {
    /**
     * Six binding slots: root views at 0 to 3, and the two included layouts at 4 and 5, nested in
     * the rows at 1 and 2 as the static block sets up.
     */
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(6);
    public final View.OnClickListener clickListener;
    /**
     * Bit 1 marks the presenter as changed, bit 2 the promotion, and bit 4 a full rebind. Every
     * read and write of this field below is inside synchronized(this).
     */
    public long dirtyFlags = -1;
    public final PromotionStampLeftBinding includedTop;
    public final PromotionStampRightBinding includedBottom;
    public final ImageView imageView;
    public final RelativeLayout bottomRow;
    public final LinearLayout containerLayout;
    public final RelativeLayout topRow;
    public static final SparseIntArray viewsWithIds;

    static {
        includes.setIncludes(1, new String[] {"bookdetail_promotion_publisher_stamp_item_content_left"} , new int[] {4}, new int[] {R.layout.bookdetail_promotion_publisher_stamp_item_content_left});
        includes.setIncludes(2, new String[] {"bookdetail_promotion_publisher_stamp_item_content_right"} , new int[] {5}, new int[] {R.layout.bookdetail_promotion_publisher_stamp_item_content_right});
        viewsWithIds = null;
    }

    public BookDetailPromotionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    public BookDetailPromotionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.topRow = (RelativeLayout) bindings[1];
        this.topRow.setTag(null);
        this.includedTop = (PromotionStampLeftBinding) bindings[4];
        setContainedBinding(this.includedTop);
        this.bottomRow = (RelativeLayout) bindings[2];
        this.bottomRow.setTag(null);
        this.includedBottom = (PromotionStampRightBinding) bindings[5];
        setContainedBinding(this.includedBottom);
        this.imageView = (ImageView) bindings[3];
        this.imageView.setTag(null);
        setRootTag(root);
        // One listener with id 1 is created here and attached in executeBindings, and it routes
        // clicks to onViewClicked.
        this.clickListener = new OnClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings fills all views.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included layout also counts, even when this binding's own flags
        // are clear.
        if (includedTop.hasPendingBindings()) {
            return true;
        }
        if (includedBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        includedTop.invalidateAll();
        includedBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public final void onViewClicked(int i, View view) {
        // The presenter is read at click time, so a presenter set after binding is still used.
        // With none set, the click does nothing.
        BookDetailPresenterImpl presenter = this.presenter;
        boolean presenterNotNull = presenter != null;
        if (presenterNotNull) {
            presenter.refreshView();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id other than the presenter and promotion ids is not handled here and
        // returns false.
        if (BR.presenter == variableId) {
            setPresenter((BookDetailPresenterImpl) variable);
        }
        else if (57 == variableId) {
            setPromotion((PromotionInfo) variable);
        }
        else {
            return false;
        }
        return true;
    }

    public void setPresenter(BookDetailPresenterImpl presenter) {
        this.presenter = presenter;
        synchronized(this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    public void setPromotion(PromotionInfo promotion) {
        this.promotion = promotion;
        synchronized(this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int discountRate = 0;
        PromotionInfo obj = null;

        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        obj = this.promotion;
        // Mask 6 means the promotion changed or a full rebind is due. Example: after setPromotion
        // alone the flags are 2; 2 & 6 is nonzero, so width and stamps update, while 2 & 4 is 0,
        // so the listener is not set again. A presenter change alone (flags 1) updates no view.
        if ((dirtyFlags & 6) != 0) {
            if (obj != null) {
                // With no promotion, the rate stays 0 and null is passed to both stamps.
                discountRate = obj.getDiscountRate();
            }
        }
        if ((dirtyFlags & 6) != 0) {
            MyBindingAdapter.setBindingWidth(this.containerLayout, discountRate);
            this.includedTop.setPromotion(obj);
            this.includedBottom.setPromotion(obj);
        }
        if ((dirtyFlags &4) != 0) {

            this.imageView.setOnClickListener(this.clickListener);
        }
        // Included layouts run their own pending bindings on every pass, whatever this binding's
        // flags were.
        ViewDataBinding.executeBindingsOn(this.includedTop);
        ViewDataBinding.executeBindingsOn(this.includedBottom);
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
