package unnamed

/** The answer to a permission request: each permission with whether it was granted. */
class PermissionResult(val results: List<Pair<String, Boolean>>)
