/*
 * Adapter row for one publisher group's stamp benefit, exposing title and amount texts through
 * observable fields. Setting countText rewrites amountText, and setting publisherText rewrites
 * titleText, so callers change the visible text through those two fields.
 */
package unnamed

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.privilege.model.UserCheckStampBenefitAmountByBookIdList
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class StampBenefitItem(val stampByBook: UserCheckStampBenefitAmountByBookIdList.StampByBook?) : IBaseAdapterItemWithDiffCallback {
    var titleText = ObservableField<String>("แสตมป์ ${stampByBook?.publisherGroupName}")
    /**
     * amountText is declared below, but this callback fires only on a later set(), after
     * construction, so it never meets amountText uninitialized.
     */
    var countText = ObservableField<Int>(0).apply {
        this.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback(){
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val value = (sender as ObservableField<Int>).get()
                this@StampBenefitItem.amountText.set("$value ดวง")
            }
        })
    }
    var amountText = ObservableField<String>("${stampByBook?.stampAmount} ดวง")
    var publisherText = ObservableField<String>("").apply {
        this.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback(){
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val stamp = (sender as ObservableField<String>).get()
                titleText.set("แสตมป์ $stamp")
            }
        })
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        if (item is StampBenefitItem) {
            // countText is compared with ==, together with the publisher group name of the source
            // record.
            return (item.countText == this.countText) && (item.stampByBook?.publisherGroupName == this.stampByBook?.publisherGroupName)
        }
        return false
    }

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        // Any StampBenefitItem matches any other, so the diff pairs stamp rows by type alone and
        // leaves rebinding to areContentsTheSame.
        return item is StampBenefitItem
    }

    override fun getLayoutId(): Int {
        return R.layout.bottom_menu_my_cart_stamp_adapter_item
    }
}
