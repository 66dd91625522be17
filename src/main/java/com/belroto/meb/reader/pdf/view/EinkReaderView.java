/*
 * A paging ReaderView where page turns change mCurrent by one through setEinkDisplayedView and
 * then request layout, instead of relying on fling scrolling. The focus moves scroll a page taller
 * than the view in steps of at most 96% of the view height, and turn the page once an edge is
 * reached. Before such a turn they set einkTouchPageLandscape, which sends the next forward move
 * through slideViewOntoTopScreenNext and which both move methods clear. While the page is not
 * zoomed, a horizontal drag of more than 300 px from the touch-down point turns exactly one page
 * per gesture.
 */
package com.belroto.meb.reader.pdf.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belroto.meb.reader.model.ReadingDirection;

import unnamed.GlobalState;

public class EinkReaderView extends ReaderView {

    public EinkReaderView(Context context, boolean isBook, ReadingDirection topDirection, ViewGroup parentLayout) {
        super(context, isBook, topDirection, parentLayout);
    }

    /**
     * This is set only by the focus moves just before a page turn, and is cleared by whichever
     * move method consumes it.
     */
    private boolean einkTouchPageLandscape = false;
    /**
     * When this is true on a backward turn, setEinkDisplayedView raises the layout-reset flags and
     * clears it. The third counted backward turn also clears it.
     */
    private boolean einkTouchPrevPageLandscape = false;

    /**
     * This is passed as the forward direction; backward turns pass its negation.
     */
    private boolean nextPage = true;

    /**
     * This counts backward turns that were triggered by a focus move. It resets to 0 on the third
     * such turn and on every forward move.
     */
    private int countPrevPage = 0;

    /**
     * This allows one page turn per drag and is re-armed on ACTION_UP.
     */
    private boolean onMoveOnePage = true;
    /**
     * This holds the last horizontal shift of the view measured in slideViewOntoTopScreenNext,
     * which is added to that method's scroll distance.
     */
    private int movePlusPosition = 0;
    /**
     * This is the view x recorded by slideViewOntoTopScreenNext. A value of 0 counts as not yet
     * recorded.
     */
    private int lockXPosition = 0;

    /**
     * This is the x of the last ACTION_DOWN, and drag distances are measured from it.
     */
    private float currentXPosition = 0;

    /**
     * This is evaluated once per instance, unlike onScroll, which reads the orientation again on
     * every call.
     */
    public boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

    //paging 방식으로 이동
    @Override
    public boolean moveToNext()
    {
        countPrevPage = 0;
        // The move happens only if a child view exists for the next index, so there is no turn
        // past the last one held.
        View v = mChildViews.get(mCurrent+1);
        if (v != null) {
            if(einkTouchPageLandscape){
                slideViewOntoTopScreenNext(v);
                einkTouchPageLandscape = false;
            }else {
                setEinkDisplayedView(nextPage);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean moveToNextFocus(boolean nextPageMove)
    {
        View v = mChildViews.get(mCurrent);
        if (v != null) {
            // The current page extends below the view, so the page scrolls up by the smaller of
            // the overflow and 96% of the view height. For example, with a view height of 1000, a
            // page top at -200 and a page height of 2000, the overflow is 800, under the cap of
            // 960, so the scroll is 800.
            if((v.getHeight() + v.getTop()) > getHeight()) {
                mScrollerLastY = 0;
                mScrollerLastX = 0;

                double val = (v.getHeight() + v.getTop()) - (double) getHeight();
                double max = getHeight() * 0.96;
                int h = (int)Math.min(val, max);

                // Since bottom equals top plus height, this argument is the view height minus the
                // page top, which is 1200 in the example above.
                addLine(v.getHeight() - v.getBottom() + getHeight());
                mScroller.setFinalX(0);
                mScroller.setFinalY(-h);
                post(this);
                return true;
            }else{
                // A true flag here leads to moveToPrevious, while in moveToPrevFocus it leads to
                // moveToNext.
                if(nextPageMove){
                    einkTouchPageLandscape = true;
                    return moveToPrevious();
                }else{
                    einkTouchPageLandscape = true;
                    return moveToNext();
                }
            }
        }
        return false;
    }

    @Override
    public boolean moveToPrevFocus(boolean nextPageMove)
    {
        View v = mChildViews.get(mCurrent);
        if (v != null) {
            // Part of the page is above the view, so it scrolls down by the smaller of the hidden
            // part and 96% of the view height.
            if(v.getTop() < 0){
                mScrollerLastY = 0;
                mScrollerLastX = 0;

                double val = -v.getTop();
                double max = getHeight() * 0.96;
                int h = (int)Math.min(val, max);

                addLine(-v.getTop());

                mScroller.setFinalX(0);
                mScroller.setFinalY(h);
                post(this);

                return true;
            }else{
                if(nextPageMove){
                    einkTouchPageLandscape = true;
                    return moveToNext();
                }else{
                    einkTouchPageLandscape = true;
                    return moveToPrevious();
                }
            }
        }

        return false;
    }

    @Override
    public boolean moveToPrevious()
    {

        View v = mChildViews.get(mCurrent-1);
        if (v != null) {
            // Only turns triggered by a focus move are counted, and the third one clears
            // einkTouchPrevPageLandscape.
            if(einkTouchPageLandscape){
                countPrevPage++;
                if(countPrevPage >= 3){
                    countPrevPage = 0;
                    einkTouchPrevPageLandscape = false;
                }
                einkTouchPageLandscape = false;
            }
            setEinkDisplayedView(!nextPage);
            return true;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Panning applies only while zoomed. At scale 1, false is returned and the offsets are
        // left alone.
        if (mScale > 1)
        {
            totalDistanceX += distanceX;
            if (!mScrollDisabled)
            {
                boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                if(landscape) {
                    // In landscape, horizontal steps within plus or minus 10 px are dropped, so
                    // only larger sideways moves pan the page. Vertical steps always apply.
                    if (distanceX < 10 && distanceX > -10) {

                    } else {
                        mXScroll -= distanceX;
                    }
                }else {
                    mXScroll -= distanceX;
                }
                mYScroll -= distanceY;
                requestLayout();
            }
            return true;
        }
        return false;
    }

    // paging방식을 자연스럽게
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event, but the gesture detector is skipped during a pinch.
        mScaleGestureDetector.onTouchEvent(event);
        removeLine();

        if (!mScaling)
            mGestureDetector.onTouchEvent(event);

        boolean pointerUp = event.getActionMasked() == MotionEvent.ACTION_UP;
        boolean pointerDown = event.getActionMasked() == MotionEvent.ACTION_DOWN;

        if(event.getAction() == MotionEvent.ACTION_MOVE)
        {
            if(mScale <= 1) {
                // At scale 1, moving more than 300 px right of the down point turns back a page
                // and moving more than 300 px left turns forward. onMoveOnePage stops further
                // turns until the finger lifts.
                if(event.getX() > currentXPosition + 300) {
                    if(onMoveOnePage){
                        moveToPrevious();
                        onMoveOnePage = false;
                    }
                }else if(event.getX() < currentXPosition - 300) {
                    if(onMoveOnePage){
                        moveToNext();
                        onMoveOnePage = false;
                    }
                }
            }
        }

        if (pointerDown)
        {
            currentXPosition = event.getX();
            mUserInteracting = true;
            pageIndexBeforeScroll = mCurrent;
        }

        if (pointerUp)
        {
            mScrollDisabled = false;
            mUserInteracting = false;
            totalDistanceX = 0;
            onMoveOnePage = true;

            View v = mChildViews.get(mCurrent);
            if (v != null)
            {
                // The page snaps into bounds only after any running scroller animation has
                // finished.
                if (mScroller.isFinished())
                {
                    slideViewOntoScreen(v);
                }
            }
        }
        requestLayout();
        // Every event is consumed.
        return true;
    }

    //페이지 변경 방식
    public void setEinkDisplayedView(boolean nextPage) {
        // A pending flag on a backward turn sets the reset flags for the coming layout and then
        // clears itself.
        if (einkTouchPrevPageLandscape && !nextPage){
            mResetLayout = true;
            einkTouchNextPage = true;
            einkTouchPrevPageLandscape = false;
            movePage = true;
        }

        // There is no bounds check here, because callers check first that a child exists at the
        // neighbouring index.
        if (nextPage)
            mCurrent++;
        else
            mCurrent--;

        onMoveToChild(mCurrent);
        isViewDisplayed = true;
        requestLayout();
    }

    @Override
    public void slideViewOntoScreen(View v) {
        GlobalState.logDebugTagged("ReaderView", "slideViewOntoScreen");
        // The scroller runs only when the correction is non-zero, so a page that is already in
        // bounds causes no post.
        Point corr = getCorrection(getScrollBounds(v));
        if (corr.x != 0 || corr.y != 0)
        {
            mScrollerLastY = 0;
            mScrollerLastX = 0;
            mScroller.setFinalX(corr.x);
            mScroller.setFinalY(corr.y);
            post(this);
        }
    }

    public void slideViewOntoTopScreenNext(View v)
    {
        // track the horizontal offset of the view since the last page move
        if(lockXPosition == 0){
            lockXPosition = (int)v.getX();
        }else {
            if(lockXPosition != (int)v.getX()){
                if((int)v.getX() - lockXPosition < v.getWidth() && (int)v.getX() - lockXPosition > -v.getWidth()){
                    movePlusPosition = (int)v.getX() - lockXPosition;
                    lockXPosition = (int)v.getX();
                }else if((int)v.getX() - lockXPosition > v.getWidth() || (int)v.getX() - lockXPosition < -v.getWidth()){
                    lockXPosition = (int)v.getX();
                }
            }
        }

        mScrollerLastY = 0;
        mScrollerLastX = 0;

        setEinkDisplayedView(nextPage);
        // The scroll covers one view width plus the stored shift, so 800 plus 50 moves -850.
        mScroller.setFinalX(-v.getWidth() - movePlusPosition);
        if(!isLandscape){
            // Because getY is the top plus the translation, the portrait scroll equals the view's
            // translationY, while in landscape it cancels the top.
            mScroller.setFinalY((int)(-v.getTop() + v.getY()));
        }else {
            mScroller.setFinalY(-v.getTop());
        }

        post(this);
    }

    @Override
    public void slideViewOntoTopScreen(View v)
    {
        // The overload with no offset scrolls with no horizontal shift.
        slideViewOntoTopScreen(v, 0);
    }


    public void slideViewOntoTopScreen(View v, int pos)
    {
        mScrollerLastY = 0;
        mScrollerLastX = 0;
        mScroller.setFinalX(-pos);
        if(!isLandscape){
            mScroller.setFinalY((int)(-v.getTop() + v.getY()));
        }else {
            mScroller.setFinalY(-v.getTop());
        }

        post(this);
    }

}
