/*
 * An event holding one flag, enabled, which can change later.
 */
package unnamed

class ReviewLoadingEvent(var enabled: Boolean)
