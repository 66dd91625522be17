/*
 * Keeps ten TextViews of the book info section, set once in the constructor and final after that,
 * plus the presenter and detail item that the layout binds. The view arguments come in the same
 * order as the fields are declared. A subclass implements the presenter and view-model setters.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;

/**
 * Data binding base of BookdetailDetailBinding: its views and variables.
 */
public abstract class BookDetailInfoBinding extends ViewDataBinding {
    public final TextView bookCreateDate;
    public final TextView createDateText;
    public final TextView coverPriceText;
    public final TextView coverPriceTitle;
    public final TextView isbnText;
    public final TextView isbnTitle;
    public final TextView pageCount;
    public final TextView pageCountText;
    public final TextView seriesNameText;
    public final TextView seriesTitle;
    public IBookDetailPresenter presenter;
    public BookDetailAdapterItem viewModel;

    /**
     * Java requires the ViewDataBinding constructor to run first, and each view is stored after
     * it. Every argument is a TextView, so swapping two of them still compiles but wires a view to
     * the wrong field.
     */
    public BookDetailInfoBinding(Object bindingComponent, View root, int localFieldCount, TextView bookCreateDate, TextView createDateText, TextView coverPriceText, TextView coverPriceTitle, TextView isbnText, TextView isbnTitle, TextView pageCount, TextView pageCountText, TextView seriesNameText, TextView seriesTitle) {
        super(bindingComponent, root, localFieldCount);
        this.bookCreateDate = bookCreateDate;
        this.createDateText = createDateText;
        this.coverPriceText = coverPriceText;
        this.coverPriceTitle = coverPriceTitle;
        this.isbnText = isbnText;
        this.isbnTitle = isbnTitle;
        this.pageCount = pageCount;
        this.pageCountText = pageCountText;
        this.seriesNameText = seriesNameText;
        this.seriesTitle = seriesTitle;
    }

    public abstract void setPresenter(IBookDetailPresenter presenter);

    public abstract void setViewModel(BookDetailAdapterItem viewModel);
}
