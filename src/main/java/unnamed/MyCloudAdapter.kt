package unnamed

import com.belroto.meb.view.BindableRecyclerViewAdapter

/**
 * Rows of the my cloud page, bound with the page's presenter.
 */
class MyCloudAdapter(presenter: ReviewListPresenter) : BindableRecyclerViewAdapter(presenter = presenter)
