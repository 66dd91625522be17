package unnamed

/**
 * Posted on the event bus when the user edits one of their reviews.
 */
class EditReviewEvent
