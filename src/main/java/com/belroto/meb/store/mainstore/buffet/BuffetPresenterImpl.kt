/*
 * Runs a buffet store tab. At construction it turns the book-like sections into one batch cache
 * request. On load it fetches the user's bundles through the bundle repository, selects and saves
 * a bundle, and shows the bundle dialog. It then resets the section states and fetches every
 * section cache in one call. Each page response is mapped to books and routed to the section state
 * whose book type matches it. Later paging for a single section goes through loadCacheBooks, and
 * each section state's fetching flag stops a second request while one is still running.
 */
package com.belroto.meb.store.mainstore.buffet

import android.view.View
import com.belroto.meb.dataaccess.webservice.bundle.model.UserGetCacheBundleBooks2
import com.belroto.meb.dataaccess.webservice.bundle.model.UserGetMultipleCacheBundle
import com.belroto.meb.dataaccess.webservice.model.BookMapper
import com.belroto.meb.store.mainstore.presenter.NewStoreTabPresenterImpl
import java.util.ArrayList
import java.util.Date
import unnamed.AppConfig
import unnamed.Book2
import unnamed.BookType
import unnamed.CategoryGroupId
import unnamed.DateTimeUtils
import unnamed.FeatureFlags
import unnamed.GetCacheBookData
import unnamed.GetMultipleCacheBundleData
import unnamed.PageCache
import unnamed.LoadStateViewModel
import unnamed.RetryBookCellModel
import unnamed.SearchResultView
import unnamed.ServiceLocator
import unnamed.StoreBundle
import unnamed.StoreItemType
import unnamed.StoreSection

/**
 * The base presenter gets fixed arguments here: group1 as the category group, the sections list as
 * its store items, and null for the other optional slots.
 */
class BuffetPresenterImpl(
   _view: SearchResultView,
   storeItem: List<StoreSection>,
   isFirstPage: Boolean
) : NewStoreTabPresenterImpl(
   _view, null, null,
   CategoryGroupId.group1,
   null, null,
   null, isFirstPage,
   storeItem
), IBuffetPresenter, GiftCodeDialogPresenter {

   /**
    * Gift code submission is passed to this delegate, not handled here.
    */
   private val giftCodeDelegate = GiftCodeDialogPresenterDelegate()
   private val buffetEnabled = true
   val view2: SearchResultView = _view
   /**
    * Holds the non-hidden bundles from the last successful fetch. Each new fetch compares against
    * it to spot new bundle ids, and it supplies the first bundle to select.
    */
   private val userBundleList: MutableList<StoreBundle> = ArrayList()
   /**
    * Stays null until the first successful bundle fetch, then is set on every one.
    */
   private var lastLoadTime: Date? = null
   /**
    * The empty request is replaced in init, so each batch fetch sends the request built there.
    */
   private var cacheRequest: GetMultipleCacheBundleData = GetMultipleCacheBundleData(pageCacheList = emptyList())

   /**
    * Adds one PageCacheList per section whose display type is BOOK, RECOMMENT_BOOK, SERIES_BOOK,
    * PROMOTION_BOOK or CAMPAIGN. Sections of any other type are left out of the batch request.
    */
   init {
      val pageCacheList: MutableList<UserGetMultipleCacheBundle.PageCacheList> = ArrayList()
      for (storeSection in storeItem) {
         var pageCacheArgs: UserGetMultipleCacheBundle.PageCacheList? = null
         if (storeSection.displayType == StoreItemType.BOOK ||
            storeSection.displayType == StoreItemType.RECOMMENT_BOOK ||
            storeSection.displayType == StoreItemType.SERIES_BOOK ||
            storeSection.displayType == StoreItemType.PROMOTION_BOOK ||
            storeSection.displayType == StoreItemType.CAMPAIGN) {

            // A section with no category type sends an empty string.
            val data = storeSection.categoryType?.data ?: ""
            val condition: MutableList<String> = mutableListOf(storeSection.cacheCondition.data)
            // Only category-id and category-group-id sections carry a cache id, and both branches
            // parse cacheValue.id. For example, "12" becomes 12, while "abc" becomes null.
            val cacheId: Int? = if (storeSection.categoryType?.data != PageCache.CATEGORY_GROUP_ID.data &&
               storeSection.categoryType?.data != PageCache.CATEGORY_ID.data) {
               null
            } else if (storeSection.categoryType?.data == PageCache.CATEGORY_GROUP_ID.data) {
               storeSection.cacheValue.id.toIntOrNull()
            } else {
               storeSection.cacheValue.id.toIntOrNull()
            }

            pageCacheArgs = UserGetMultipleCacheBundle.PageCacheList(data, condition, cacheId)
         }

         if (pageCacheArgs != null) {
            pageCacheList.add(pageCacheArgs)
         }
      }

      cacheRequest = GetMultipleCacheBundleData(pageCacheList = pageCacheList)
   }

   /**
    * Starts loading only when the tab is not yet loaded, and isRefresh is not used. The bundle
    * load is started before the inherited retry.
    */
   override fun loadData(isLoaded: Boolean, isRefresh: Boolean) {
      if (!isLoaded) {
         loadUserBundles(false)
         onClickRetry()
      }
   }

   override fun reloadBuffet() {
      val currentTime = DateTimeUtils.now().time
      // Reload the bundles only when enough time has passed since the last load
      if (DateTimeUtils.hasPassed(currentTime - (lastLoadTime ?: DateTimeUtils.now()).time, 10)) {
         loadUserBundles(true)
      }
   }

   /**
    * Clears the state of each section from the inherited sectionDataList, then resets the view
    * content.
    */
   private fun clearCachesAndHideLoading() {
      for (cacheData in sectionDataList) {
         cacheData.clearState()
      }
      view2.resetContent()
   }

   private fun loadUserBundles(fromReloadBuffet: Boolean) {
      val oldBundleList = mutableListOf<StoreBundle>()
      val newBundleList = mutableListOf<StoreBundle>()
      var hasNewBundle = false

      // On a first load that already has a selected bundle, no network call is made and the
      // current selection is reused. A reload always fetches again.
      if (ServiceLocator.bundleRepository.selectedBundle() != null && !fromReloadBuffet) {
         updateCurrentBundle()
      } else {
         ServiceLocator.bundleRepository.fetchUserBundles(fun(errorCode, errorMessages) {
            // Only this error string, when the group-two flag is on, shows the
            // bundle-not-available state. Every other error shows a prefixed message.
            if (errorMessages == "Bundle_userSearchBundleType_NotFound" && FeatureFlags.isGroupTwo) {
               view?.hideLoading()
               view?.showBundleNotAvailable()
            } else {
               view?.showError("store_bundle: $errorMessages")
            }
         }, fun(bundles, total) {
            lastLoadTime = DateTimeUtils.now()
            // The previous list is copied here because userBundleList is cleared next.
            if (userBundleList.isNotEmpty()) {
               oldBundleList.addAll(userBundleList)
            }

            userBundleList.clear()

            for (storeBundle in bundles) {
               if (!storeBundle.isHidden()) {
                  // With an empty previous list, as on the first fetch, any visible bundle counts
                  // as new.
                  if (!oldBundleList.any { it.id == storeBundle.id }) {
                     hasNewBundle = true
                  }
                  userBundleList.add(storeBundle)
               }
            }

            newBundleList.addAll(bundles)
            // A reload refreshes the dialog and caches only if a new visible bundle appeared. A
            // first load always refreshes them.
            if (hasNewBundle || !fromReloadBuffet) {
               when {
                  // The first visible bundle is selected and its id saved. If every bundle is
                  // hidden, the first bundle is selected without saving it. If there are no
                  // bundles, the selection is left as it was.
                  userBundleList.isNotEmpty() -> {
                     ServiceLocator.bundleRepository.selectBundle(userBundleList[0].id)
                     ServiceLocator.bundlePreferences.saveLastBundleId(userBundleList[0].id)
                  }
                  newBundleList.isNotEmpty() -> ServiceLocator.bundleRepository.selectBundle(newBundleList[0].id)
               }

               // Example: with two bundles that are both hidden, the call gets false, "", the
               // first bundle's type, the first bundle's name, and true.
               view2.showDialog(
                  userBundleList.isNotEmpty(),
                  if (userBundleList.isNotEmpty()) userBundleList[0].description else "",
                  if (userBundleList.isNotEmpty()) userBundleList[0].bundleType else newBundleList.firstOrNull()?.bundleType ?: 0,
                  if (userBundleList.isNotEmpty()) userBundleList[0].name else if (bundles.isNotEmpty()) bundles[0].name else "",
                  bundles.size > 1
               )

               // Section states are reset before the batch fetch so that its responses start from
               // a clean state.
               clearCachesAndHideLoading()
               fetchMultipleBundles()
            }
         })
      }
   }

   override fun onClickBuyOrSubScribeBundle() {
      // App variant 2 shows the bundle-not-available state and skips the inherited buy or
      // subscribe flow.
      if (AppConfig.appVariant == 2) {
         view?.showBundleNotAvailable()
      } else {
         super.onClickBuyOrSubScribeBundle()
      }

   }

   private fun fetchBooksForCache(
      cacheData: GetCacheBookData,
      onSuccess: (books: List<Book2>) -> Unit,
      onFailed: (fail: UserGetCacheBundleBooks2.Fail) -> Unit
   ) {
      // While a fetch is in progress, the call returns without invoking either callback.
      if (cacheData.isFetching) {
         return
      }

      // The page number comes from cacheData.beginNextPage(). On failure endFetch is called, and
      // on success updateDefault() is called, each before the caller's callback runs.
      ServiceLocator.bundleRepository.fetchCacheBooks(
         ServiceLocator.bundleRepository.userId(),
         cacheData.pageCache.data,
         cacheData.beginNextPage(),
         cacheData.resultPerPage,
         cacheData.value.id,
         cacheData.condition.data,
         cacheData.contentType.data
      ) { result ->
         result.onFail { fail ->
            cacheData.endFetch()
            onFailed(fail)
         }.onSuccess { bookList ->
            cacheData.updateDefault()
            onSuccess(bookList)
         }
      }
   }

   /**
    * For page cache types other than category id, category group id and category group, a section
    * matches on category type and condition. For those three types it matches on cache id and
    * condition. With no match the result is BookTypeFive, and a missing response id (-1) only
    * matches a section whose id is "-1".
    */
   private fun findCacheType(categoryType: PageCache, cacheId: Int?, condition: String?): BookType {
      return (storeItemInitialData.find { storeSection ->
         when {
            categoryType.data != PageCache.CATEGORY_ID.data &&
                   categoryType.data != PageCache.CATEGORY_GROUP_ID.data &&
                   categoryType.data != PageCache.CATEGORY_GROUP.data ->
                      categoryType.data == storeSection.categoryType?.data &&
                              condition == storeSection.cacheCondition.data
            else ->
               storeSection.cacheValue.id == cacheId?.toString() &&
                       condition == storeSection.cacheCondition.data
         }
      })?.category ?: BookType.BookTypeFive
   }

   /**
    * Returns the first section state with this book type, or null.
    */
   private fun findCacheState(cacheType: BookType) = sectionDataList.find {
      it.bookCacheType == cacheType
   }
   private fun applyCacheBooks(bookList: List<Book2>?, categoryType: PageCache, cacheId: Int?, condition: String?) {
      val cacheType = findCacheType(categoryType, cacheId, condition)

      val cacheData = findCacheState(cacheType)

      cacheData?.let {
         // There are more pages only when the list is non-empty and at least one full page long.
         // With resultPerPage 20, 20 books gives true and 12 gives false, and a null list gives
         // false.
         it.updateDefault(bookList?.let { books -> books.isNotEmpty() && it.resultPerPage <= books.size} ?: false)
         view2.showPage(bookList.orEmpty(), it.isHasMore, cacheType)
      }
   }

   /**
    * On success each page response is applied, then loading is hidden. Of the failures, only
    * InternetFail reaches the view here.
    */
   private fun fetchMultipleBundles() {
      ServiceLocator.bundleRepository.fetchMultipleCacheBundle(
         ServiceLocator.bundleRepository.userId(),
         cacheRequest.pageCacheList,
         cacheRequest.contentType.data
      ) { result ->
         result.onSuccess {
            for (pageResponse in it.pageCacheList) {
               handlePageCacheResponse(pageResponse)
            }

            view?.hideLoading()
         }.onFail { fails ->
            if (fails is UserGetMultipleCacheBundle.Fail.InternetFail) {
               view?.hideLoading()
               view?.showError("multiple_bundle: ${fails.errorMessages}")
            }
         }
      }
   }

   private fun handlePageCacheResponse(response: UserGetMultipleCacheBundle.PageCacheResponse) {
      for (responseData in response.cacheList) {
         // A missing book list is applied as an empty page.
         val dataList = responseData.bookList?.map {
            BookMapper.mapToBook(it)
         } ?: emptyList()

         // A missing or non-numeric response id is passed as -1.
         applyCacheBooks(dataList,
            PageCache.fromData(response.pageCache), response.id?.toIntOrNull() ?: -1, responseData.condition)
      }
   }

   /**
    * Shows loading and resets the sections before delegating to the base clearCache.
    */
   override fun clearCache() {
      view?.showLoading()
      clearCachesAndHideLoading()
      super.clearCache()
   }

   /**
    * The first dialog argument is true only if the selected bundle is in userBundleList. That list
    * is empty until this presenter has fetched bundles, so it is false on an initial load.
    */
   private fun updateCurrentBundle() {
      ServiceLocator.bundleRepository.selectedBundle()?.let { currentBundle ->
         view2.showDialog(
            userBundleList.any { it.id == currentBundle.id },
            currentBundle.description ?: "",
            currentBundle.bundleType,
            currentBundle.name ?: "",
            ServiceLocator.bundleRepository.bundleList().size > 1
         )

         fetchMultipleBundles()
         return
      }
   }

   override fun isReadingState(): Boolean {
      return buffetEnabled
   }

   /**
    * Paging state comes from the section state found by cacheType. If no state has that type,
    * nothing is fetched.
    */
   override fun loadCacheBooks(cacheType: BookType, page: Int) {
      findCacheState(cacheType)?.let { cacheData ->
         fetchBooksForCache(cacheData, { books ->
            cacheData.updateDefault(books.isNotEmpty() && cacheData.resultPerPage <= books.size)
            view2.showPage(books, cacheData.isHasMore, cacheType)
         }) { fail ->
            when(fail) {
               // An internet failure sets the filter for this type, empty books show an empty
               // page, and other failures are ignored.
               UserGetCacheBundleBooks2.Fail.InternetFail   -> view2.setFilter(cacheType)
               UserGetCacheBundleBooks2.Fail.BooksEmpty     -> view2.showPage(emptyList(), cacheData.isHasMore, cacheType)
               else -> {}
            }
         }
      }
   }

   override fun onClickTapToRetryBookCell(model: RetryBookCellModel) {
      // The retry cell is put into its loading state before the refetch.
      model.loadingState.update(true)
      loadCacheBooks(model.cacheType)
   }

   override fun onClickChangeBuffetStore(view: View) {
      // The bundle picker opens only when there is more than one bundle.
      if (ServiceLocator.bundleRepository.bundleList().isNotEmpty() &&
         ServiceLocator.bundleRepository.bundleList().size > 1) {
         view2.showItems(ServiceLocator.bundleRepository.bundleList(), view)
      }
   }

   /**
    * Selects the bundle first, so the clearCache that follows reloads with it.
    */
   override fun showBuffetDetail(store: StoreBundle) {
      ServiceLocator.bundleRepository.selectBundle(store.id)
      clearCache()
   }

   override fun onClickSubmitGiftCode(viewModel: LoadStateViewModel) {
      giftCodeDelegate.onClickSubmitGiftCode(viewModel)
   }
}
