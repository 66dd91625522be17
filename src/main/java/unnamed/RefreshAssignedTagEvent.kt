package unnamed

/** Posted on the event bus when a book's assigned tags changed, so the tag list reloads. */
class RefreshAssignedTagEvent
