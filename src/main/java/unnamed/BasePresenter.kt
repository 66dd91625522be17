package unnamed

/**
 * The common type of the screens' presenters, as a row binds it or a screen hands it on; each
 * screen's own contract adds the calls.
 */
interface BasePresenter
