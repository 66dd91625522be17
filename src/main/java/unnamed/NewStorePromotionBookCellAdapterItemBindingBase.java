/*
 * Holds the views of a store promotion book cell and the two binding variables it is bound with.
 * The constructor hands the binding component, root view and local field count to ViewDataBinding
 * and keeps each view in a final field. The presenter and book item arrive later through the two
 * abstract setters.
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
 * Data binding base of NewStorePromotionBookCellAdapterItemBinding: its views and variables.
 */
public abstract class NewStorePromotionBookCellAdapterItemBindingBase extends ViewDataBinding {
    /**
     * Each view field is final and set once by the constructor, so a binding keeps pointing at the
     * same views for its whole life; none of them is checked for null here.
     */
    public final ImageView markImage;
    public final ImageView coverImage;
    public final LinearLayout discountLabelLayout;
    public final ImageView labelImage;
    public final LinearLayout layerPrice;
    public final TextView descriptionText;
    public final TextView percent;
    public final TextView promotionDiscountLabel;
    public final TextView infoText;
    public final TextView labelText;
    public final RelativeLayout statusLayout;
    public final ImageView iconImage;
    public final TextView iconText;
    public final ImageView flagImage;
    public final LinearLayout cellLayout;
    public final ImageView saleImage;
    public final ProgressBar themeProgressBar;
    public final TextView detailText;
    public final TextView nameText;
    public final RoundRectButton buyButton;
    public final TextView captionText;
    public final RelativeLayout thumbnailLayout;
    public final RelativeLayout optionalLayout;
    /**
     * Neither variable is final or set by the constructor, so each stays null until something
     * assigns it.
     */
    public IStoreBookCellPresenter presenter;
    public PromotionBookCellItem viewModel;

    /**
     * Views are matched by position, and several neighbours share a type: the five TextViews from
     * descriptionText to labelText, detailText and nameText, and thumbnailLayout and
     * optionalLayout. A caller that swaps two of these still compiles but fills the wrong fields.
     */
    public NewStorePromotionBookCellAdapterItemBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView markImage, ImageView coverImage, LinearLayout discountLabelLayout, ImageView labelImage, LinearLayout layerPrice, TextView descriptionText, TextView percent, TextView promotionDiscountLabel, TextView infoText, TextView labelText, RelativeLayout statusLayout, ImageView iconImage, TextView iconText, ImageView flagImage, LinearLayout cellLayout, ImageView saleImage, ProgressBar themeProgressBar, TextView detailText, TextView nameText, RoundRectButton buyButton, TextView captionText, RelativeLayout thumbnailLayout, RelativeLayout optionalLayout) {
        super(bindingComponent, root, localFieldCount);
        this.markImage = markImage;
        this.coverImage = coverImage;
        this.discountLabelLayout = discountLabelLayout;
        this.labelImage = labelImage;
        this.layerPrice = layerPrice;
        this.descriptionText = descriptionText;
        this.percent = percent;
        this.promotionDiscountLabel = promotionDiscountLabel;
        this.infoText = infoText;
        this.labelText = labelText;
        this.statusLayout = statusLayout;
        this.iconImage = iconImage;
        this.iconText = iconText;
        this.flagImage = flagImage;
        this.cellLayout = cellLayout;
        this.saleImage = saleImage;
        this.themeProgressBar = themeProgressBar;
        this.detailText = detailText;
        this.nameText = nameText;
        this.buyButton = buyButton;
        this.captionText = captionText;
        this.thumbnailLayout = thumbnailLayout;
        this.optionalLayout = optionalLayout;
    }

    /**
     * This setter has no body here, so a concrete binding decides how the presenter is stored and
     * when the views are rebound.
     */
    public abstract void setPresenter(IStoreBookCellPresenter presenter);

    /**
     * Like setPresenter, this setter is abstract. It takes the same PromotionBookCellItem type as
     * the viewModel field.
     */
    public abstract void setBookItem(PromotionBookCellItem item);
}
