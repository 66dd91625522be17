/*
 * Holds the stamp info dialog's four texts as observable values, read from string resources once
 * when the object is built; maxPercentUse is passed to the warning format twice.
 */
package unnamed

import com.belroto.meb.R

class StampInfoDialogText(maxPercentUse: String) {
    val detailText = ObservableValue<String>(StringResources.getString(R.string.dialog_stamp_info_detail2))
    val warningText = ObservableValue<String>(LocalizationHelper.format(R.string.dialog_stamp_info_warning2, maxPercentUse, maxPercentUse))
    val moreInfoButtonLabel = ObservableValue<String>(StringResources.getString(R.string.dialog_stamp_info_more_info_button_label))
    val okButtonLabel = ObservableValue<String>(StringResources.getString(R.string.dialog_stamp_info_ok_button_label))
}
