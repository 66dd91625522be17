package unnamed

import com.belroto.meb.R

/**
 * Book detail menu item with the wish-and-share layout. Its fifth flag reads FeatureFlags.hasVoB()
 * each time one is constructed.
 */
class WishAndShareItem : BookDetailMenuItem(
    true,
    false,
    false,
    true,
    FeatureFlags.hasVoB(),
    false
) {
    override fun getLayoutId(): Int {
        return R.layout.serie_manage_wish_and_share_item
    }
}
