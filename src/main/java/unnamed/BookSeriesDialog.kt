/*
 * Shows a series' books as a checkbox list with a select-all box, a summary and a buy button. The
 * presenter, attached in onCreateView and detached in onDestroyView, changes the row and summary
 * view models. After each tap, refresh copies those values into the views. The presenter ends the
 * flow through dismiss, which closes the dialog and hands both book lists to onDone.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R

/**
 * The series' books to pick from (all picked at first, owned ones fixed): free picks are added to
 * the shelf, paid ones go to the cart (BuyAllSeriesDialogPresenter), then onDone gets the books
 * added and the books to pay for.
 */
class BookSeriesDialog : DialogFragment(), Dismissable {
    /**
     * Plain fields, not fragment arguments: the caller sets these before the view is created, and
     * after the fragment is recreated they are back to their defaults.
     */
    var seriesName: String = ""
    var books: List<Book2> = emptyList()
    var onDone: ((addedBooks: List<Book2>?, booksToBuy: List<Book2>?) -> Unit)? = null
    /**
     * Held only so onDestroyView can detach it.
     */
    private var presenter: BuyAllSeriesDialogPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_buy_all_series, container, false)
        val items = books.mapToBuyAllSeriesItemViewModels()
        // Seeded with the count and price of the rows already picked.
        val viewModel = BuyAllViewModel(selectedCount(items), totalPrice(items))
        val presenter = BuyAllSeriesDialogPresenter(books, viewModel, items).also { it.attachView(this) }
        this.presenter = presenter

        view.findViewById<TextView>(R.id.buyAllSeriesTitle).text = seriesName
        val summary = view.findViewById<TextView>(R.id.buyAllSeriesSummary)
        val selectAll = view.findViewById<CheckBox>(R.id.buyAllSeriesSelectAll)
        val list = view.findViewById<RecyclerView>(R.id.buyAllSeriesList)
        // The views are not bound to the view models, so every change must be followed by this
        // call to show it.
        val refresh = {
            summary.text = viewModel.summary.get()
            selectAll.isChecked = viewModel.allChecked.get()
            list.adapter?.notifyDataSetChanged()
        }
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = ItemAdapter(items) { item ->
            presenter.onTap(item)
            refresh()
        }
        selectAll.setOnClickListener {
            // The select-all tap goes to onHide with the whole view model, and refresh then
            // redraws every row.
            presenter.onHide(viewModel)
            refresh()
        }
        view.findViewById<View>(R.id.buyAllSeriesBuy).setOnClickListener { presenter.onBuyButtonClicked(viewModel) }
        // Fills the summary and checkboxes before the dialog is first shown.
        refresh()
        return view
    }

    override fun onDestroyView() {
        // Detaches before super so the presenter stops reaching views that are being torn down.
        presenter?.detachView()
        presenter = null
        super.onDestroyView()
    }

    override fun dismiss(addedBooks: List<Book2?>?, actualList: List<Book2?>?) {
        // Allows state loss so the presenter can close the dialog even after the activity has
        // saved its state. onDone then gets the lists without nulls; a null list stays null.
        dismissAllowingStateLoss()
        onDone?.invoke(addedBooks?.filterNotNull(), actualList?.filterNotNull())
    }

    /** One row per book: its title (with the owned mark) and whether it is picked. */
    private class ItemAdapter(
        val items: List<BuyAllSeriesItemViewModel>,
        val onTap: (BuyAllSeriesItemViewModel) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The row's whole view is a bare CheckBox.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(CheckBox(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            (holder.itemView as CheckBox).apply {
                text = item.title.get()
                isChecked = item.checked.get()
                // Owned books are disabled, so they cannot be unpicked.
                isEnabled = !item.owned
                // Set again on every bind, so a reused row reports the item it now shows.
                setOnClickListener { onTap(item) }
            }
        }

        override fun getItemCount(): Int = items.size
    }

    /**
     * Both count only rows that are checked and not owned. For checked rows at 35 and 49 plus an
     * owned checked row at 20, the count is 2 and the price 84.
     */
    companion object {
        /** The picked books not owned yet. */
        fun selectedCount(items: List<BuyAllSeriesItemViewModel>): Int =
            items.count { it.checked.get() && !it.owned }

        /** Their price in whole baht. */
        fun totalPrice(items: List<BuyAllSeriesItemViewModel>): Int =
            items.filter { it.checked.get() && !it.owned }.sumOf { it.price }.toInt()
    }
}
