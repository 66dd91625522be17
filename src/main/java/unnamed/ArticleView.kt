/*
 * Callbacks a presenter drives to show an article's loading, refresh, favorite and message states.
 */
package unnamed

import com.belroto.meb.ar.model.ArJson

interface ArticleView
{
    fun setEnabled(isEnable : Boolean)
    fun setRefreshing(isRefresh : Boolean)
    fun setFavorite(isFavorite : Boolean)
    fun showMessage(msg: String)
    fun showLoading()
    fun showArticle(articleId : String, article : ArJson)
}
