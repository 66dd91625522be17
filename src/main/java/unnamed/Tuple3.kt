package unnamed

import java.io.Serializable

/**
 * Represents a triad of values
 * @property first First value
 * @property second Second value
 * @property third Third value
 */
data class Tuple3<out A, out B, out C>(
        val first: A,
        val second: B,
        val third: C
) : Serializable {
    /**
     * Prints as a parenthesised, comma-separated triple such as (1, a, true).
     */
    override fun toString(): String = "($first, $second, $third)"
}
