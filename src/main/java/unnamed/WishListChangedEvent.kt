package unnamed

/** Posted when books were added to or removed from the user's wish list: the wish page hears it as FollowChangedEvent. */
typealias WishListChangedEvent = FollowChangedEvent
