/*
 * Presenter contract that receives a cached item view model through setData.
 */
package unnamed

import com.belroto.meb.view.IPresenter

interface ArticlePresenter :IPresenter
{
    fun setData( cache : CacheItemViewModel)
}
