package unnamed

/**
 * The store page's section headers.
 */
interface IStoreHeaderPresenter
