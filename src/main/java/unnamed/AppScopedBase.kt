/*
 * Open, empty subclass of SequenceUtils for other classes to extend.
 */
package unnamed

open class AppScopedBase : SequenceUtils() {

}
