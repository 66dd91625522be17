// Stand-in for the InfiniteIndicator banner library (cn.lightsky.infiniteindicator, not served): a pager scroller with a fixed duration.
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class InfiniteScroller extends Scroller {
    private int scrollDuration = 800;

    public InfiniteScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /** Every scroll of the pager, a swipe's settle or an auto scroll, takes this many milliseconds. */
    public void setScrollDuration(int duration) {
        scrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }
}
