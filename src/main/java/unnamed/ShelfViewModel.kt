package unnamed

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.ContentNotFoundType
import com.belroto.meb.view.viewmodel.ContentNotFoundViewModel
import com.belroto.meb.view.viewmodel.TapToRetryViewModel

/**
 * Holds the observable state that a shelf page binds to: loading, empty and retry views, migration
 * and sync progress, and several visibility and enabled flags. Most fields are set by callers and
 * read by the layout. Only isActive pushes a change elsewhere, into dimAlpha. A few values are
 * derived once at construction from the constructor arguments and AppConfig, and they do not
 * follow later changes.
 */
open class ShelfViewModel(
        showAddButton: Boolean = true,
        showEmptyHint: Boolean = true,
        notFoundTitle : String? = null,
        notFoundSubtitle : CharSequence? = null) : BaseViewModel() {

    val isLoading = ObservableBoolean(false)
    val isEnabled = ObservableBoolean(true)
    val contentNotFound = ContentNotFoundViewModel(mainMessage = notFoundTitle, detailMessage = notFoundSubtitle, type = ContentNotFoundType.Shelf)
    val tapToRetry = TapToRetryViewModel()

    /**
     * Starts at 0.3 to match the initial false of isActive. The callback below then switches it
     * between 1 and 0.3.
     */
    val dimAlpha = ObservableFloat(0.3f)
    val isDisabled = ObservableBoolean(false)
    /**
     * JvmName makes the getter getIsActive instead of Kotlin's default name, isActive.
     */
    @get:JvmName("getIsActive") val isActive = ObservableBoolean(false).apply {
        this.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                dimAlpha.set(if ((sender as ObservableBoolean).get()) 1f else 0.3f)
            }
        })
    }
    val isContentVisible = ObservableBoolean(false)
    val isMigrationRunning = ObservableBoolean(false)
    val isBannerVisible = ObservableBoolean(false)
    val showAddButton = ObservableBoolean(showAddButton)
    val showEmptyHint = ObservableBoolean(showEmptyHint)
    val title = LiveEvent<String>()
    val subtitle = BindableField<String>()
    val secondaryText = BindableField<String>()

    val closeEvent = EventLiveData<Boolean>()
    val isRefreshing = ObservableBoolean(false)
    val progressPercent = ObservableInt()
    val isBusy = ObservableBoolean(false)
    val storageHelper = CardState()

    val isFeatureEnabled = AppConfig.isFeatureEnabled
    /**
     * Read only once, here, while isDisabled is still false. Later changes to isDisabled or the
     * feature flag don't update it.
     */
    val isActionEnabled = ObservableBoolean(isFeatureEnabled && !isDisabled.get())
    val isFeatureOn = ObservableBoolean(isFeatureEnabled)

    var manageButtonLabel =
            BindableField(
                    DisplayUtils.getString(R.string.myshelf_manage_button_label))

    /**
     * Starts at " 0%" so the label reads correctly before the first showMigrateProgress call.
     */
    val migrateStatusText = BindableField(
            StringResources.getString(R.string.migrate_storage_process_text) + " 0%"
    )
    val isSyncing = ObservableBoolean(false)
    // What the shelf page's binding shows: the count line, a message, the overlay, and the filtered state.
    @get:JvmName("getIsCountVisible") val isCountVisible = ObservableBoolean(false)
    val messageText = BindableField<String>()
    @get:JvmName("getIsOverlayVisible") val isOverlayVisible = ObservableBoolean(false)
    val filter = ObservableBoolean(false)

    /** Set to true to have the page load its books again. */
    val refreshEvent = EventLiveData<Boolean>()

    /** Ends the sync progress the page shows. */
    fun hideSync() = isSyncing.set(false)

    /**
     * Rebuilds the label from the resource text and the given number, e.g. 42 gives the text
     * followed by " 42%". The number is not limited to 0–100.
     */
    fun showMigrateProgress(progress: Int) {
        migrateStatusText.set(
            StringResources.getString(R.string.migrate_storage_process_text) + " " + progress + "%"
        )
    }
}
