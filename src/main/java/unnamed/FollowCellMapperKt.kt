package unnamed

import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * The rows of the follow editing list: each list the user follows, in FollowItem's first state (its
 * button offers "Unfollow"; EditMyFollowPresenter unfollows a row whose following flag is false).
 */
fun mapToFollowCellAdapterItems(lists: List<InfoItem>): List<IBaseAdapterItemWithDiffCallback> =
    lists.map { FollowItem(it.label, it.value, it.type) }
