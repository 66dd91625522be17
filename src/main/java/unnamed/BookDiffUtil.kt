package unnamed

import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

/**
 * Diff of two lists of adapter rows: a row stays when its layout stays at that place; its content
 * is the same when it is the same object or equal.
 */
class BookDiffUtil(
    oldList: List<IBaseAdapterItemViewModel>,
    newList: List<IBaseAdapterItemViewModel>
) : ListDiffCallback<IBaseAdapterItemViewModel>(oldList, newList) {
    override fun areItemsTheSame(old: IBaseAdapterItemViewModel, new: IBaseAdapterItemViewModel): Boolean =
        old.layoutId == new.layoutId

    override fun areContentsTheSame(old: IBaseAdapterItemViewModel, new: IBaseAdapterItemViewModel): Boolean =
        old === new || old == new
}
