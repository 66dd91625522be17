/*
 * Holds twelve views of a book cell: author and title text, price and discount texts, several
 * image views, a cover layout and a buy button. It also holds two variables, the book cell item
 * and a cell presenter. The views are final fields filled once by the constructor, and the
 * variables are public fields with abstract setters.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookCellPresenter;

/**
 * Data binding base of StoreBookCellBinding: its views and variables.
 */
public abstract class BaseStoreBookCellBinding extends ViewDataBinding {
    public final TextView authorText;
    public final ImageView freeShippingView;
    public final ImageView giftView;
    public final ImageView thumbnailView;
    public final TextView titleText;
    public final TextView discountLabelText;
    public final TextView regularPriceText;
    public final ImageView discountIconView;
    public final TextView strikePriceText;
    public final RelativeLayout coverLayout;
    public final ImageView coverImageView;
    public final Button buyButton;
    public PromotionBookItem bookCell;
    /**
     * Its setter is named setPresenter rather than setCellPresenter.
     */
    public IStoreBookCellPresenter cellPresenter;

    /**
     * Five arguments are TextViews and five are ImageViews, so the order must follow the parameter
     * list exactly. A swap within either group compiles, but it binds the wrong view to each
     * field.
     */
    public BaseStoreBookCellBinding(Object bindingComponent, View root, int localFieldCount, TextView authorText, ImageView freeShippingView, ImageView giftView, ImageView thumbnailView, TextView titleText, TextView discountLabelText, TextView regularPriceText, ImageView discountIconView, TextView strikePriceText, RelativeLayout coverLayout, ImageView coverImageView, Button buyButton) {
        super(bindingComponent, root, localFieldCount);
        this.authorText = authorText;
        this.freeShippingView = freeShippingView;
        this.giftView = giftView;
        this.thumbnailView = thumbnailView;
        this.titleText = titleText;
        this.discountLabelText = discountLabelText;
        this.regularPriceText = regularPriceText;
        this.discountIconView = discountIconView;
        this.strikePriceText = strikePriceText;
        this.coverLayout = coverLayout;
        this.coverImageView = coverImageView;
        this.buyButton = buyButton;
    }

    public abstract void setPresenter(IStoreBookCellPresenter presenter);

    public abstract void setBookCell(PromotionBookItem bookCell);
}
