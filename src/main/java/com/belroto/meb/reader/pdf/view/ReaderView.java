/*
 * Pages through an adapter's views laid out in a strip, keeping only the current page and its two
 * neighbours attached as children and recycling the rest into a cache that is offered back to the
 * adapter. Touch events go to a scale detector and, while no pinch is running, to a gesture
 * detector whose callbacks change the pending offsets mXScroll and mYScroll and the zoom mScale,
 * then request a layout. onLayout applies those pending offsets to the current page's position,
 * sets them back to zero, and places the neighbours beside it with a fixed gap. Animated slides
 * come from a Scroller, with this view posted as a Runnable until the Scroller finishes.
 */
package com.belroto.meb.reader.pdf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import com.belroto.meb.reader.model.ReadingDirection;

import java.util.LinkedList;

import unnamed.ReaderGestureFactory;

/**
 * Shows the pages of a book one at a time, with the pages before and after it laid beside it (or
 * below it for vertical reading; on the left for books read right to left). A drag or fling turns
 * the page, a pinch zooms, and a tap on either side turns the page while a tap in the middle is
 * passed to the {@link Listener}.
 */
public class ReaderView extends AdapterView<Adapter>
        implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener, Runnable {

    /** What the reading screen hears from the view. */
    public interface Listener {
        void onMoveToChild(int index);

        void onTapMainDocArea();

        void onToggleDoublePage();

        void onGotoAnotherBook(String target, int page);
    }

    /**
     * Pixels left between the current page and each neighbour by layoutNeighbour.
     */
    private static final int GAP = 20;
    /**
     * Zoom limits enforced in onScale. At MIN_SCALE the page just fits the screen, and drags,
     * flings and side taps turn pages; above it those gestures pan or are ignored.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 5.0f;
    private static final float ACTUAL_SIZE_SCALE = 2.0f;
    /**
     * Milliseconds for the slides started by slideViewOntoScreen and slideViewOntoTopScreen.
     */
    private static final int SLIDE_DURATION = 400;

    /**
     * Attached page views keyed by adapter position; after each onLayout only keys mCurrent-1 to
     * mCurrent+1 remain.
     */
    protected final SparseArray<View> mChildViews = new SparseArray<>();
    /**
     * Views removed by recycleChild, handed back to the adapter as convertView in
     * getOrCreateChild.
     */
    private final LinkedList<View> mViewCache = new LinkedList<>();
    protected Adapter mAdapter;
    protected int mCurrent;
    /**
     * When set, the next onLayout recycles every child and builds and centres the current page
     * afresh.
     */
    protected boolean mResetLayout;
    protected boolean mUserInteracting;
    protected boolean mScaling;
    protected boolean mScrollDisabled;
    protected float mScale = 1.0f;
    /**
     * Pending pixel offsets from drags, pinches and slides; onLayout adds them to the current
     * page's position and then zeroes them.
     */
    protected int mXScroll;
    protected int mYScroll;
    /**
     * Sum of the horizontal scroll distances since ACTION_DOWN. A positive sum means the finger
     * moved left. On release, a sum larger than a quarter of the width turns the page.
     */
    protected float totalDistanceX;
    /**
     * Page shown at ACTION_DOWN, so a touch whose fling already changed the page does not turn a
     * second page on release.
     */
    protected int pageIndexBeforeScroll;
    /**
     * Scroller position at the previous run() step; run adds only the movement since then to the
     * pending offsets.
     */
    protected int mScrollerLastX;
    protected int mScrollerLastY;
    protected final Scroller mScroller;
    protected final GestureDetector mGestureDetector;
    protected final ScaleGestureDetector mScaleGestureDetector;
    /** Set when the current page changed, so the next layout puts it in the middle of the screen. */
    protected boolean isViewDisplayed = true;
    /**
     * Both flags are cleared on every layout reset.
     */
    protected boolean einkTouchNextPage;
    protected boolean movePage;

    protected final boolean isBook;
    protected final ReadingDirection readingDirection;
    protected final ViewGroup parentLayout;
    private Listener listener;
    /**
     * Y of the line drawn by dispatchDraw; -1 means no line.
     */
    private int lineY = -1;
    private final Paint linePaint = new Paint();

    public ReaderView(Context context, boolean isBook, ReadingDirection topDirection, ViewGroup parentLayout) {
        super(context);
        this.isBook = isBook;
        // A null direction becomes NORMAL, so the direction checks below never see null.
        this.readingDirection = topDirection == null ? ReadingDirection.NORMAL : topDirection;
        this.parentLayout = parentLayout;
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, this);
        mScaleGestureDetector = new ScaleGestureDetector(context, this);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(2f);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public int getDisplayedViewIndex() {
        return mCurrent;
    }

    public void setDisplayedViewIndex(int index) {
        // Ignores a missing adapter, an out-of-range index and the page already shown. Unlike
        // showChild, this keeps the zoom and sets mResetLayout, so every child is rebuilt on the
        // next layout.
        if (mAdapter == null || index < 0 || index >= mAdapter.getCount() || index == mCurrent) return;
        mCurrent = index;
        onMoveToChild(index);
        mResetLayout = true;
        requestLayout();
    }

    public View getDisplayedView() {
        return mChildViews.get(mCurrent);
    }

    public boolean moveToNext() {
        // Allowed when the next page is already attached or the adapter has a position after
        // mCurrent; otherwise, at the last page or with no adapter, returns false.
        if (mChildViews.get(mCurrent + 1) == null && (mAdapter == null || mCurrent + 1 >= mAdapter.getCount())) return false;
        showChild(mCurrent + 1);
        return true;
    }

    public boolean moveToPrevious() {
        // Returns false on the first page.
        if (mCurrent <= 0) return false;
        showChild(mCurrent - 1);
        return true;
    }

    /** On e-ink screens a long page is read in steps first; elsewhere this is a page turn. */
    public boolean moveToNextFocus(boolean nextPageMove) {
        // When nextPageMove is true the directions swap: this goes back a page, and
        // moveToPrevFocus goes forward.
        return nextPageMove ? moveToPrevious() : moveToNext();
    }

    public boolean moveToPrevFocus(boolean nextPageMove) {
        return nextPageMove ? moveToNext() : moveToPrevious();
    }

    /**
     * Resets pan and zoom and sets isViewDisplayed so onLayout centres the new page. Without
     * mResetLayout, views still within one page of the new index stay attached.
     */
    private void showChild(int index) {
        mCurrent = index;
        mXScroll = mYScroll = 0;
        mScale = 1.0f;
        isViewDisplayed = true;
        onMoveToChild(index);
        requestLayout();
    }

    /** Lays every page out again, as after a change of the pages' content or size. */
    public void refresh() {
        mResetLayout = true;
        mScale = 1.0f;
        mXScroll = mYScroll = 0;
        requestLayout();
    }

    /** A double tap: back to the whole page, or from the whole page to twice its size. */
    public void toggleActualZoomToDefault() {
        // Any zoom above 1, for example 3.2, goes to 1; exactly 1 goes to 2.
        mScale = mScale > MIN_SCALE ? MIN_SCALE : ACTUAL_SIZE_SCALE;
        mXScroll = mYScroll = 0;
        isViewDisplayed = true;
        requestLayout();
    }

    public void toggleDoublePageMode() {
        if (listener != null) listener.onToggleDoublePage();
    }

    public void onStructGotoAnotherBookClicked(String target, int position) {
        if (listener != null) listener.onGotoAnotherBook(target, position);
    }

    protected void onMoveToChild(int index) {
        if (listener != null) listener.onMoveToChild(index);
    }

    /** Marks where the part of the page shown before the last step ended (e-ink reading in steps). */
    protected void addLine(int y) {
        lineY = y;
        invalidate();
    }

    protected void removeLine() {
        if (lineY >= 0) {
            lineY = -1;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the line lies over the page; a Y outside the view's height
        // is not drawn.
        if (lineY >= 0 && lineY < getHeight()) canvas.drawLine(0, lineY, getWidth(), lineY, linePaint);
    }

    // ---- scrolling ----

    @Override
    public void run() {
        // Each frame adds the Scroller's movement since the previous frame to the pending offsets
        // and posts itself again until the Scroller finishes. Every start uses startScroll from
        // 0,0, which is why callers zero mScrollerLastX and mScrollerLastY first.
        if (!mScroller.isFinished()) {
            mScroller.computeScrollOffset();
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();
            mXScroll += x - mScrollerLastX;
            mYScroll += y - mScrollerLastY;
            mScrollerLastX = x;
            mScrollerLastY = y;
            requestLayout();
            post(this);
        }
    }

    /** The scroll range that keeps the view on the screen (a view smaller than the screen stays centred). */
    protected Rect getScrollBounds(View v) {
        // Example: a 1000-wide view at left -100 on an 800-wide screen gives xmin = 800 - 900 =
        // -100 and xmax = 100, so it may shift 100 either way before an edge shows. A view
        // narrower than the screen gets xmin > xmax, and both become their midpoint, the one
        // offset that centres it.
        int xmin = getWidth() - v.getRight();
        int xmax = -v.getLeft();
        int ymin = getHeight() - v.getBottom();
        int ymax = -v.getTop();
        if (xmin > xmax) xmin = xmax = (xmin + xmax) / 2;
        if (ymin > ymax) ymin = ymax = (ymin + ymax) / 2;
        return new Rect(xmin, ymin, xmax, ymax);
    }

    /** The smallest move that brings a scroll of zero within the bounds. */
    protected Point getCorrection(Rect bounds) {
        // Clamps 0 into [left, right]. With bounds -100..100 the result is 0 (no move); with
        // bounds 50..50 the view moves 50.
        return new Point(Math.min(Math.max(0, bounds.left), bounds.right),
                Math.min(Math.max(0, bounds.top), bounds.bottom));
    }

    public void slideViewOntoScreen(View v) {
        Point corr = getCorrection(getScrollBounds(v));
        // A view already within its bounds is not animated.
        if (corr.x != 0 || corr.y != 0) {
            mScrollerLastX = mScrollerLastY = 0;
            mScroller.startScroll(0, 0, corr.x, corr.y, SLIDE_DURATION);
            post(this);
        }
    }

    public void slideViewOntoTopScreen(View v) {
        mScrollerLastX = mScrollerLastY = 0;
        // Slides by -top so the view's top edge reaches this view's top, with no regard to its
        // bottom edge.
        mScroller.startScroll(0, 0, 0, -v.getTop(), SLIDE_DURATION);
        post(this);
    }

    // ---- gestures ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event. The gesture detector is skipped while a pinch runs,
        // so two fingers do not also pan or tap.
        mScaleGestureDetector.onTouchEvent(event);
        if (!mScaling) mGestureDetector.onTouchEvent(event);
        View cv = mChildViews.get(mCurrent);
        if (cv instanceof ReaderGestureFactory) {
            ((ReaderGestureFactory) cv).getGestureDetector(this).onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mUserInteracting = true;
            pageIndexBeforeScroll = mCurrent;
            totalDistanceX = 0;
            removeLine();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mUserInteracting = false;
            mScrollDisabled = false;
            boolean turned = false;
            // A drag turns the page only when unzoomed, when it covers more than a quarter of the
            // width, and when no fling already changed the page in this touch. On a 1080-wide
            // view, for example, the sum must pass 270.
            if (mScale <= MIN_SCALE && Math.abs(totalDistanceX) > getWidth() / 4f && pageIndexBeforeScroll == mCurrent) {
                // A finger moving left (positive sum) means forward; the inequality with INVERT
                // reverses that for right-to-left books.
                boolean towardsNext = (totalDistanceX > 0) != (readingDirection == ReadingDirection.INVERT);
                turned = towardsNext ? moveToNext() : moveToPrevious();
            }
            totalDistanceX = 0;
            // A release that neither turned the page nor is mid-slide springs the page back within
            // its scroll bounds.
            if (!turned && cv != null && mScroller.isFinished()) slideViewOntoScreen(cv);
        }
        requestLayout();
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A new touch stops any running slide, so the finger takes over from the current position.
        mScroller.forceFinished(true);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (mScrollDisabled) return true;
        totalDistanceX += distanceX;
        // Vertical movement is applied only when zoomed or reading vertically, so an unzoomed
        // horizontal book moves along one axis only.
        mXScroll -= (int) distanceX;
        if (mScale > MIN_SCALE || readingDirection == ReadingDirection.VERTICAL) mYScroll -= (int) distanceY;
        requestLayout();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Zoomed flings are ignored. mScrollDisabled stops the rest of this touch from panning and
        // is cleared on ACTION_UP.
        if (mScale > MIN_SCALE || mScrollDisabled) return false;
        if (readingDirection == ReadingDirection.VERTICAL) {
            // A fling mostly across the reading axis is ignored; an upward fling (negative
            // velocityY) goes to the next page.
            if (Math.abs(velocityY) < Math.abs(velocityX)) return false;
            mScrollDisabled = true;
            return velocityY < 0 ? moveToNext() : moveToPrevious();
        }
        if (Math.abs(velocityX) < Math.abs(velocityY)) return false;
        mScrollDisabled = true;
        // A leftward fling (velocityX < 0) goes forward, reversed for INVERT.
        boolean towardsNext = (velocityX < 0) != (readingDirection == ReadingDirection.INVERT);
        return towardsNext ? moveToNext() : moveToPrevious();
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (mScale > MIN_SCALE) return false;
        // Splits the width into thirds. On a 900-wide view, x below 300 is the left side and x
        // above 600 is the right side; anything between is a middle tap.
        float third = getWidth() / 3f;
        boolean invert = readingDirection == ReadingDirection.INVERT;
        if (e.getX() < third) {
            return invert ? moveToNext() : moveToPrevious();
        } else if (e.getX() > 2 * third) {
            return invert ? moveToPrevious() : moveToNext();
        }
        if (listener != null) listener.onTapMainDocArea();
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Pan collected before the pinch is dropped, so onScale's focus shifts start from zero.
        mScaling = true;
        mXScroll = mYScroll = 0;
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float previous = mScale;
        // The zoom is clamped to 1..5 before the ratio is taken, so at a limit the factor is 1 and
        // nothing shifts.
        mScale = Math.min(Math.max(mScale * detector.getScaleFactor(), MIN_SCALE), MAX_SCALE);
        View v = mChildViews.get(mCurrent);
        if (v != null) {
            // keeps the point under the fingers where it is
            float factor = mScale / previous;
            // Example: a focus 200 px into the page and a zoom from 1 to 1.5 give factor 1.5 and a
            // shift of 200 - 300 = -100. The page moves 100 left, and the point under the fingers
            // stays put.
            int focusX = (int) detector.getFocusX() - v.getLeft();
            int focusY = (int) detector.getFocusY() - v.getTop();
            mXScroll += (int) (focusX - focusX * factor);
            mYScroll += (int) (focusY - focusY * factor);
            requestLayout();
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        mScaling = false;
        View v = mChildViews.get(mCurrent);
        // Once the pinch ends, the page slides back so no empty space shows at its edges.
        if (v != null) slideViewOntoScreen(v);
    }

    // ---- layout ----

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes the fit factor in measureChild, so the next layout rebuilds every
        // page.
        mResetLayout = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null || mAdapter.getCount() == 0) return;
        // Keeps mCurrent valid when the adapter's count has shrunk.
        if (mCurrent >= mAdapter.getCount()) mCurrent = mAdapter.getCount() - 1;
        if (mResetLayout) {
            mResetLayout = false;
            einkTouchNextPage = false;
            movePage = false;
            mXScroll = mYScroll = 0;
            while (mChildViews.size() > 0) {
                recycleChild(mChildViews.keyAt(0));
            }
            isViewDisplayed = true;
        }
        // Walks backwards because recycleChild removes entries from mChildViews during the loop.
        for (int i = mChildViews.size() - 1; i >= 0; i--) {
            int index = mChildViews.keyAt(i);
            if (index < mCurrent - 1 || index > mCurrent + 1) recycleChild(index);
        }

        View cv = getOrCreateChild(mCurrent);
        int cvWidth = cv.getMeasuredWidth();
        int cvHeight = cv.getMeasuredHeight();
        int cvLeft;
        int cvTop;
        // Centred horizontally. A page taller than the view starts at the top plus the vertical
        // offset instead of being centred.
        if (isViewDisplayed) {
            isViewDisplayed = false;
            cvLeft = (getWidth() - cvWidth) / 2 + mXScroll;
            cvTop = cvHeight > getHeight() ? mYScroll : (getHeight() - cvHeight) / 2 + mYScroll;
        } else {
            // Otherwise the page keeps its previous position, moved by the pending offsets.
            cvLeft = cv.getLeft() + mXScroll;
            cvTop = cv.getTop() + mYScroll;
        }
        // Offsets are consumed here; kept, they would be applied again on every later layout.
        mXScroll = mYScroll = 0;
        cv.layout(cvLeft, cvTop, cvLeft + cvWidth, cvTop + cvHeight);

        // Neighbours are placed relative to the current page after it has been laid out, so they
        // follow its pan.
        if (mCurrent > 0) layoutNeighbour(getOrCreateChild(mCurrent - 1), cv, false);
        if (mCurrent + 1 < mAdapter.getCount()) layoutNeighbour(getOrCreateChild(mCurrent + 1), cv, true);
        invalidate();
    }

    private void layoutNeighbour(View v, View cv, boolean next) {
        int w = v.getMeasuredWidth();
        int h = v.getMeasuredHeight();
        if (readingDirection == ReadingDirection.VERTICAL) {
            // Vertical reading: centred horizontally under or above the current page.
            int l = cv.getLeft() + (cv.getWidth() - w) / 2;
            int t = next ? cv.getBottom() + GAP : cv.getTop() - GAP - h;
            v.layout(l, t, l + w, t + h);
            return;
        }
        // Horizontal reading: the next page goes to the right and the previous to the left,
        // swapped for INVERT; both are centred vertically on the current page.
        boolean onRight = next != (readingDirection == ReadingDirection.INVERT);
        int l = onRight ? cv.getRight() + GAP : cv.getLeft() - GAP - w;
        int t = cv.getTop() + (cv.getHeight() - h) / 2;
        v.layout(l, t, l + w, t + h);
    }

    private View getOrCreateChild(int index) {
        View v = mChildViews.get(index);
        if (v == null) {
            // A cached view, or null when the cache is empty, is offered as convertView. A view
            // with no layout params gets WRAP_CONTENT and is added at index 0.
            v = mAdapter.getView(index, mViewCache.poll(), this);
            LayoutParams params = v.getLayoutParams();
            if (params == null) params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            addViewInLayout(v, 0, params, true);
            mChildViews.put(index, v);
        }
        measureChild(v);
        return v;
    }

    /** The page at its own size fitted to the screen, times the zoom. */
    private void measureChild(View v) {
        // The first pass measures the natural size; fit is the smaller of the width and height
        // ratios, so the whole page shows. Example: a 600x800 page on a 1080x1920 view fits at
        // min(1.8, 2.4) = 1.8, giving 1080x1440. Only the current page is multiplied by mScale.
        // Sizes are floored at 1, and a fit of 0 before the view has a size becomes 1.
        v.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int w = Math.max(v.getMeasuredWidth(), 1);
        int h = Math.max(v.getMeasuredHeight(), 1);
        float fit = Math.min(getWidth() / (float) w, getHeight() / (float) h);
        if (fit <= 0) fit = 1f;
        float scale = (index(v) == mCurrent ? mScale : 1f) * fit;
        v.measure(MeasureSpec.makeMeasureSpec((int) (w * scale), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) (h * scale), MeasureSpec.EXACTLY));
    }

    private int index(View v) {
        // Finds the view's key by reverse lookup; -1 when the view is not attached.
        int i = mChildViews.indexOfValue(v);
        return i < 0 ? -1 : mChildViews.keyAt(i);
    }

    private void recycleChild(int index) {
        View v = mChildViews.get(index);
        // The key is removed even when no view is stored under it.
        mChildViews.remove(index);
        if (v == null) return;
        removeViewInLayout(v);
        // An IPageView is told to recycle before it goes into the cache.
        if (v instanceof IPageView) ((IPageView) v).recycle();
        mViewCache.add(v);
    }

    // ---- adapter ----

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        // Old children and cached views are all dropped, so no view from the previous adapter is
        // offered as convertView.
        while (mChildViews.size() > 0) {
            recycleChild(mChildViews.keyAt(0));
        }
        mViewCache.clear();
        removeAllViewsInLayout();
        isViewDisplayed = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return mChildViews.get(mCurrent);
    }

    @Override
    public void setSelection(int position) {
        setDisplayedViewIndex(position);
    }
}
