package unnamed

/**
 * The source of the latest app version for the update check, answered by CheckLatestAppVer.
 */
class NotificationSource : NotificationPathSource {
    override suspend fun execute() = CheckLatestAppVer().execute()
}
