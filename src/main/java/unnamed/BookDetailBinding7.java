/*
 * Data-binding base that binds no views of its own and only holds a book-detail presenter and view
 * model as public fields, which nothing here assigns.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.bookdetail.IBookDetailPresenter;

public abstract class BookDetailBinding7 extends ViewDataBinding {

    public IBookDetailPresenter presenter;

    public BookDetailViewModel viewModel;

    public BookDetailBinding7(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
