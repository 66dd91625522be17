/*
 * Builds each collection component fresh on every call. Components are wired to the CollectionDao
 * object, the login info from ServiceLocator and, where needed, other components from this
 * factory. Nothing is cached, so two calls return separate objects.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.collection.model.CollectionAPI

object RepositoryFactory {
fun createShelfSource(): ShelfBookUpdater = ShelfBookUpdater(ServiceLocator.getLoginInfo(), CollectionDao)
fun createCollectionSource(): BookShelfUpdater = BookShelfUpdater(ServiceLocator.getLoginInfo(), CollectionDao)
fun createMyShelfSource(): CollectionDeleter = CollectionDeleter(ServiceLocator.getLoginInfo(), CollectionDao)
/**
 * Each call builds its own SyncCollections, which in turn builds a new CollectionUpdater and
 * CollectionSyncer.
 */
fun createRecommendSource(): CollectionSyncHandler = CollectionSyncHandler(ServiceLocator.getLoginInfo(), CollectionDao, createCombinedSource())
fun createLocalSource(): CollectionRepository = CollectionRepository(CollectionDao)
fun createSyncSource(): GetCollectionsUseCase = GetCollectionsUseCase(CollectionDao, ServiceLocator.getLoginInfo(), ServiceLocator.getMyBookManager())
fun createBookSource(): PickedCommentService = PickedCommentService(ServiceLocator.getLoginInfo(), CollectionDao)
fun createPersonalSource(): CollectionSyncHelper = CollectionSyncHelper(ServiceLocator.getLoginInfo(), createCombinedSource())
fun createHistorySource(): ItemSwapper = ItemSwapper(CollectionDao)
fun createCacheSource(): CollectionSyncer = CollectionSyncer(CollectionDao)
fun createCollectionService(): CollectionUpdater = CollectionUpdater(CollectionAPI, CollectionDao)
/**
 * Composes the API-backed CollectionUpdater and the CollectionSyncer over the same CollectionDao.
 */
fun createCombinedSource(): SyncCollections = SyncCollections(CollectionDao, createCollectionService(), createCacheSource())
}
