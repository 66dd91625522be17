/*
 * Error page for the book detail pager that shows a message passed in at creation and gives close
 * and retry actions to its layout. newInstance stores the message in the arguments under
 * argMessage, and the lazy viewModel reads it back, falling back to an empty string. Retry is
 * handed to the retry listener of the parent pager fragment.
 */
package com.belroto.meb.store.bookdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import com.belroto.meb.view.getBinding
import unnamed.BookDetailTapToRetryBinding
import unnamed.BookDetailViewPagerFragment
import unnamed.ErrorMessageViewModel
import unnamed.navigateBackUntilNot

/**
 * 詳細のエラー画面を表示するためのクラス
 */
class BookDetailTapToRetryFragment : Fragment(), BookDetailTapToRetryFragmentPresenter {
    /**
     * The key must match the one written in newInstance. Because the viewModel is lazy, the
     * message is read on first access rather than at construction.
     */
    val viewModel by lazy { ErrorMessageViewModel(arguments?.getString("argMessage") ?: "") }

    companion object {
        // 新しいフラグメントを生成します。
        fun newInstance(message: String = "") = BookDetailTapToRetryFragment().also { fragment ->
            // バンドルをセット
            val bundle = Bundle().also {
                it.putString("argMessage", message)
            }
            fragment.arguments = bundle
        }
    }

    override fun onClickCloseButton() {
        navigateBackUntilNot(BookDetailViewPagerFragment::class)
    }

    /**
     * The parent fragment must be a BookDetailViewPagerFragment or the cast throws. With no
     * pagerData or no retryListener, nothing happens.
     */
    override fun onClickTapToRetry() {
        (parentFragment as BookDetailViewPagerFragment).pagerData?.retryListener?.onClickBookDetailViewPagerTapToRetry()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = getBinding<BookDetailTapToRetryBinding>(R.layout.fragment_book_detail_tap_to_retry, container).apply {
            setPresenter(this@BookDetailTapToRetryFragment)
            setViewModel(this@BookDetailTapToRetryFragment.viewModel)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
