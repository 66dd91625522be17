package unnamed

/**
 * Adds no members to ShelfViewModel2. It provides only its distinct type.
 */
class FallbackContent: ShelfViewModel2()
