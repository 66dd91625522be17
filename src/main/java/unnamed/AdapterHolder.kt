/*
 * Wraps a single BindableRecyclerViewAdapter in a read-only property.
 */
package unnamed

import com.belroto.meb.view.BindableRecyclerViewAdapter

class AdapterHolder (val adapter: BindableRecyclerViewAdapter)
