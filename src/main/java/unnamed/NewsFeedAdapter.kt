package unnamed

import com.belroto.meb.view.BindableRecyclerViewAdapter

/** The news feed list's adapter (the news feed screen binds its rows through the bindable adapter). */
typealias NewsFeedAdapter = BindableRecyclerViewAdapter
