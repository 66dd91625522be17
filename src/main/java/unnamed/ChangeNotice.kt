package unnamed

/**
 * Carries which kind of change happened; every ChangeType case is a singleton.
 */
class ChangeNotice(val changedData: ChangeType) : SettingChangedEvent {
    // ConnectivityInfo posts Changed for the shelf's sort order, Removed for its list form, Updated for the series order.
    override val type: SettingChangedEvent.Type?
        get() = when (changedData) {
            ChangeType.Changed -> SettingChangedEvent.Type.SortModeChanged
            ChangeType.Removed -> SettingChangedEvent.Type.ViewModeChanged
            ChangeType.Updated -> SettingChangedEvent.Type.PackSettingChanged
            else -> null
        }

    sealed class ChangeType {
        object Updated : ChangeType()
        object Added : ChangeType()
        object Removed : ChangeType()
        object Unchanged : ChangeType()
        object Changed : ChangeType()
    }
}
