package unnamed

/**
 * Being sealed, its subclasses must sit in the same package and module.
 */
sealed class BaseModel2
