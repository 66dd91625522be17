package unnamed

/** Told which banner page was tapped. */
interface OnPageClickListener {
    fun onPageClick(position: Int, page: BannerPage?)
}
