/*
 * A memberless singleton ScreenEvent, so every use shares one instance.
 */
package unnamed

object NoneSelection : ScreenEvent()
