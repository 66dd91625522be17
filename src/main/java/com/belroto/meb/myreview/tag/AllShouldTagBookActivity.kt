package com.belroto.meb.myreview.tag

import android.os.Bundle
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R
import com.belroto.meb.view.BindableRecyclerViewAdapter
import unnamed.ActivitySeeAllShouldTagBookBinding
import unnamed.ServiceLocator
import unnamed.TagPagination

/**
 * Every book of the user that still waits for tags (the "see all" of the should-tag row), one page
 * after another as the list is scrolled to its end.
 */
class AllShouldTagBookActivity : AppCompatActivity() {

    private val adapter = BindableRecyclerViewAdapter()
    private val pagination = TagPagination()
    private var loading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivitySeeAllShouldTagBookBinding = DataBindingUtil.setContentView(this, R.layout.activity_see_all_should_tag_book)
        val list = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@AllShouldTagBookActivity)
            adapter = this@AllShouldTagBookActivity.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (!recyclerView.canScrollVertically(1)) loadMore()
                }
            })
        }
        (binding.root as ViewGroup).addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        loadMore()
    }

    /** The next page, while there is one; a failure shows the server's message. */
    private fun loadMore() {
        val hasMore = pagination.currentPage == 0 || pagination.currentPage < pagination.totalPage
        if (loading || !hasMore) return
        loading = true
        ServiceLocator.getTagApi().fetchCollectionItems(pagination, true, { books ->
            loading = false
            adapter.updateItems(adapter.items + books)
        }, { _, message ->
            loading = false
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        })
    }
}
