package unnamed

/**
 * Adds no members to MyShelfPageViewModel. It provides only its distinct type.
 */
class FallbackContent: MyShelfPageViewModel()
