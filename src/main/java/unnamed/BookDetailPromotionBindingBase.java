/*
 * Holds the presenter and promotion info that the promotion row binds, and a subclass implements
 * the setters. The constructor only passes the root view and local field count to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.bookdetail.BookDetailPresenterImpl;

/**
 * Data binding base of BookDetailPromotionBinding: its views and variables.
 */
public abstract class BookDetailPromotionBindingBase extends ViewDataBinding {
    /**
     * Typed as the concrete BookDetailPresenterImpl, unlike the other detail bindings here, which
     * take IBookDetailPresenter.
     */
    public BookDetailPresenterImpl presenter;
    public PromotionInfo promotion;

    public BookDetailPromotionBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setPresenter(BookDetailPresenterImpl presenter);

    public abstract void setPromotion(PromotionInfo promotion);
}
