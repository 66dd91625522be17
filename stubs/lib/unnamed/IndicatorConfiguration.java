// Stand-in for the InfiniteIndicator banner library (cn.lightsky.infiniteindicator, not served): how a banner pager loads, binds and scrolls its pages.
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.belroto.meb.R;

public class IndicatorConfiguration {

    /** Where the page indicator stands: the view of that id in the banner's layout. */
    public enum PageIndicator {
        CENTER_BOTTOM(R.id.default_center_bottom_indicator);

        private final int resourceId;

        PageIndicator(int resourceId) {
            this.resourceId = resourceId;
        }

        public int getResourceId() {
            return resourceId;
        }
    }

    /** Auto scroll runs forward (to the next page); LEFT runs backward. */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    private final ImageLoaderStrategy imageLoader;
    private final ViewBinder viewBinder;
    private final double aspectRatio;
    private final long interval;
    private final DataObserver indicatorListener;

    private IndicatorConfiguration(Builder builder) {
        imageLoader = builder.imageLoader;
        viewBinder = builder.viewBinder;
        aspectRatio = builder.aspectRatio;
        interval = builder.interval;
        indicatorListener = builder.indicatorListener;
    }

    public ImageLoaderStrategy getImageLoader() {
        return imageLoader;
    }

    public ViewBinder getViewBinder() {
        return viewBinder;
    }

    /** Milliseconds between two auto scrolls. */
    public long getInterval() {
        return interval;
    }

    /** Milliseconds one page scroll takes. */
    public int getScrollerDuration() {
        return 800;
    }

    public boolean isInfinite() {
        return true;
    }

    public boolean isAutoScroll() {
        return true;
    }

    public boolean isStopOnTouch() {
        return true;
    }

    public int getDirection() {
        return RIGHT;
    }

    public int getPageMargin() {
        return 0;
    }

    public boolean isIndicatorEnabled() {
        return true;
    }

    public PageIndicator getPageIndicator() {
        return PageIndicator.CENTER_BOTTOM;
    }

    /** The caller's own page listener; the banner sets none. */
    public ViewPager.OnPageChangeListener getPageChangeListener() {
        return null;
    }

    public static class Builder {
        private ImageLoaderStrategy imageLoader;
        private ViewBinder viewBinder;
        private double aspectRatio = 1.0;
        private long interval = 3000;
        private DataObserver indicatorListener;

        public Builder setImageLoader(ImageLoaderStrategy imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public Builder setViewBinder(ViewBinder viewBinder) {
            this.viewBinder = viewBinder;
            return this;
        }

        public Builder setAspectRatio(double aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public Builder setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        public Builder setIndicatorListener(DataObserver indicatorListener) {
            this.indicatorListener = indicatorListener;
            return this;
        }

        public IndicatorConfiguration build() {
            return new IndicatorConfiguration(this);
        }
    }
}
