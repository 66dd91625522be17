/*
 * Maps integer codes to display modes; an unlisted code such as 5 yields MAIN, not UNKNOWN.
 */
package unnamed

enum class DisplayMode(val value: Int) {
    MAIN(0), ALTER(1), NONE(-1), UNKNOWN(-2);

    companion object {

        @JvmStatic
        fun fromValue(value: Int): DisplayMode = values().find { it.value == value } ?: MAIN
    }
}
