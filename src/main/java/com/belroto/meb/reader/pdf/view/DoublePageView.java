/*
 * Shows two pages side by side in a horizontal layout made of two equal-weight containers, with
 * the left page pinned to the centre seam from the left and the right page from the right.
 * initPages places the given pages or dummy placeholders, sets their visibility and registers this
 * view as their page-set listener. From then on both fields are non-null, and most IPageView calls
 * are forwarded to both pages. layoutPages hides whichever page lies fully outside the screen and
 * draws the zoom area of the other. Media methods map a page number to its even/odd pair before
 * reaching each page.
 */
package com.belroto.meb.reader.pdf.view;

import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belroto.meb.ASKActivity;

import unnamed.GlobalState;
import unnamed.OnPageSetListener;
import unnamed.StructMeb;

public class DoublePageView extends LinearLayout implements IPageView, OnPageSetListener {
    public ASKActivity activity;
    public PageView leftPage;
    public PageView rightPage;

    public FrameLayout leftContainer;
    public FrameLayout rightContainer;

    /**
     * The containers are created and added before initPages runs, because initPages places the
     * pages inside them. Their 0.5 weights split the horizontal width equally.
     */
    public DoublePageView(ASKActivity activity, PageView left, PageView right, int currentLeftPageIndex, int pageCount) {
        super(activity);
        this.activity = activity;

        leftContainer = new FrameLayout(activity);
        leftContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.5f));
        addView(leftContainer);
        rightContainer = new FrameLayout(activity);
        rightContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.5f));
        addView(rightContainer);
        this.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.setOrientation(LinearLayout.HORIZONTAL);

        initPages(left, right, currentLeftPageIndex, pageCount);
    }

    @Override
    public void showMessage(String message) {
        // Only a page that is not yet loaded shows the message, so a half that has finished
        // loading keeps its content.
        if (!leftPage.isLoaded()) {
            leftPage.showMessage(message);
        }
        if (!rightPage.isLoaded()) {
            rightPage.showMessage(message);
        }
    }

    @Override
    public void release() {
        // The null checks let release run even if page setup never completed.
        if(leftPage != null) {
            leftPage.release();
        }
        if(rightPage != null) {
            rightPage.release();
        }
    }

    @Override
    public boolean isLoaded() {
        // The pair counts as loaded only when both halves are loaded, and as empty only when both
        // are empty.
        return (leftPage.isLoaded() && rightPage.isLoaded());
    }

    @Override
    public boolean isEmpty() {
        return (leftPage.isEmpty() && rightPage.isEmpty());
    }

    @Override
    public void layoutPages() {

        // The frame is this view's own bounds in its parent, so frame.left shifts both page
        // rectangles by how far the pair has been scrolled.
        Rect frame = new Rect(getLeft(), getTop(), getRight(), getBottom());

        int left = leftPage.getLeft();
        int right = leftPage.getRight();
        // The right page's coordinates are relative to the right container, so adding the left
        // page's right edge gives an edge as if the two pages touched. For example, a left edge at
        // 500 and a right edge at 480 give 980.
        right += rightPage.getRight();

        // Despite its name, this holds GlobalState's maximum screen pixel size in landscape and
        // its minimum in portrait.
        int halfScreenWidth;
        boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            halfScreenWidth = (int) (GlobalState.getScreenMaxPx(activity));
        } else {
            halfScreenWidth = (int) (GlobalState.getScreenMinPx(activity));
        }

        Rect leftPos = new Rect(frame.left + left,
                frame.top + leftPage.getTop(),
                frame.left + leftPage.getRight(),
                frame.top + leftPage.getBottom());
        // The left page is drawn only while its right edge is past the screen's left edge.
        // Otherwise it is completely off screen and is hidden.
        if(frame.left + leftPage.getRight() > 0) {
	        leftPage.drawZoomArea(leftPos);
        }else {
    		leftPage.hide();
        }
        // The right page's rectangle starts at the left page's right edge, which is the seam
        // between the two halves.
        Rect rightPos= new Rect(frame.left + leftPage.getRight(),
                frame.top + rightPage.getTop(),
                frame.left + right,
                frame.top + rightPage.getBottom());
        // The right page is drawn only while the seam is left of halfScreenWidth, meaning some of
        // the right page is still on screen.
        if(frame.left + leftPage.getRight() < halfScreenWidth) {
        	rightPage.drawZoomArea(rightPos);
        }else {
    		rightPage.hide();
        }
    }

    @Override
    public void pause() {
        leftPage.pause();
        rightPage.pause();
    }

    @Override
    public void refresh() {
        leftPage.refresh();
        rightPage.refresh();
    }

    @Override
    public boolean prepareMedia(ReaderView readerView, StructMeb struct, int pageNumber) {
    	// Any page number maps to the pair that starts at the even number. For example, 5 gives
    	// left 4 and right 5, and 4 gives the same pair.
    	int leftPageNumber = (pageNumber/2) * 2;
    	int localLeftPageNumber = leftPageNumber;
    	int rightPageNumber = leftPageNumber + 1;
        boolean isLeftPageMediaPrepared = true;
        boolean isRightPageMediaPrepared = true;
        // A page number outside 1..pageCount, such as 0 for a left slot, is not passed on and
        // counts as prepared. So an out-of-range half never makes the result false.
        if(localLeftPageNumber > 0 && localLeftPageNumber <= struct.pageCount)  {
        	isLeftPageMediaPrepared = getLeftPage().prepareMedia(readerView, struct, localLeftPageNumber);
        }
        if(rightPageNumber > 0 && rightPageNumber <= struct.pageCount) {
        	isRightPageMediaPrepared = getRightPage().prepareMedia(readerView, struct, rightPageNumber);
        }
        return isLeftPageMediaPrepared && isRightPageMediaPrepared;
    }

    @Override
    public void hide() {
        leftPage.hide();
        rightPage.hide();
    }

    @Override
    public void onPageSet(int pageWidth, Point pageSize) {
        GlobalState.logDebugTagged("checkSetPage", "DoublePageView onPageSet " + pageWidth);
        if (leftPage != null && rightPage != null) {
            PageView currentPage = null;

            // Nothing happens unless exactly one page is empty. In that case the empty page is
            // reloaded at its own index, unless it skips zoom.
            if (!leftPage.isEmpty() && rightPage.isEmpty()) {
                currentPage = rightPage;
            } else if (!rightPage.isEmpty() && leftPage.isEmpty()) {
                currentPage = leftPage;
            }

            if (currentPage != null && !currentPage.isZoomSkipped()) {
                currentPage.setLoadingPage(currentPage.currentPageIndex(), false);
            }
        }
    }

    @Override
    public void addView(View child, int index)
    {
        // This guards against adding a child that already has a parent, which ViewGroup rejects
        // with an exception.
        ViewGroup parent = (ViewGroup)child.getParent();
        if (parent == null)
        {
            GlobalState.logDebugTagged("Check", "-------- addView no parent");
            super.addView(child, index);
        }
        else if (parent != null && parent != this)
        {
            GlobalState.logDebugTagged("Check", "-------- addView wrong parent name : " + parent.getClass().getName() + " parent.hashCode : " + parent.hashCode() + " this.hashCode : " + this.hashCode());
            // The child is detached from its other parent first, so the add below can succeed.
            parent.removeView(child);
            super.addView(child, index);
        }
        else
        {
            // The child is already attached here, so adding it again is skipped.
            GlobalState.logDebugTagged("Check", "-------- addView parent already add child");
        }
    }

    @Override
    public void recycle() {
        leftPage.recycle();
        rightPage.recycle();
    }

    public PageView createDummyPage(int pageIndex, Point pageSize) {
        // The placeholder begins loading at the given index, so an absent page still fills its
        // slot with that index.
        PageView dummyPage = new DummyPageView(activity, pageSize);
        dummyPage.beginLoadingPage(pageIndex, false);

        return dummyPage;
    }

    public PageView getLeftPage() {
    	return leftPage;
    }

    public PageView getRightPage() {
    	return rightPage;
    }

    public void initPages(PageView left, PageView right, int currentLeftPageIndex, int pageCount) {
        GlobalState.logDebug("DoublePageView initPage leftPageIndex " + currentLeftPageIndex + " pageCount " + pageCount);
        boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int halfScreenWidth;
        int originalScreenHeight;

        if (isLandscape)
        {
            halfScreenWidth = (int) (GlobalState.getScreenMaxPx(activity));
            originalScreenHeight = (int) (GlobalState.getScreenMinPx(activity));
        }
        else
        {
            halfScreenWidth = (int) (GlobalState.getScreenMinPx(activity));
            originalScreenHeight = (int) (GlobalState.getScreenMaxPx(activity));
        }

        // A slot is rebuilt only when the incoming page differs from the current one, so passing
        // the same PageView again keeps it attached as it is.
        if(leftPage == null || leftPage != left) {
        	if(leftPage != null) {
                leftContainer.removeView(leftPage);
        	}
            leftPage = left;
            if(left == null)
            {
                // The placeholder is half of halfScreenWidth wide and the full other dimension
                // tall. For example, 1920 and 1080 in landscape give 960 by 1080.
                leftPage = createDummyPage(currentLeftPageIndex, new Point(halfScreenWidth/2, originalScreenHeight));
            }
            // Right gravity in the left container and left gravity in the right container make
            // both pages meet at the middle.
            leftContainer.addView(leftPage, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT));
            // Each newly placed page reports back through onPageSet.
            leftPage.setOnPageSetListener(this);
        }
        if(rightPage == null || rightPage != right) {
        	if(rightPage != null) {
                rightContainer.removeView(rightPage);
        	}
            rightPage = right;
            if(right == null)
            {
                rightPage = createDummyPage(currentLeftPageIndex + 1, new Point(halfScreenWidth/2, originalScreenHeight));
            }
            rightContainer.addView(rightPage, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.LEFT));
            rightPage.setOnPageSetListener(this);
        }
        // When both slots show the same index, only one stays visible: the left one is hidden at
        // index 0 or below, and the right one otherwise.
        if (leftPage != null && rightPage != null && leftPage.currentPageIndex() == rightPage.currentPageIndex())
        {
            if (leftPage.currentPageIndex() <= 0)
            {
                leftPage.setVisibility(View.INVISIBLE);
            }
            else
            {
                rightPage.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            if(this.leftPage != null)
            {
                // Index 0 or below leaves the left slot invisible, and a right index at or beyond
                // pageCount hides the right slot. For example, with pageCount 10, a pair of 0 and
                // 1 shows only the right page, and a pair of 10 and 11 shows only the left page.
                this.leftPage.setVisibility((this.leftPage.currentPageIndex() > 0 ? VISIBLE : View.INVISIBLE));
            }
            if(this.rightPage != null)
            {
                this.rightPage.setVisibility((this.rightPage.currentPageIndex()  >= pageCount ? View.INVISIBLE : VISIBLE));
            }
        }
    }

    @Override
    public void onClickTapToRetry() {
        // Only halves that have not loaded are retried, so a loaded page is not reloaded.
        if (!leftPage.isLoaded()) {
            leftPage.onClickTapToRetry();
        }
        if (!rightPage.isLoaded()) {
            rightPage.onClickTapToRetry();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getMode(widthMeasureSpec);
        int h = MeasureSpec.getMode(heightMeasureSpec);
        // When the parent gives no constraint in either direction, the view takes the parent's
        // measured size instead of measuring its children.
        if (w == MeasureSpec.UNSPECIFIED && h == MeasureSpec.UNSPECIFIED && getParent() != null) {
            View parentView = (View) getParent();
            setMeasuredDimension(parentView.getMeasuredWidth(), parentView.getMeasuredHeight());
        }
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        GlobalState.logDebug("DoublePageView onMeasure widthMeasureSpec " + MeasureSpec.getSize(widthMeasureSpec) + " heightMeasureSpec " + MeasureSpec.getSize(heightMeasureSpec));
    }



    public void setMediaPageNumberAndDownloadMediaFile(ReaderView readerView, StructMeb struct, int pageNumber) {
        // This uses the same even/odd pairing as prepareMedia, but only halves that the struct
        // reports as having media are asked to download it.
        int leftPageNumber = (pageNumber/2) * 2;
        int rightPageNumber = leftPageNumber + 1;

        if (struct.hasMedia(leftPageNumber)) {
            getLeftPage().setMediaPageNumberAndDownloadMediaFile(readerView, struct, leftPageNumber);
        }
        if (struct.hasMedia(rightPageNumber)) {
            getRightPage().setMediaPageNumberAndDownloadMediaFile(readerView, struct, rightPageNumber);
        }
    }

    public void setMediaPlayed(boolean played) {
        // Both pages are null-checked, so this can be called before the pages exist.
        if (leftPage != null) {
            leftPage.setMediaPlayed(played);
        }
        if (rightPage != null) {
            rightPage.setMediaPlayed(played);
        }
    }
}
