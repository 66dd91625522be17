package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Utility helper for moving a {@link View} around using
 * {@link ViewCompat#offsetLeftAndRight(View, int)} and
 * {@link ViewCompat#offsetTopAndBottom(View, int)}.
 */
public class ViewOffsetHelper {

    public final View view;

    public int layoutTop;
    public int layoutLeft;
    public int offsetTop;
    public int offsetLeft;

    public boolean verticalOffsetEnabled = true;
    public boolean horizontalOffsetEnabled = true;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /**
     * Adds offsetTop and offsetLeft to the position saved by onViewLayout(); e.g. saved top 10,
     * current 15, offsetTop 5 offsets by 0, leaving top at 15.
     */
    public void applyOffsets() {
        // Now offset us to move us to the right place
        int rootTop = offsetTop - (view.getTop() - layoutTop);
        ViewCompat.offsetTopAndBottom(view, rootTop);
        int rootLeft = offsetLeft - (view.getLeft() - layoutLeft);
        ViewCompat.offsetLeftAndRight(view, rootLeft);
    }

    public int getLayoutTop() {
        return layoutTop;
    }

    public int getTopAndBottomOffset() {
        return offsetTop;
    }

    /**
     * Must run after layout, before offsets apply, to capture the base position.
     */
    public void onViewLayout() {
        this.layoutTop = view.getTop();
        this.layoutLeft = view.getLeft();
    }

    /**
     * Set the left and right offset for this helper's view.
     *
     * @param leftOffset the left and right offset to be added to the view
     * @return true if the offset has changed
     */
    public boolean setLeftAndRightOffset(int leftOffset) {
        // When horizontalOffsetEnabled is false left and right offsets are ignored and false returned.
        if (horizontalOffsetEnabled && this.offsetLeft != leftOffset) {
            this.offsetLeft = leftOffset;
            applyOffsets();
            return true;
        }

        return false;
    }

    /**
     * Set the top and bottom offset for this helper's view.
     *
     * @param topOffset the offset to be added to the view
     * @return true if the offset has changed
     */
    public boolean setTopAndBottomOffset(int topOffset) {
        if (verticalOffsetEnabled && this.offsetTop != topOffset) {
            this.offsetTop = topOffset;
            applyOffsets();
            return true;
        }

        return false;
    }
}
