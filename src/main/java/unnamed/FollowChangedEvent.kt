package unnamed

/**
 * Posted when the user's follows change, so pages of followed books start over.
 */
class FollowChangedEvent
