package unnamed

import com.belroto.meb.R

/** The entries of the book detail screen's more menu. */
sealed class BookMenuItem(label: String) : CoverImage(label) {

    /** Adds the book to the wish list, or takes it out when it is already there. */
    class WishList(val isInWishList: Boolean) : BookMenuItem(StringResources.getString(R.string.wishlist_tablabel))

    object Follow : BookMenuItem(StringResources.getString(R.string.follow_text))

    object Share : BookMenuItem(StringResources.getString(R.string.share_shorttext))
}
