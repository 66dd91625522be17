package unnamed

import kotlin.reflect.KClass

/**
 * A fragment's Kotlin class, as the navigation calls take it.
 */
typealias FragmentFactory<T> = KClass<T>
