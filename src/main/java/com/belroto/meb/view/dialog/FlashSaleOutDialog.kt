/*
 * Shows a dialog fragment that lists the given rows in a RecyclerView, with the formatted total as
 * its message; OK runs onConfirmed and Cancel only closes. Both show functions end in the same
 * constructor call and tag. The rows, total and callback live only in constructor fields, which
 * are not saved with the fragment.
 */
package com.belroto.meb.view.dialog

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import unnamed.LocalizationHelper
import unnamed.StringResources

/**
 * Lists the books whose flash sale ran out, with the new total, and goes on with the order only
 * when the user confirms.
 */
@JvmName("showAlertFlashSaleOutDialogOn")
fun FragmentManager.showAlertFlashSaleOutDialog(
    items: List<IBaseAdapterItemWithDiffCallback>,
    total: Double,
    onConfirmed: () -> Unit
) = showAlertFlashSaleOutDialog(this, items, total, onConfirmed)

fun showAlertFlashSaleOutDialog(
    fm: FragmentManager,
    items: List<IBaseAdapterItemWithDiffCallback>,
    total: Double,
    onConfirmed: () -> Unit
) {
    // The tag lets the fragment manager find the dialog later; calling this twice adds two
    // dialogs.
    FlashSaleOutDialog(items, total, onConfirmed).show(fm, "FlashSaleOutDialog")
}

/**
 * The defaults give the no-argument constructor that the fragment manager needs to recreate the
 * fragment; such a copy holds an empty list, 0.0 and a callback that does nothing.
 */
class FlashSaleOutDialog(
    private val items: List<IBaseAdapterItemWithDiffCallback> = emptyList(),
    private val total: Double = 0.0,
    private val onConfirmed: () -> Unit = {}
) : DialogFragment() {
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created (rotation, process restore) without its books, total and order: it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: android.os.Bundle?): android.app.Dialog {
        val context = requireContext()
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            // The rows are bound from the items exactly as they were passed to the constructor.
            adapter = BindableRecyclerViewAdapter(items, null)
        }
        // AlertDialog closes itself after a button click, so neither button needs to dismiss it.
        return AlertDialog.Builder(context)
            .setTitle(R.string.flash_sale_out_title)
            .setMessage(LocalizationHelper.getString(R.string.my_cart_total_price_label, StringResources.formatPrice(total, 2)))
            .setView(list)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirmed() }
            .create()
    }
}
