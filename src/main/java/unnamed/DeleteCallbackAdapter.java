/*
 * Adapts a swipe-delete listener to a DeleteCallback: each deleted item position is forwarded
 * together with the id fixed at construction.
 */
package unnamed;

import com.belroto.meb.view.DragAndSwipeItemDecoration;

public final class DeleteCallbackAdapter implements DragAndSwipeItemDecoration.onDeleteListener {

  public interface DeleteCallback {
    void onDeleted(int notificationId, int itemPosition);
  }

  public final DeleteCallback callback;
  /**
   * This id is passed as notificationId on every onDelete.
   */
  public final int id;

  public DeleteCallbackAdapter(DeleteCallback callback, int id) {
    this.callback = callback;
    this.id = id;
  }

  @Override public void onDelete(int itemPosition) {
    callback.onDeleted(id, itemPosition);
  }

}
