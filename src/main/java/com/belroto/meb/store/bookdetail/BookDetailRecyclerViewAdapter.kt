/*
 * Adapter for the book detail list that wires two row types once per created binding: the
 * add-comment row's rating bar and the YouTube row's WebView. A release on the rating bar sends
 * the chosen rating to the presenter after the bar has handled the touch itself. The WebView's
 * clients drive a LoadingState kept in the item's viewModelHolder. Page start and progress give
 * CountingState, page finish gives FixedLimitState, and errors give RetryState, which a tap on the
 * row turns into IdleState before reloading the item's URL. The listeners read binding.viewModel
 * only when they fire, so they follow whichever item is bound at that moment.
 */
package com.belroto.meb.store.bookdetail

import android.graphics.Bitmap
import android.view.MotionEvent
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.ViewDataBinding
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.BindableViewHolder
import com.belroto.meb.view.DataBindingViewHolder
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import unnamed.AddCommentItemBinding
import unnamed.CoroutineLauncher
import unnamed.DispatcherHolder
import unnamed.LoadingState
import unnamed.YoutubeItem
import unnamed.YoutubeItemBinding
import unnamed.customVideoPoster
import unnamed.value

/**
 * 詳細画面のアダプター
 */
class BookDetailRecyclerViewAdapter(private val presenter: IBookDetailPresenter?) :
    BindableRecyclerViewAdapter(presenter = presenter) {

    /**
     * Listeners are attached here, not in onBindViewHolder. Each one looks up binding.viewModel
     * only when it runs, so a recycled binding reports to its current item, and a binding with no
     * viewModel does nothing.
     */
    override fun onDataBindingCreated(binding: ViewDataBinding) {
        when (binding) {
            is AddCommentItemBinding -> {
                // Returning false at the end leaves the touch unconsumed, so the RatingBar still
                // handles it and updates its own rating.
                binding.ratingBar.setOnTouchListener { view, motionEvent ->
                    val delayMillis = 5L
                    when (motionEvent.action) {
                        MotionEvent.ACTION_UP -> {
                            CoroutineLauncher.launch {
                                // The listener runs before the bar processes the same ACTION_UP,
                                // so waiting 5 ms lets the rating read below reflect where the
                                // user let go. toInt() drops any half star, so 3.5 becomes 3.
                                delay(delayMillis)
                                withContext(DispatcherHolder.instance.dispatcher) {
                                    val rating = binding.ratingBar.rating.toInt()
                                    binding.viewModel?.let {
                                        presenter?.onClickAddRating(it, rating)
                                    }
                                }
                            }
                        }
                    }
                    false
                }
            }
            is YoutubeItemBinding -> {
                binding.webView.apply {
                    // Scale 1 together with overview mode and wide viewport makes the page open
                    // zoomed out to the view's width. Pinch zoom stays available while the
                    // on-screen zoom buttons are hidden.
                    setInitialScale(1)
                    settings.apply {
                        javaScriptEnabled = true
                        loadWithOverviewMode = true
                        useWideViewPort = true
                        pluginState = WebSettings.PluginState.ON
                        builtInZoomControls = true
                        displayZoomControls = false
                    }

                    webViewClient = object : WebViewClient() {
                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                            binding.viewModel?.let {
                                // FixedLimitState and RetryState are left as they are, so a finish
                                // after an error keeps the row retryable. Any other state, such as
                                // CountingState(100), becomes FixedLimitState.
                                when (it.viewModelHolder.value) {
                                    is LoadingState.FixedLimitState -> {
                                    }
                                    is LoadingState.RetryState -> {
                                    }
                                    else -> {
                                        it.viewModelHolder.value = LoadingState.FixedLimitState()
                                    }
                                }
                            }
                        }

                        override fun onPageStarted(
                            view: WebView?,
                            url: String?,
                            favicon: Bitmap?
                        ) {
                            super.onPageStarted(view, url, favicon)
                            binding.viewModel?.let {
                                // Every page start resets to CountingState(0) without checking the
                                // current state, including RetryState.
                                it.viewModelHolder.value = LoadingState.CountingState(0)
                            }
                        }

                        override fun onReceivedError(
                            view: WebView?,
                            request: WebResourceRequest?,
                            error: WebResourceError?
                        ) {
                            super.onReceivedError(view, request, error)
                            // An error whose description is exactly net::ERR_CACHE_MISS is ignored
                            // and leaves the state unchanged. Any other error switches the row to
                            // RetryState, which makes it tappable.
                            if ("net::ERR_CACHE_MISS" == error?.description.toString()) return
                            binding.viewModel?.let {
                                it.viewModelHolder.value = LoadingState.RetryState()
                            }
                        }

                        override fun onReceivedHttpError(
                            view: WebView?,
                            request: WebResourceRequest?,
                            errorResponse: WebResourceResponse?
                        ) {
                            super.onReceivedHttpError(view, request, errorResponse)
                            // Every HTTP error response, with no filtering, also switches the row
                            // to RetryState.
                            binding.viewModel?.let {
                                it.viewModelHolder.value = LoadingState.RetryState()
                            }
                        }
                    }

                    webChromeClient = object : WebChromeClient() {
                        override fun getDefaultVideoPoster(): Bitmap {
                            return try {
                                // The fallback covers both a null poster and an exception from the
                                // platform, so a Bitmap is always returned.
                                super.getDefaultVideoPoster() ?: customVideoPoster
                            } catch (e: Exception) {
                                customVideoPoster
                            }
                        }

                        override fun onProgressChanged(view: WebView, newProgress: Int) {
                            super.onProgressChanged(view, newProgress)
                            binding.viewModel?.let {
                                // webView.loadingプログレスをviewModelに送る
                                when (it.viewModelHolder.value) {
                                    is LoadingState.FixedLimitState -> {
                                    }
                                    is LoadingState.RetryState -> {
                                    }
                                    else -> {
                                        // Progress of 40 becomes CountingState(40) only while no
                                        // final state has been reached. After FixedLimitState or
                                        // RetryState, later progress is dropped.
                                        it.viewModelHolder.value =
                                            LoadingState.CountingState(newProgress)
                                    }
                                }
                            }
                        }

                        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                            // コンソールへの出力を抑止する
                            return true
                        }
                    }

                    // webViewの高さ設定
                    layoutParams.height = YoutubeItem.getYoutubeWidth(context)
                }

                // 読み込みエラー時はタップで再読み込みする
                binding.root.setOnClickListener {
                    binding.viewModel?.let {
                        // Only a row in RetryState reloads. Moving to IdleState first lets the new
                        // load's progress and finish callbacks update the state again, since they
                        // skip RetryState.
                        if (it.viewModelHolder.value is LoadingState.RetryState) {
                            it.viewModelHolder.value = LoadingState.IdleState()
                            binding.webView.loadUrl(it.url)
                        }
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: BindableViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Only data-binding holders are looked at further; other holders get just the base class
        // binding.
        if (holder !is DataBindingViewHolder) return;

        when (holder.binding) {
            is AddCommentItemBinding -> {
                presenter?.onClickCommentButton()
            }
        }
    }
}
