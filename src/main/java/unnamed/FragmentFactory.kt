package unnamed

/**
 * Declares no members of its own. Everything comes from its two parent interfaces.
 */
interface FragmentFactory<T> : Classifier, AnnotatedElement
