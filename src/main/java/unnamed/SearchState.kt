package unnamed

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

/**
 * The keyword field of the store search: its text, whether the clear button shows (only with text
 * in it) and whether input is locked while a search runs. Clearing empties the field.
 */
open class SearchDisplayModeGrid(initialText: String?) : ClearInputAction {
    val searchText = ObservableField(initialText.orEmpty())
    val clearVisible = ObservableBoolean(!initialText.isNullOrEmpty())
    val isLoading = ObservableBoolean(false)

    /** The field's text under the name the presenter watches it by. */
    val keyword: ObservableField<String> get() = searchText

    init {
        searchText.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                clearVisible.set(!searchText.get().isNullOrEmpty())
            }
        })
    }

    override fun perform() {
        searchText.set("")
    }
}

/** The same field under the name the store search screen binds it by. */
class SearchState(initialText: String?) : SearchDisplayModeGrid(initialText)
