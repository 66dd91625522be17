package unnamed

/**
 * The my cloud page's presenter.
 */
typealias IMyCloudPresenter = ReviewListPresenter
