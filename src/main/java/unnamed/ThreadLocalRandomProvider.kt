/*
 * Gives each thread its own Random, created on that thread's first access, so threads never share
 * a generator.
 */
package unnamed

import java.util.Random

internal class ThreadLocalRandomProvider : RandomIntSource() {

    private val threadRandom = RandomThreadLocal()

    override val random: Random
        get() {
            return threadRandom.get()
        }

    class RandomThreadLocal : ThreadLocal<Random>() {

        override fun initialValue(): Random {
            return Random()
        }
    }
}
