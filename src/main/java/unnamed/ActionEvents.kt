package unnamed

/** The action events a screen's view hands on to whoever listens for them. */
class ActionEvents {
    /** Who listens for a view's action events. */
    interface OnActionListener
}
