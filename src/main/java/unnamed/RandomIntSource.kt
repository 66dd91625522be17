/*
 * Supplies nextInt by delegating to the Random that subclasses provide.
 */
package unnamed

import java.util.Random

internal abstract class RandomIntSource : RandomSourceBase() {

    override fun nextInt(): Int = random.nextInt()

    abstract val random: Random
}
