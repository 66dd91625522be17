/*
 * A singleton predicate that can be passed wherever a (SimilarBookListData) -> Boolean is
 * expected, for example to a collection filter.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.mybook.model.SimilarBookListData
import kotlin.jvm.internal.Lambda

object SimilarInShelfPredicate: Lambda<Boolean>(1), Function1<SimilarBookListData, Boolean> {
    /**
     * A null similarInShelf counts as false.
     */
    fun isSimilarInShelf(data: SimilarBookListData): Boolean = data.similarInShelf == true
    override fun invoke(data: SimilarBookListData): Boolean = isSimilarInShelf(data)
}
