/*
 * Article presenter with tap-to-retry that also takes a selected comment item.
 */
package unnamed

import com.belroto.meb.store.pickedcomment.viewmodel.IPickedCommentTapToRetryPresenter

interface PickedCommentPresenter : ArticlePresenter, IPickedCommentTapToRetryPresenter {
    fun onCommentSelected(item: CacheItemViewModel)
}
