/*
 * Abstract event type implementing LoadFailure, with ScreenOpenEvent as a stateless singleton
 * case.
 */
package unnamed

abstract class ScreenEvent : LoadFailure {
    object ScreenOpenEvent : ScreenEvent()
}
