package unnamed

/** This list followed by the other's elements that it lacks (the checkout's book id lists). */
fun <T> List<T>.merge(other: List<T>): List<T> = (this + other).distinct()
