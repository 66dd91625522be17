package unnamed

/**
 * Base of the records that GlobalState may be handed to report back through.
 */
abstract class Callback
