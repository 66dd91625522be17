package com.belroto.meb.store.bookdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import com.belroto.meb.view.getBinding
import unnamed.BookDetailLoadMoreBinding
import unnamed.BookDetailViewPagerFragment
import unnamed.navigateBackUntilNot

/**
 * Shows the book detail load-more screen from a data-bound layout and serves as that layout's
 * presenter. Its close action calls navigateBackUntilNot with BookDetailViewPagerFragment's class.
 */
class BookDetailLoadMoreFragment  : Fragment() , BookDetailLoadMoreFragmentPresenter {

    /**
     * Stays null until onCreateView inflates the layout.
     */
    var binding : BookDetailLoadMoreBinding? = null

    override fun onClickCloseButton() {
        navigateBackUntilNot(BookDetailViewPagerFragment::class)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = getBinding<BookDetailLoadMoreBinding>(R.layout.fragment_book_detail_load_more, container)

        return binding?.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is set after the view exists, so the layout's click bindings reach this
        // fragment.
        binding?.setPresenter(this)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
