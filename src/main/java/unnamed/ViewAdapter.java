/*
 * Abstracts a view's sizing, visibility, enabled state, background, padding and drawable, and
 * exposes the underlying View.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface ViewAdapter {
	void setSize(int newWidth, int newHeight);
	boolean isVisible();
	boolean isEnabled();
	void setBackgroundDrawable(Drawable bg);
	void setPadding(int left, int top, int right, int bottom);
	Drawable getDrawable();
	View getView();
}
