package unnamed

/**
 * Carries which kind of change happened; every ChangeType case is a singleton.
 */
class ChangeNotice(val changedData: ChangeType) {
    
    sealed class ChangeType {
        object Updated : ChangeType()
        object Added : ChangeType()
        object Removed : ChangeType()
        object Unchanged : ChangeType()
        object Changed : ChangeType()
    }
}
