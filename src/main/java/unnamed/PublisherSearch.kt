/*
 * Singleton request whose body adds nothing to AbstractRequest.
 */
package unnamed

object PublisherSearch: AbstractRequest() {
}
