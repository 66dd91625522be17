package unnamed

/**
 * A missing price or amount counts as the default, 0.
 */
fun Double?.toDoubleOrDefault(default: Double = 0.0): Double = this ?: default

/**
 * Rounds toward zero; NaN gives 0 and values past the Int range are clamped.
 */
fun Double.toIntSafe(): Int = toInt()
