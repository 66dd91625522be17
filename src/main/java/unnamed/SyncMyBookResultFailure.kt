package unnamed

/** Why a shelf sync page failed: the sync's execution result. */
typealias SyncMyBookResultFailure = ExecutionResult
