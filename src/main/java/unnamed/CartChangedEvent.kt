package unnamed

/**
 * Posted on the event bus whenever the cart's items change.
 */
class CartChangedEvent
