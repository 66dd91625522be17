/*
 * Random int source whose companion forwards nextInt to a platform-supplied default, created once
 * at class initialization.
 */
package unnamed

internal abstract class RandomSourceBase {

    /**
     * Returns the next [Int] value.
     */
    abstract fun nextInt(): Int

    companion object DefaultSource : RandomSourceBase() {

        val DEFAULT: RandomSourceBase = PlatformSupport.instance.defaultSource()

        override fun nextInt(): Int = DEFAULT.nextInt()

    }

}
