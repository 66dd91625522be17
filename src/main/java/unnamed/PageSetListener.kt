package unnamed

import android.graphics.Point

/** Told when a page view has set its page, with the page's size. */
interface PageSetListener {
    fun onPageSet(pageNumber: Int, pageSize: Point?)
}
