package unnamed

/**
 * Posted on the event bus when the user edits one of their reviews; the review list takes it as
 * its selection listener and redraws.
 */
typealias EditReviewEvent = SelectionListener
