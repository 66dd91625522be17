/*
 * Abstract data-binding base for a book detail view that holds a presenter, a title and four
 * Boolean state flags; each has an abstract setter that a concrete subclass implements.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.store.bookdetail.IBookDetailPresenter;

public abstract class BookDetailBinding extends ViewDataBinding {

  public IBookDetailPresenter presenter;
  public String title;
  public Boolean favorite;
  public Boolean downloaded;
  public Boolean loading;
  public Boolean visible;

  /**
   * Only forwards to ViewDataBinding, so every variable field starts out null.
   */
  public BookDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setPresenter(IBookDetailPresenter presenter);

  public abstract void setTitle(String title);

  public abstract void setFavorite(Boolean favorite);

  public abstract void setDownloaded(Boolean downloaded);

  public abstract void setLoading(Boolean loading);

  public abstract void setVisible(Boolean visible);

}
