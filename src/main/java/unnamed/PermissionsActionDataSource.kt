package unnamed

/** What the screens remember about runtime permissions they asked for. */
interface PermissionsActionDataSource {
    /** The user granted the permission: its next request needs no explanation. */
    fun onPermissionGranted(permission: String)

    /**
     * Whether to explain the permission (and point at the settings) instead of asking again: true
     * once it was asked for before without being granted.
     */
    fun shouldShowRationale(permission: String): Boolean
}
