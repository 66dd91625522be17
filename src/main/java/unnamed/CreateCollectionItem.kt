/*
 * Stateless adapter entry whose only job is supplying the create-collection row layout of a
 * recycler list.
 */
package unnamed

import androidx.annotation.LayoutRes
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

class CreateCollectionItem : IBaseAdapterItemViewModel {
    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.dialog_manage_book_recyclerview_item_create_collection
    }
}
