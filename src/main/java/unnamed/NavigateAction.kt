package unnamed

/**
 * Posted after a follow or unfollow, so screens listing follows reload.
 */
class NavigateAction
