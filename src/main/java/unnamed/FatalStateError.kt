/*
 * An Error subclass that carries a message, so a catch block for Exception does not catch it.
 */
package unnamed

class FatalStateError(message: String) : Error(message)
