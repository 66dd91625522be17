/*
 * Abstract data-binding base for a list screen with title, content and empty containers, a
 * RecyclerView, a retry button and a progress bar, plus presenter and view-model fields that have
 * no setters here.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBinding extends ViewDataBinding {

  /**
   * No setter is declared for these two fields in this class.
   */
  public SelectionListener mPresenter;
  public CategoryListViewModel mViewModel;

  public final FrameLayout contentContainer;
  public final FrameLayout emptyContainer;
  public final ProgressBar progressBar;
  public final Button retryButton;
  public final RecyclerView recyclerView;
  public final TextView titleView;

  public RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, RelativeLayout header, FrameLayout error, FrameLayout content,
      RecyclerView list, Button retry, ProgressBar loading, FrameLayout empty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = title;
    this.contentContainer = content;
    this.recyclerView = list;
    this.retryButton = retry;
    this.progressBar = loading;
    this.emptyContainer = empty;
  }

  /** A layout that holds only the list (recycler_container): the other views stay null. */
  public RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView list) {
    // Code shared by both layouts must null-check titleView, contentContainer, retryButton,
    // progressBar and emptyContainer before using them.
    this(_bindingComponent, _root, _localFieldCount, null, null, null, null, list, null, null, null);
  }

}
