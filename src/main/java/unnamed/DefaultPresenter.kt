/*
 * Single shared ScreenEvent instance with no state or behavior of its own.
 */
package unnamed

object DefaultPresenter : ScreenEvent() {}
