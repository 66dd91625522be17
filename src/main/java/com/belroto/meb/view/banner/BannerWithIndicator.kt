/*
 * A banner carousel built from a ViewPager backed by an InfinitePagerAdapter, with an optional
 * page indicator and a circle indicator that starts hidden. The constructor inflates the layout
 * and calls init, which installs a configuration (by default BannerImageLoader, BannerViewBinder
 * and a 5000 ms interval) and, through reflection, replaces the pager's scroller. notifyDataChange
 * loads the first non-empty list, jumps to a random page and, when the configuration allows,
 * starts auto-scrolling. Auto-scrolling runs on ScrollHandler: each MSG_SCROLL message advances
 * one page and queues the next, until stop removes the pending message. A touch-down pauses
 * scrolling and a touch-up resumes it.
 */
package com.belroto.meb.view.banner

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Interpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.view.MotionEventCompat
import androidx.viewpager.widget.ViewPager

import cn.lightsky.infiniteindicator.indicator.CircleIndicator

import com.belroto.meb.R

import java.lang.ref.WeakReference

import unnamed.BannerPage
import unnamed.DataObserver
import unnamed.DisplayUtils
import unnamed.IndicatorConfiguration
import unnamed.InfinitePagerAdapter
import unnamed.InfiniteScroller
import unnamed.OnPageClickListener
import unnamed.PagerIndicator

class BannerWithIndicator : LinearLayout, DataObserver, ViewPager.OnPageChangeListener, OnPageClickListener {

    private val mContext: Context
    private val mViewPager : ViewPager
    private val handler: BannerWithIndicator.ScrollHandler
    private lateinit var circleIndicator: CircleIndicator
    private var pagerIndicator: PagerIndicator? = null
    private var onPageClickListener: OnPageClickListener? = null
    private var mRecyleAdapter: InfinitePagerAdapter? = null
    private var isScrolling: Boolean = false
    private var configuration : IndicatorConfiguration? = null
    private var scroller : InfiniteScroller? = null
    private var touchX: Float = 0F
    private var downX: Float = 0F
    private var isStopByTouch: Boolean = false
    /**
     * Set by the first non-empty list, so later lists passed to notifyDataChange(List) do not
     * replace the adapter data.
     */
    private var isAlreadyHaveBanner = false

    constructor(context: Context) : this(context,null) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :  super(context, attrs, defStyleAttr) {


        this.mContext = context
        val ta = context.obtainStyledAttributes(attrs,
                cn.lightsky.infiniteindicator.R.styleable.InfiniteIndicator, 0, 0)
        // The first attribute of the InfiniteIndicator styleable selects the layout: 0 gives the
        // default layout, 1 the animated circle layout, and any other value the animated line
        // layout.
        val indicatorType = ta.getInt(0, 0)

        when (indicatorType) {
            0 -> LayoutInflater.from(context).inflate(R.layout.layout_default_indicator, this, true)
            1 -> LayoutInflater.from(context).inflate(R.layout.layout_anim_circle_indicator, this, true)
            else ->
                LayoutInflater.from(context).inflate(R.layout.layout_anim_line_indicator, this, true)
        }
        ta.recycle()
        mViewPager = findViewById<View>(R.id.view_pager) as ViewPager
        circleIndicator = findViewById(R.id.default_center_bottom_indicator)

        circleIndicator.setStrokeColor(Color.WHITE)
        circleIndicator.setFillColor(Color.WHITE)

        val layoutParams = circleIndicator.getLayoutParams()
        // HACK to match parent's width
        layoutParams.width = LayoutParams.MATCH_PARENT
        circleIndicator.setLayoutParams(layoutParams)

        // Stays hidden until show() or setCircleIndicatorVisibility is called.
        circleIndicator.setVisibility(View.GONE)

        handler = ScrollHandler(this)
        // Runs last, because init depends on mViewPager having been found.
        this.init()
    }


    /**
     * Because / and % are evaluated left to right, the subtracted term is (50 * realCount) %
     * realCount = 0, so the result is position + 50 * realCount. For example, with 4 pages,
     * position 2 maps to 202. The offset is a multiple of realCount, so the page keeps its place
     * in the cycle while leaving room to swipe either way.
     */
    private fun getIndex(position: Int): Int {
        return position + PAGE_COUNT_FACTOR * realCount / 2 - PAGE_COUNT_FACTOR * realCount / 2 % realCount
    }

    fun getPagerIndicator(): PagerIndicator? {
        return pagerIndicator
    }

    private fun getRealPosition(position: Int): Int {
        return mRecyleAdapter!!.getRealPosition(position)
    }

    /**
     * The pager is given the shifted virtual index only in infinite mode with more than one page,
     * but the indicator always gets the unshifted index.
     */
    private fun scrollToIndex(index: Int) {
        if (null != configuration && configuration!!.isInfinite && realCount > 1) {
            mViewPager.setCurrentItem(getIndex(index))
        } else {
            mViewPager.setCurrentItem(index)
        }
        if (pagerIndicator != null) {
            pagerIndicator!!.setCurrentItem(index)
        }
    }

    fun setCircleIndicatorVisibility(visibility: Int = View.VISIBLE) {
        circleIndicator.setVisibility(visibility)
    }


    /**
     * By default the delay is the configured interval, or 0 when no configuration is set.
     */
    private fun sendScrollMessage(delay: Long = configuration?.getInterval() ?: 0L) {
        /* remove messages before, keeps one message is running at most  */
        handler.removeMessages(MSG_SCROLL)
        handler.sendEmptyMessageDelayed(MSG_SCROLL, delay)
    }

    /**
     * Swaps the ViewPager's private mScroller for an InfiniteScroller that keeps the pager's own
     * interpolator, so that the configured scroll duration takes effect. If any step throws, the
     * exception is only printed and the pager keeps the scroller it already had.
     */
    private fun setScroller() {
        try {
            val mScroller = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.isAccessible = true
            val interpolatorField = ViewPager::class.java.getDeclaredField("sInterpolator")
            interpolatorField.isAccessible = true
            scroller = InfiniteScroller(context, interpolatorField.get(null) as Interpolator)
            mScroller.set(mViewPager, scroller)
            scroller!!.setScrollDuration(configuration!!.getScrollerDuration())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Throws without a configuration. It does nothing when there is at most one page or when
     * scrolling is already on, and it schedules messages only in infinite mode.
     */
    fun start(delay: Long) {
        if (null == configuration) throw RuntimeException("You should init a configuration first")
        if (realCount <= 1 || isScrolling) return
        if (configuration != null && configuration!!.isInfinite) {
            isScrolling = true
            sendScrollMessage(delay)
        }
    }

    fun start() {
        this.start(configuration!!.getInterval())
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (null == configuration) return super.dispatchTouchEvent(ev)
        val action = MotionEventCompat.getActionMasked(ev)
        // A touch-down pauses only while auto-scroll is running, and the touch-up restarts it only
        // after such a touch-driven pause.
        if (configuration!!.isStopOnTouch()) {
            when (action) {
                MotionEvent.ACTION_UP -> if (isStopByTouch) {
                    start()
                }
                MotionEvent.ACTION_DOWN -> if (isScrolling) {
                    isStopByTouch = true
                    stop()
                }
                else -> {
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    fun hide() {
        mViewPager.setVisibility(View.INVISIBLE)
        circleIndicator.setVisibility(View.INVISIBLE)
    }

    fun init(configuration : IndicatorConfiguration =
                     IndicatorConfiguration.Builder().
                             setImageLoader(BannerImageLoader()).setViewBinder(BannerViewBinder()).
                             setAspectRatio(1.0).
                             setInterval(5000).
                             setIndicatorListener(this).
                             build()
    ) {
        this.configuration = configuration
        mRecyleAdapter = InfinitePagerAdapter(mContext, configuration.getImageLoader(), configuration.getViewBinder())
        mRecyleAdapter?.setOnPageClickListener(this)

        // The cast requires the pager's parent in the inflated layout to be a RelativeLayout.
        var params: RelativeLayout.LayoutParams = mViewPager.getLayoutParams() as RelativeLayout.LayoutParams
        var screenShortSidePx = DisplayUtils.getScreenShortSidePx(getContext()).toInt()

        params.height =  DisplayUtils.getDimen(R.dimen.banner_height).toInt()

        // Padding is one sixteenth of the screen's short side on phones and one eighth on tablets.
        // For example, 1080 / 16 = 67 px. Together with clipToPadding false, this lets the
        // neighbouring pages show at the edges.
        var paddingHorizontal = screenShortSidePx / if (DisplayUtils.isTablet()) 8 else 16


        params.setMargins(0, 0, 0, 0)
        mViewPager.setPadding(paddingHorizontal, 0, paddingHorizontal, 0)

        mViewPager.setLayoutParams(params)

        mViewPager.setAdapter(mRecyleAdapter)
        mViewPager.addOnPageChangeListener(this)

        mViewPager.setClipToPadding(false)

        mRecyleAdapter?.setInfinite(configuration.isInfinite)
        mRecyleAdapter?.setPageMargin(configuration.getPageMargin())
        setScroller()
        initIndicator()
    }


    fun initIndicator() {
        if (configuration != null && configuration!!.isIndicatorEnabled()) {
            // The safe cast leaves pagerIndicator null when the configured view is missing or is
            // not a PagerIndicator.
            pagerIndicator = findViewById<View>(configuration!!.getPageIndicator().getResourceId()) as? PagerIndicator
            if (pagerIndicator != null) {
                pagerIndicator!!.setViewPager(mViewPager)
            }
        }

    }


    fun notifyDataChange(mDataList: List<BannerPage>?) {

        var index = 0

        if (mDataList != null && mDataList.isNotEmpty() && !isAlreadyHaveBanner) {

            isAlreadyHaveBanner = true
            mRecyleAdapter?.setData(mDataList)
            // Math.random() is below 1, so floor(random * size) falls in 0..size-1. For example,
            // with 5 items and 0.73, 3.65 floors to index 3. The clamp below caps the index at
            // size - 1.
            var random : Double = Math.random()

            (mDataList as List?)?.let { random *= it.size }

            if (Math.floor(random).toInt() >= 0) {
                index = Math.floor(random).toInt()
            }
            if(index > (mDataList as List?)?.size!! -1 ) {
                index = (mDataList as List?)?.size!! -1
            }
        }

        // This runs even when the list is null, empty or ignored, and in those cases it scrolls to
        // index 0.
        scrollToIndex(index)
        if (configuration!= null && configuration!!.isAutoScroll()) {
            start()
        }
    }

    fun setCurrentItem(index: Int) {
        // Only indices above realCount - 1 are rejected here before the index reaches
        // scrollToIndex.
        if (index > realCount - 1) {
            throw IndexOutOfBoundsException("index is " + index + "current list size is " + realCount)
        }
        scrollToIndex(index)
    }

    /**
     * Read through the adapter, which is always assigned, because the constructor calls init.
     */
    private val realCount: Int
        get() = mRecyleAdapter!!.realCount

    fun show() {
        mViewPager.setVisibility(View.VISIBLE)
        circleIndicator.setVisibility(View.VISIBLE)
    }

    fun stop() {
        isScrolling = false
        handler.removeMessages(MSG_SCROLL)
    }

    fun setOnPageClickListener(onPageClickListener: OnPageClickListener?) {
        this.onPageClickListener = onPageClickListener
    }

    /**
     * Only refreshes the pager indicator; the adapter data is left as it is.
     */
    override fun notifyDataChange() {
        if (pagerIndicator != null) {
            pagerIndicator!!.notifyDataSetChanged()
        }
    }

    override fun onPageClick(position: Int, mPage: BannerPage?) {
        if (onPageClickListener != null) {
            onPageClickListener!!.onPageClick(position, mPage)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        if (pagerIndicator != null) {
            pagerIndicator!!.onPageScrollStateChanged(state)
        }
        if (configuration!= null ) {
            if (configuration!!.getPageChangeListener() != null) {
                configuration!!.getPageChangeListener()!!.onPageScrollStateChanged(state)
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (pagerIndicator != null) {
            // Adapter positions are converted to real positions before they reach the indicator or
            // the configured listener, as in onPageSelected.
            pagerIndicator!!.onPageScrolled(getRealPosition(position), positionOffset, positionOffsetPixels)
        }
        if (configuration!= null ) {
            if (configuration!!.getPageChangeListener() != null) {

                configuration!!.getPageChangeListener()!!.onPageScrolled(getRealPosition(position), positionOffset, positionOffsetPixels)
            }
        }
    }

    override fun onPageSelected(position: Int) {
        if (pagerIndicator != null) {
            pagerIndicator!!.onPageSelected(getRealPosition(position))
        }
        if (configuration!= null ) {
            if (configuration!!.getPageChangeListener() != null) {
                configuration!!.getPageChangeListener()!!.onPageSelected(getRealPosition(position))
            }
        }
    }

    fun scrollOnce() {
        val adapter = mViewPager.getAdapter()
        var currentItem = mViewPager.getCurrentItem()
        var totalCount = 0
        // Auto-scrolling stops when there is no adapter or when the adapter count is at most 1.
        if (adapter == null || adapter.count.also { totalCount = it } <= 1) {
            return
        }
        // Direction 0 moves back one page and any other value moves forward. Past either end, the
        // pager jumps without animation to the other end, but only in infinite mode. For example,
        // with a count of 400 and the current item 399, moving forward gives 400, which jumps to
        // 0.
        val nextItem = if (configuration!!.getDirection() == 0) --currentItem else ++currentItem
        if (nextItem < 0) {
            if (configuration!!.isInfinite()) {
                mViewPager.setCurrentItem(totalCount - 1)
            }
        } else if (nextItem == totalCount) {
            if (configuration!!.isInfinite()) {
                mViewPager.setCurrentItem(0)
            }
        } else {
            mViewPager.setCurrentItem(nextItem, true)
        }
    }

    /**
     * Holds the layout only through a WeakReference, so queued messages do not keep the view
     * alive. Once the view is collected, messages are dropped.
     */
    internal class ScrollHandler(infiniteIndicatorLayout: BannerWithIndicator) : Handler() {
        var mWeakReference: WeakReference<BannerWithIndicator>

        init {
            mWeakReference = WeakReference(infiniteIndicatorLayout)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val layout = mWeakReference.get()
            if (layout != null) {
                if (msg.what == MSG_SCROLL) {
                    layout.scrollOnce()
                    // Queuing the next message after each scroll keeps the loop going, and
                    // sendScrollMessage removes any pending message first, so at most one is ever
                    // queued.
                    layout.sendScrollMessage()
                }
            }
        }
    }

    companion object {
        val MSG_SCROLL = 1000
        /**
         * Used in getIndex to place the starting page 50 * realCount items into the adapter's
         * range.
         */
        val PAGE_COUNT_FACTOR = 100
    }


}
