package unnamed

import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/** The rows of the follow editing list: each list the user follows, shown as followed. */
fun mapToFollowCellAdapterItems(lists: List<InfoItem>): List<IBaseAdapterItemWithDiffCallback> =
    lists.map { FollowItem(it.label, it.value, it.type).apply { follow() } }
