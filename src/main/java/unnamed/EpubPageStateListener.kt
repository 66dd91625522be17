package unnamed

/** Told by [com.belroto.meb.epub.EpubLayoutManager] how the reader's pages are moving: at rest, turning back, or turning forward. */
interface EpubPageStateListener {
    fun onReset()
    fun onTurningBack()
    fun onRotationLocked()
}
