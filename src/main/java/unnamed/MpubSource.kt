/*
 * ContentFormatSource fixed to "mpub", the value ContentFormat.EPUB also uses.
 */
package unnamed

class MpubSource(
) : ContentFormatSource("mpub")
