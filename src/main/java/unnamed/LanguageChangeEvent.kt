package unnamed

/**
 * Posted on the event bus when the app language changes, so screens redraw their texts.
 */
class LanguageChangeEvent
