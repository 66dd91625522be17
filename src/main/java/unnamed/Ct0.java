package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Utility helper for moving a {@link View} around using
 * {@link ViewCompat#offsetLeftAndRight(View, int)} and
 * {@link ViewCompat#offsetTopAndBottom(View, int)}.
 */
public class Ct0 {

    public final View a;

    public int b;
    public int c;
    public int d;
    public int e;

    public boolean f = true;
    public boolean g = true;

    public Ct0(View view) {
        this.a = view;
    }

    /**
     * Adds d and e to the position saved by d(); e.g. saved top 10, current 15, d 5 offsets by 0,
     * leaving top at 15.
     */
    public void a() {
        // Now offset us to move us to the right place
        int rootTop = d - (a.getTop() - b);
        ViewCompat.offsetTopAndBottom(a, rootTop);
        int rootLeft = e - (a.getLeft() - c);
        ViewCompat.offsetLeftAndRight(a, rootLeft);
    }

    public int b() {
        return b;
    }

    public int c() {
        return d;
    }

    /**
     * Must run after layout, before offsets apply, to capture the base position.
     */
    public void d() {
        this.b = a.getTop();
        this.c = a.getLeft();
    }

    /**
     * Set the left and right offset for this helper's view.
     *
     * @param leftOffset the left and right offset to be added to the view
     * @return true if the offset has changed
     */
    public boolean e(int leftOffset) {
        // When g is false left and right offsets are ignored and false returned.
        if (g && this.e != leftOffset) {
            this.e = leftOffset;
            a();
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
    public boolean f(int topOffset) {
        if (f && this.d != topOffset) {
            this.d = topOffset;
            a();
            return true;
        }

        return false;
    }
}
