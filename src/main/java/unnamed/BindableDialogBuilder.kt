/*
 * Builds a titled dialog whose content is a list of action items. Call withItems before build:
 * withItems stores the host and fills the adapter, and build registers the new dialog as the
 * host's listener.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.viewmodel.BindableRecyclerviewRootModel

class BindableDialogBuilder<T> : TitledDialogFragment.Builder() {
    private var presenter: ListAdapterHost<T>? = null
    override fun build(): TitledDialogFragment {
        return super.build().also {
            // If withItems was never called, or was given null, no listener is set.
            presenter?.setListener(it)
        }
    }

    fun withItems(adapterItems: List<DialogActionItem<T>>, p: ListAdapterHost<T>?): BindableDialogBuilder<T> {
        presenter = p
        val adapter = BindableRecyclerViewAdapter().apply {
            setPresenter(p)
            updateItems(adapterItems)
        }
        setContent(BindableRecyclerviewRootModel(adapter), R.layout.dialog_action, p)
        return this
    }
}
