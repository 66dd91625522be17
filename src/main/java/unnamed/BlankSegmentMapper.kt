/*
 * Maps a null segment to the blank marker and leaves other strings unchanged.
 */
package unnamed

internal object BlankSegmentMapper : Function1<String?, CharSequence> {
    override fun invoke(param: String?): CharSequence {
        return param ?: "&BLANK;"
    }
}
