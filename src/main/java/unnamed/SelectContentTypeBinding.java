/*
 * Abstract data-binding base for a content-type picker: a RecyclerView inside a LinearLayout, with
 * a presenter and an AdvanceSearchTab view model set through abstract setters.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.search.selectcontenttype.IAdvanceSearchSelectContentTypePresenter;

public abstract class SelectContentTypeBinding extends ViewDataBinding {

  public final LinearLayout container;

  public final RecyclerView recyclerView;

  /**
   * Both start null and change only through the setters below.
   */
  public IAdvanceSearchSelectContentTypePresenter presenter;
  public AdvanceSearchTab viewModel;

  public SelectContentTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView listView, LinearLayout rootContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    // The listView and rootContainer arguments are stored as recyclerView and container.
    this.recyclerView = listView;
    this.container = rootContainer;
  }

  public abstract void setPresenter(IAdvanceSearchSelectContentTypePresenter presenter);

  public abstract void setViewModel(AdvanceSearchTab viewModel);

}
