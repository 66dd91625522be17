/*
 * Takes two ints and ignores them; invoke only calls an empty method.
 */
package unnamed

object NoOpIntPairHandler : Function2<Int, Int, Unit> {
    override fun invoke(p1: Int, p2: Int) {
        handleIntPair(p1,p2)
    }
    fun handleIntPair(i: Int, i2: Int) { }
}
