/*
 * Callback that receives the key of a selected option.
 */
package unnamed

interface OptionSelectListener {

    fun onOptionSelected(key: String)
}
