/*
 * Long-click listener bound to a fixed position; each long click forwards that position and the
 * view to the callback, whose return value becomes the listener's consumed result.
 */
package unnamed;

import android.view.View;

/**
 * An OnLongClickListener that reports the position via a callback.
 */
public final class PositionLongClickListener implements View.OnLongClickListener {
  public final LongClickCallback callback;
  public final int position;

  public PositionLongClickListener(LongClickCallback callback, int position) {
    this.callback = callback;
    this.position = position;
  }

  @Override
  public boolean onLongClick(View view) {
    return callback.handleLongClick(position, view);
  }

  public interface LongClickCallback {
    boolean handleLongClick(int position, View view);
  }
}
