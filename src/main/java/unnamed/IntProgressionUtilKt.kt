package unnamed

/**
 * Remainder of [i] divided by [i2], shifted to be non-negative.
 */
public fun mod(i: Int, i2: Int): Int =
    i % i2 + if (i % i2 < 0) i2 else 0

/**
 * Calculates the difference of two values taken modulo given value.
 */
public fun progressionDistance(i: Int, i2: Int, i3: Int): Int =
    mod(mod(i, i3) - mod(i2, i3), i3)

/**
 * Returns the last element of the progression that starts at `i` with step `i3` and does not go past `i2`.
 */
public fun clampToProgression(i: Int, i2: Int, i3: Int): Int =
    if (i3 > 0) {
        // Steps back from i2 by its distance past the progression start, e.g. i=1, i2=10, i3=3
        // gives 10 - 0 = 10, and i2=9 gives 9 - 2 = 7.
        i2 - (if (i < i2) progressionDistance(i2, i, i3) else 0)
    } else if (i3 < 0) {
        i2 + if (i > i2) progressionDistance(i, i2, -i3) else 0
    } else {
        // A zero step has no last element, so it is rejected.
        throw IllegalArgumentException("Step is zero.")
    }
