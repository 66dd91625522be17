package com.belroto.meb.myreview.tag

import com.belroto.meb.view.BindableRecyclerViewAdapter
import unnamed.ListCallbacks
import unnamed.TagSelectContract

/**
 * The horizontal row of books still to tag (or its retry cell) in the tag list; its rows bind the
 * tag presenter, and [view] is the screen the rows report to.
 */
class ShouldTagBookRecyclerViewAdapter(presenter: TagSelectContract, val view: ListCallbacks) :
    BindableRecyclerViewAdapter(emptyList(), presenter)
