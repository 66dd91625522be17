/*
 * ItemAdapter over a mutable list of item view models, with no further members.
 */
package unnamed

import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

class TopTagAdapter(topAssignedTag: MutableList<IBaseAdapterItemViewModel>) : ItemAdapter(topAssignedTag)
