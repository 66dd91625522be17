/*
 * Abstract data-binding class for a list page that holds a nested loading-indicator binding as the
 * header, a RecyclerView, a title TextView and a nested tap-to-retry binding as the footer, all
 * final and non-null.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListPageBinding extends ViewDataBinding {
  @NonNull
  public final LoadingIndicatorBinding headerBinding;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TapToRetryBinding footerBinding;

  /**
   * The constructor takes the title before the RecyclerView, the reverse of the field order, so
   * callers must follow this parameter list and not the field declarations.
   */
  public ListPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingIndicatorBinding headerBinding, TextView titleView, RecyclerView recyclerView,
      TapToRetryBinding footerBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerBinding = headerBinding;
    this.titleView = titleView;
    this.recyclerView = recyclerView;
    this.footerBinding = footerBinding;
  }
}
