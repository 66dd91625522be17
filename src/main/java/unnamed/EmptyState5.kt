package unnamed

/**
 * A single shared instance with no fields of its own.
 */
object EmptyState5: AbstractRequest() {
}
