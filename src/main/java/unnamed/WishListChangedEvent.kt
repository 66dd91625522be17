package unnamed

/** Posted when books were added to or removed from the user's wish list. */
class WishListChangedEvent
