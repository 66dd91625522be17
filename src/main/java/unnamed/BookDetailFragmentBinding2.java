/*
 * Abstract data-binding base for a book detail layout that keeps the rating bar and footer views
 * and carries data model and presenter variables for subclasses to fill and bind.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.bookdetail.IBookDetailPresenter;

public abstract class BookDetailFragmentBinding2 extends ViewDataBinding {

    public final RelativeLayout footerLayout;
    public final RatingBar ratingBar;
    public AddCommentItemViewModel dataModel;
    public IBookDetailPresenter presenter;


    public BookDetailFragmentBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                      TextView addToCollectionView, TextView addWishlistView, LinearLayout recommendationsListView,
                                      RatingBar ratingBar, RelativeLayout footerLayout) {
        // ViewDataBinding takes the binding component, the root view and the number of observable
        // fields the subclass will track.
        super(_bindingComponent, _root, _localFieldCount);
        this.ratingBar = ratingBar;
        this.footerLayout = footerLayout;
    }

}
