package unnamed

/** A [PageSetListener] that Java views implement (a spread listening to its two pages). */
interface OnPageSetListener : PageSetListener
