package unnamed

/**
 * Posted on the event bus when the cart was emptied because its books were bought.
 */
class CartClearedAfterBuySuccessEvent
