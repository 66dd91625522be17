/*
 * Formats a millisecond position as clock text and maps each audio bookmark to a list row,
 * labelled by its title or, when that is null, by chapter and formatted position.
 */
package unnamed

/**
 * Takes milliseconds; the hour part shows only when non-zero, e.g. 3725000 gives "1:02:05" and
 * 65000 gives "01:05".
 */
fun formatDuration(pos: Long): String {
    val hr = (pos / (1000 * 60 * 60)).toInt()
    // Whole hours are subtracted before dividing, e.g. 3725000 leaves 125000, giving 2 minutes.
    val min = ((pos - hr * 1000 * 60 * 60) / (1000 * 60))
    val sec = ((pos - hr * 1000 * 60 * 60 - min * 1000 * 60) / 1000)
    var out = ""
    if (hr != 0) out += "$hr:"
    out += (if (min < 10) "0$min" else min.toString() + "") + ":"
    out += if (sec < 10) "0$sec" else sec.toString() + ""
    return out
}

fun List<AudioBookItem>.toUiModels(): List<BookmarkAdapterItem> =
        map { item ->
            val label = item.title
                    ?: "บทที่ ${item.chapter} เวลา ${formatDuration(item.position)}"
            BookmarkAdapterItem(label = label, bookmark = item)
        }
