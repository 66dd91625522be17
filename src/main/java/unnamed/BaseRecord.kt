/*
 * Abstract base that extends Callback and implements ErrorCallback, adding nothing.
 */
package unnamed

abstract class BaseRecord : Callback(), ErrorCallback
