package unnamed

/**
 * Posted on the event bus when the tags assigned in the tag dialog are saved and the pending ones cleared.
 */
class ClearAssignTagsEvent
