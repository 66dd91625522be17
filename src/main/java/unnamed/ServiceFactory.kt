/*
 * Builds the thumbnail services with no caching. Every create call returns new instances, so each
 * createRefreshThumbnailImage call gets a new cleaner, a new downloader and a new ApiClient.
 */
package unnamed

class ServiceFactory {
    companion object {
        fun createClearAllThumbnailFiles(): ClearAllThumbnailFiles = ClearAllThumbnailFiles()
        fun createMyBooksThumbnailDownloader(): MyBooksThumbnailDownloader = MyBooksThumbnailDownloader(createApiClient())
        fun createApiClient(): ApiClient = ApiClient()
        fun createRefreshThumbnailImage(): RefreshThumbnailImage = RefreshThumbnailImage(
            createClearAllThumbnailFiles(),
            createMyBooksThumbnailDownloader()
        )
    }
}
