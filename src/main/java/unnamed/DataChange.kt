package unnamed

/**
 * before is accepted but not kept; only the data after the change is exposed.
 */
class DataChange<T>(
   before: T,
   after: T
) {
   val data: T = after
}
