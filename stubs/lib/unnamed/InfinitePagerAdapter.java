// Stand-in for the InfiniteIndicator banner library (cn.lightsky.infiniteindicator, not served): a pager adapter that repeats its pages so the banner can scroll on without end.
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class InfinitePagerAdapter extends PagerAdapter {
    /** How many times the pages repeat in infinite mode (the banner starts in the middle). */
    private static final int PAGE_COUNT_FACTOR = 100;

    private final Context context;
    private final ImageLoaderStrategy imageLoader;
    private final ViewBinder viewBinder;
    private final List<BannerPage> pages = new ArrayList<>();
    private OnPageClickListener onPageClickListener;
    private boolean infinite = true;
    private int pageMargin;

    public InfinitePagerAdapter(Context context, ImageLoaderStrategy imageLoader, ViewBinder viewBinder) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.viewBinder = viewBinder;
    }

    public void setData(List<BannerPage> data) {
        pages.clear();
        pages.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        onPageClickListener = listener;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
        notifyDataSetChanged();
    }

    /** The gap between two pages, in pixels: each page keeps half of it on either side. */
    public void setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
    }

    public int getRealCount() {
        return pages.size();
    }

    /** The page a pager position shows: positions run over the pages again and again. */
    public int getRealPosition(int position) {
        int realCount = getRealCount();
        return realCount == 0 ? 0 : position % realCount;
    }

    @Override
    public int getCount() {
        int realCount = getRealCount();
        return infinite && realCount > 1 ? realCount * PAGE_COUNT_FACTOR : realCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = getRealPosition(position);
        View view = viewBinder.bindView(context, realPosition, pages.get(realPosition), imageLoader,
                onPageClickListener, null, container);
        view.setPadding(pageMargin / 2, view.getPaddingTop(), pageMargin / 2, view.getPaddingBottom());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
