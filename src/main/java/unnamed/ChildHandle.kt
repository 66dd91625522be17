/*
 * Disposable handle whose childCancelled takes a cause and reports a Boolean.
 */
package unnamed

interface ChildHandle : Disposable {

    public fun childCancelled(cause: Throwable): Boolean
}
