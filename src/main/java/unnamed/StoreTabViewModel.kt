/*
 * Keeps the rows of one store tab. Each StoreSection from the initial data becomes an entry that
 * pairs a row adapter item (callback) with a data view model (model), tagged with its display
 * type. Presenter results arrive through the set and update methods. These find an entry by
 * display type, BookType, campaign index or shortcut sortIndex, change its model, and push the
 * model's itemList into the row through updateAdapterItem. Campaign and shortcut methods instead
 * replace whole entries and then call initItem, which rebuilds the adapter list from entries.
 * Every lookup scans the shared entries list and takes the first match.
 */
package unnamed

import androidx.lifecycle.LiveData

import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.Campaign
import com.belroto.meb.dataaccess.webservice.personalize.response.ShortcutCache
import com.belroto.meb.dataaccess.webservice.store.model.UserCheckPromotionAPIData
import com.belroto.meb.store.mainstore.adapteritem.StoreCampaignListRecyclerView
import com.belroto.meb.store.mainstore.adapteritem.StoreRecyclerViewHorizontalWithTitleAdapterItem
import com.belroto.meb.store.mainstore.adapteritem.StoreShortcutListRecyclerView
import com.belroto.meb.store.mainstore.presenter.INewStoreTabPresenter
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.viewmodel.BaseRecyclerviewAdapterItemViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

import unnamed.BookType.BookTypeFifteen
import unnamed.BookType.BookTypeTwentyFive
import unnamed.BookType.BookTypeNine
import unnamed.BookType.BookTypeTwo

/**
 * storeTabType is read only while bannerTypes is built. All other constructor values are used by
 * buildItems during construction, so they must be final at creation.
 */
open class StoreTabViewModel(
        val presenter: INewStoreTabPresenter?,
        storeTabType: StoreType = StoreType.ALL,
        val storeItemInitialDataModel: List<StoreSection>,
        val isPreview: Boolean = false,
        val isEnabled: Boolean = false
) : BaseRecyclerviewAdapterItemViewModel() {

    /**
     * Either side can be null. CAMPAIGN and SHORT_CUT_BOOK sections start with both null, and
     * countdown entries have no model. type is what the display-type lookups match on.
     */
    class StoreItemEntry(val callback: IBaseAdapterItemWithDiffCallback?, val model: BaseRecyclerviewAdapterItemViewModel?, val type: StoreItemType)

    /**
     * Order here is display order, because addItemsToAdapter walks the list front to back.
     * Insertions at an index (campaigns, shortcuts) decide where rows appear.
     */
    val entries = arrayListOf<StoreItemEntry>()
    /**
     * listOfNotNull drops every section whose takeIf or when gives null, so the count depends on
     * the tab. For COMIC only the last five remain. For ALL there are nine, with MOVIE taken from
     * the else branch. For ANIME there are six.
     */
    val bannerTypes = listOfNotNull(
            SectionFactory.create(SectionId.TRANSLATED_NOVEL).takeIf { storeTabType == StoreType.ALL || storeTabType == StoreType.NOVEL },
            SectionFactory.create(SectionId.AUDIO_BOOK).takeIf { storeTabType == StoreType.ALL },
            SectionFactory.create(SectionId.BUFFET).takeIf { storeTabType == StoreType.ALL },
            when (storeTabType) {
                // The anime tab shows ANIME in place of MOVIE, the comic tab shows neither, and
                // every other tab shows MOVIE.
                StoreType.ANIME -> SectionId.ANIME
                StoreType.COMIC -> null
                else -> SectionId.MOVIE
            }?.let {
                SectionFactory.create(it)
            },
            SectionFactory.create(SectionId.AWARD),
            SectionFactory.create(SectionId.BEST_SELLER),
            SectionFactory.create(SectionId.TOP_RATING),
            SectionFactory.create(SectionId.TOP_PAID_PER_MONTH),
            SectionFactory.create(SectionId.SEE_ALL_CATEGORY)
    )
    /**
     * This init block must stay below bannerTypes. The MENU_HIT branch of buildItems reads
     * bannerTypes, which would not be set yet if init ran first.
     */
    init {
        buildItems()
    }

    /**
     * Only rebuilds the adapter list from the existing entries. Models keep their data and no
     * entry is recreated.
     */
    fun refreshItems() {
        initItem()
    }

    /**
     * Appends without clearing. A second call would add a second set of entries, and the lookups
     * would keep returning the first set.
     */
    fun buildItems() {
        entries.addAll(storeItemInitialDataModel.map {
            // The first when picks the row shown in the adapter and the second picks the data
            // model. A display type missing from a when leaves that side null.
            var viewModel:IBaseAdapterItemWithDiffCallback? = null
            when(it.displayType){
                // These rows page through loadNextPage. PICK_COMMENT only asks the presenter for a
                // loading state, while the other types ask it to load cached books for the
                // section's category.
                StoreItemType.BOOK, StoreItemType.PROMOTION_BOOK, StoreItemType.PICK_COMMENT, StoreItemType.RANKING_BOOK ->{
                    viewModel =  StoreRecyclerViewHorizontalWithTitleAdapterItem(
                            adapterViewModel = BindableRecyclerViewAdapter(presenter=presenter),
                            loadNextPage = {
                                if ( it.displayType == StoreItemType.PICK_COMMENT ) presenter?.showLoadingState()
                                else  presenter?.loadCacheBooks(it.category)
                            },
                            title =  it.titleResId?.getString(),
                            type = it.category )
                }
                // This row has no model. setShortcutCategories reaches it through a FlowLayoutItem
                // cast, and setShortcutCaches inserts shortcut rows right after it.
                StoreItemType.SHORT_CUT -> {
                    viewModel = StoreShortcutAdapterItem (payload=presenter)
                }
                StoreItemType.MINI_BANNER ->{
                    viewModel =  StoreRecyclerViewHorizontalWithTitleAdapterItem(
                            adapterViewModel = BindableRecyclerViewAdapter(presenter=presenter),
                            title = R.string.store_mini_banner_title.getString() )
                }
                // MENU_HIT is filled here from bannerTypes, so it has content before any presenter
                // call.
                StoreItemType.MENU_HIT ->{
                    viewModel =  StoreRecyclerViewHorizontalWithTitleAdapterItem(
                            adapterViewModel = BindableRecyclerViewAdapter(presenter=presenter),
                            title = R.string.store_menu_hit_title.getString() ).apply { updateItem(bannerTypes)  }
                }
                // The row hides its own title because addItemsToAdapter puts a separate
                // StoreTabTitleItem in front of it.
                StoreItemType.RECOMMENT_BOOK -> {
                    viewModel =  StoreRecyclerViewHorizontalWithTitleAdapterItem(
                            adapterViewModel = BindableRecyclerViewAdapter(presenter=presenter),
                            titleVisible = false)
                }
                StoreItemType.BANNER ->{
                    viewModel =  StoreBannerItem()
                }
                StoreItemType.BEST_SELLER ->{
                    viewModel =  BestSellerItem()
                }
                // These entries carry no row. They are skipped when the adapter is filled, but a
                // CAMPAIGN entry marks the slot that updateCampaigns refills.
                StoreItemType.CAMPAIGN, StoreItemType.CAMPAIGN_TIME_REMAIN, StoreItemType.SHORT_CUT_BOOK -> {
                    viewModel = null
                }
                else -> {}
            }

            var model: BaseRecyclerviewAdapterItemViewModel? = null
            when(it.displayType){
                // MINI_BANNER shares the book list model, which setMiniBanners later fills with
                // banner data.
                StoreItemType.BOOK, StoreItemType.PROMOTION_BOOK, StoreItemType.MINI_BANNER, StoreItemType.RANKING_BOOK ->{
                    model =  StoreBookListViewModel(type = it.category, isEnabled = isEnabled)
                }
                // Only these display types get a model. findItemByType therefore returns null for
                // all the others.
                StoreItemType.PICK_COMMENT ->{
                    model = PickCommentViewModel()
                }
                StoreItemType.CAMPAIGN, StoreItemType.CAMPAIGN_TIME_REMAIN, StoreItemType.RECOMMENT_BOOK, StoreItemType.BEST_SELLER,
                StoreItemType.MENU_HIT, StoreItemType.BANNER, StoreItemType.SHORT_CUT, StoreItemType.SHORT_CUT_BOOK -> {}
                else -> {}
            }

            // The display type is kept so that lookups by StoreItemType can find this entry later.
            StoreItemEntry( viewModel, model,it.displayType)

        })
    }

    /**
     * Entries with a null callback add nothing. RECOMMENT_BOOK still adds its title item even when
     * its row is null. The title's third argument is true only when isPromoPlan() holds and this
     * is not a preview.
     */
    open fun addItemsToAdapter() {
        entries.forEach {
            if (it.type == StoreItemType.RECOMMENT_BOOK) {
                item.add(StoreTabTitleItem(R.string.store_recommend_category_title.getString(), true, (FeatureFlags.instance.isPromoPlan() && !isPreview)))
                it.callback?.also {
                    item.add(it)
                }
            } else {
                it.callback?.also {
                    item.add(it)
                }

            }
        }
    }

    /**
     * The model is found by row type BookTypeTwo, but the row is updated by display type
     * PROMOTION_BOOK. Both must point at the same entry for the reset to show.
     */
    fun refreshPromotionBooks() {
        (findBookListViewModel(BookTypeTwo)?.apply {
            reset()
            updateAdapterItem(StoreItemType.PROMOTION_BOOK, itemList = this.itemList)
        })
    }

    /**
     * Either id may be null and is passed on as is. The list is found by row type BookTypeNine,
     * and the row is updated through the same category.
     */
    fun removeBookFromYouMayAlsoLike(chapterId: Int? = null, bookId: Int? = null) {
        val category = BookTypeNine
        (findBookListByType(category)?.apply {
            removeBook(chapterId, bookId)
            updateAdapterItem(StoreItemType.BOOK, category, itemList = itemList)
        })
    }

    /**
     * shouldClearBooks spares only BANNER, PICK_COMMENT and PROMOTION_BOOK. Every other type
     * except CAMPAIGN_TIME_REMAIN is cleared regardless, including MENU_HIT, whose bannerTypes row
     * is emptied too.
     */
    open fun resetData(shouldClearBooks: Boolean = true) {
        entries.forEach {
            when (it.type) {
                StoreItemType.BANNER -> if (shouldClearBooks) (it.callback as? StoreBannerItem)?.reset()
                StoreItemType.PICK_COMMENT -> if (shouldClearBooks) (it.model as? PickCommentViewModel)?.reset()
                StoreItemType.PROMOTION_BOOK -> if (shouldClearBooks) {
                    (it.model as? StoreBookListViewModel)?.clear()
                    (it.callback as? StoreRecyclerViewHorizontalWithTitleAdapterItem)?.updateItem(emptyList())
                }
                StoreItemType.CAMPAIGN_TIME_REMAIN -> {}
                else -> {
                    (it.model as? StoreBookListViewModel)?.clear()
                    (it.callback as? StoreRecyclerViewHorizontalWithTitleAdapterItem)?.updateItem(emptyList())
                }
            }
        }
    }

    /**
     * The cast also matches campaign and shortcut rows, since findAdapterItem returns those as
     * this row type. Nothing happens when the row has no scrollToPosition set.
     */
    open fun invokeCacheCallback(cacheType: BookType, position: Int) {
        (getCacheListViewModel(cacheType)?.callback as? StoreRecyclerViewHorizontalWithTitleAdapterItem)?.scrollToPosition?.invoke(position)
    }

    /**
     * Only switches the banner row to its loading display. The banner data stays as it is.
     */
    fun updateBanner() {
        findItemCallbackOrNull(StoreItemType.BANNER)?.let {
            (it as? StoreBannerItem)?.showLoading()
        }
    }

    /**
     * Only sets the retry item's loading flag. No itemList is pushed, so the row's cells stay
     * unchanged.
     */
    fun updatePickCommentRetry() {
        ((findItemByType(StoreItemType.PICK_COMMENT) as? PickCommentViewModel)?.apply {
            tapToRetryItem.loadingState.set(true)
        })
    }

    /**
     * getCacheListViewModel ignores index. index matters only in updateAdapterItem, where a value
     * above 0 selects a shortcut row by sortIndex, and the default -1 never does.
     */
    fun showTapToRetry(cacheType: BookType, index: Int = -1) {
        getCacheListViewModel(cacheType, index)?.also {
            ((it.model as? StoreBookListViewModel)?.apply {
                reset()
                updateAdapterItem(it.type, cacheType, index, itemList = this.itemList)
            })
        }
    }

    /**
     * Calls updateEmptyState on the banner row, if there is one.
     */
    fun stopBannerAutoScroll() {
        findItemCallbackOrNull(StoreItemType.BANNER)?.let {
            (it as? StoreBannerItem)?.updateEmptyState()
        }
    }

    /**
     * Refreshes the comment model, then pushes its items into the row found by the same display
     * type.
     */
    fun refreshPickComments() {
        val eType = StoreItemType.PICK_COMMENT
        (findItemByType(eType) as? PickCommentViewModel)?.apply {
            refresh()
            updateAdapterItem(eType, itemList = itemList)
        }
    }

    /** Adds a book row of this type when the tab has none yet, then redraws the rows. */
    fun addBookTypeItem(bookType: BookType) {
        // A new row goes to the end of entries with no title, so it appears after every other row.
        // initItem runs even when the row already exists.
        if (findBookListByType(bookType) == null) {
            entries.add(StoreItemEntry(
                    StoreRecyclerViewHorizontalWithTitleAdapterItem(
                            adapterViewModel = BindableRecyclerViewAdapter(presenter = presenter),
                            loadNextPage = { presenter?.loadCacheBooks(bookType) },
                            type = bookType),
                    StoreBookListViewModel(type = bookType, isEnabled = isEnabled),
                    StoreItemType.BOOK))
        }
        initItem()
    }

    /**
     * The row is chosen by findAdapterItem's precedence. type is used only when both category and
     * a positive index are absent.
     */
    fun updateAdapterItem(type: StoreItemType, category: BookType? = null, index: Int? = null, itemList: List<IBaseAdapterItemWithDiffCallback>) {
        findAdapterItem(category, type, index)?.updateItem(itemList)
    }

    /**
     * The banner row is updated in place, so notifyData is needed to redraw. Nothing happens when
     * there is no banner entry.
     */
    fun setBanner(banner: List<StoreBanner>) {
        (findItemCallbackOrNull(StoreItemType.BANNER) as? StoreBannerItem)?.setBanners(banner)
        notifyData()
    }


    /**
     * The base class step runs first, then the rows from entries are appended. Any method that
     * changes entries calls this to make the change visible.
     */
    override fun initItem() {
        super.initItem()
        addItemsToAdapter()
    }

    /**
     * Updates only the row. The RECOMMENT_BOOK entry has no model to keep these items.
     */
    fun setRecommendBooks(items: List<IBaseAdapterItemWithDiffCallback>) {
        updateAdapterItem(StoreItemType.RECOMMENT_BOOK, itemList = items)
    }

    /**
     * The model keeps the banners, and the row is redrawn from its itemList. Nothing happens when
     * there is no MINI_BANNER entry.
     */
    fun setMiniBanners(miniBanners: List<MiniBannerData>) {
        val eType = StoreItemType.MINI_BANNER
        (findItemByType(eType) as? StoreBookListViewModel)?.apply {
            updateItem(miniBanners, false)
            updateAdapterItem(eType, itemList = itemList)
            this@StoreTabViewModel.notifyData()
        }
    }

    /**
     * When isEmpty is true the model is reset before the new comments are passed in, so earlier
     * comments do not stay.
     */
    fun setReviewComments(reviewComment: List<BookDetailHeader>, hasNextPage: Boolean, isEmpty: Boolean) {
        val eType = StoreItemType.PICK_COMMENT
        (findItemByType(eType) as? PickCommentViewModel)?.apply {
            if (isEmpty) {
                reset()
            }
            updateComments(reviewComment, hasNextPage)
            updateAdapterItem(eType, itemList = itemList)
        }
    }

    /**
     * Walks the adapter's current item list, not entries. Rows left out of the last initItem are
     * not refreshed.
     */
    fun updateAllItems() {
        item.forEach {
            (it as? StoreRecyclerViewHorizontalWithTitleAdapterItem)?.also { item ->
                refreshSubItems(item)
            }
        }
    }

    /**
     * Only BookCellItem cells are refreshed. Other cell types in the row are skipped.
     */
    fun refreshSubItems(item: StoreRecyclerViewHorizontalWithTitleAdapterItem) {
        item.adapterViewModel.items.asSequence().filter { (it is BookCellItem) }.forEach {
            (it as BookCellItem).refresh()
        }
    }

    /**
     * isInit clears the list so the first page replaces the old books. Later pages append, and
     * hasNextPage is passed on for paging.
     */
    fun setPromotionBooks(items: List<PromotionBookCellItem>, hasNextPage: Boolean, isInit: Boolean) {
        findBookListViewModel(BookTypeTwo)?.apply {
            if (isInit) {
                clear()
            }
            appendItems(items, hasNextPage)
            updateAdapterItem(StoreItemType.PROMOTION_BOOK, itemList = itemList)
        }
    }

    fun updateCampaigns(campaigns: List<Campaign>, hourField: ObservableValue<Long>?) {
        // The slot comes from the first campaign-type entry, a CAMPAIGN placeholder from
        // buildItems or an earlier call.
        val indexToAdd = entries.indexOfFirst {
            it.type == StoreItemType.CAMPAIGN || it.type == StoreItemType.CAMPAIGN_TIME_REMAIN
        }
        // With no campaign placeholder in the list this does nothing at all, so a tab built
        // without a CAMPAIGN or CAMPAIGN_TIME_REMAIN section never shows campaigns.
        if (indexToAdd < 0){
            return
        }
        // All old campaign rows and countdowns are dropped so each call fully replaces the
        // campaign block.
        entries.removeAll {
            it.type == StoreItemType.CAMPAIGN || it.type == StoreItemType.CAMPAIGN_TIME_REMAIN
        }
        val campaignViewModelList = arrayListOf<StoreItemEntry>()
        // The current time, adjusted by nowWithTimeDiff, is read once, so every campaign in this
        // call is judged against the same moment.
        DateTimeUtils.nowWithTimeDiff().apply{
            val currentTime = this.time
            campaigns
                .forEach { data ->
                    val promotionBooks = data.campaignBookPromotionList.orEmpty()
                    // campaignStartDatetime is preferred, and campaignStartDate is used only when
                    // it is null. With neither, the campaign never counts as started.
                    val startDate = data.campaignStartDatetime ?: data.campaignStartDate
                    val startTime = startDate?.time
                    val hasReachStartTime = startTime != null && currentTime >= startTime
                    // A campaign is live only once started and with at least one book. Example:
                    // start at 10:00 and now 09:59 gives not live, even with books.
                    val isCampaignLive = hasReachStartTime && promotionBooks.isNotEmpty()
                    // A missing campaignId becomes -1. findAdapterItem's campaign branch needs a
                    // value above 0, so such a row cannot be found there by category.
                    val campaignItemViewModel = BookRetryItemViewModel(BookTypeTwentyFive(data.campaignId ?: -1), isEnabled, position = data.campaignId ?: -1)
                    // Outside preview, the first cell is a CampaignItem header built from the
                    // campaign's name, image and live state.
                    if (!isPreview) {
                        campaignItemViewModel.appendItems(listOf(CampaignItem(data.campaignName ?: "", data.imagePath ?: "", data.campaignId
                                ?: -1, isCampaignLive, startDate, UIUtils.isTablet())), false)
                    }
                    // hasNext holds when a full page came back. With pageSize 20, 20 books give
                    // true and 19 give false.
                    if (isCampaignLive) {
                        campaignItemViewModel.updateBookItems(promotionBooks, promotionBooks.size >= ServerConfig.pageSize)
                    }
                    val campaignAdapterItem = StoreCampaignListRecyclerView(adapterViewModel = BindableRecyclerViewAdapter(presenter =presenter),
                            loadNextPage = {
                                data.campaignId?.also {
                                     // loadNextPage does nothing for a campaign without an id.
                                     presenter?.loadCacheBooks(BookTypeTwentyFive(it))
                                }
                            },
                            type = BookTypeTwentyFive(data.campaignId ?: -1),
                            title = (if (isPreview) ResourceHelper.getString(R.string.all) else data.campaignName.toString()),
                            index = data.campaignId ?: -1,
                            endTime = data.usingEndDatetime,
                            countTimer = hourField,
                            showTimer = isPreview
                    )
                            .apply { updateItem(campaignItemViewModel.itemList) }
                    // Every countdown shares the same hourField, so one timer value drives all
                    // campaign countdowns.
                    val countdownViewModel = PromotionCountdownItem(startDate, data.usingEndDatetime, hourField, isPreview)
                    val countdownWrapper = StoreItemEntry(countdownViewModel, null, StoreItemType.CAMPAIGN_TIME_REMAIN)
                    val promotionViewModel = StoreItemEntry(campaignAdapterItem, campaignItemViewModel, StoreItemType.CAMPAIGN)

                    // Preview puts the countdown above its campaign row, and the normal tab puts
                    // it below.
                    if (isPreview){
                        campaignViewModelList.add(countdownWrapper)
                        campaignViewModelList.add(promotionViewModel)
                    }else{
                        campaignViewModelList.add(promotionViewModel)
                        campaignViewModelList.add(countdownWrapper)
                    }
                }

        }
        // Campaign rows go back at the slot where the first old campaign entry stood, so the
        // campaign block keeps its place among the other sections; indexes here are taken after
        // the old campaign entries were removed, and the first one comes before any of them, so
        // the slot is unchanged. An empty campaign list leaves an empty placeholder there, as the
        // tab was built with, so a later call still finds the slot.
        entries.addAll(indexToAdd, campaignViewModelList.ifEmpty { listOf(StoreItemEntry(null, null, StoreItemType.CAMPAIGN)) })

        // Rebuilds the adapter so the new campaign rows appear.
        initItem()
    }

    /**
     * The entry is found through getCacheListViewModel, and the row update passes BOOK. That type
     * matters only when findAdapterItem falls to its last branch.
     */
    fun setPromotionMapData(cacheType: BookType, mapData: HashMap<Int, UserCheckPromotionAPIData.PromotionListByBookId>) {
        (getCacheListViewModel(cacheType)?.model as? StoreBookListViewModel)?.also {
            it.setPromotionMapData(mapData)
            updateAdapterItem(StoreItemType.BOOK, cacheType, itemList = it.itemList)
        }

    }

    /**
     * Shortcut rows are rebuilt on each call. Every old SHORT_CUT_BOOK entry, including
     * placeholders from buildItems, is removed first.
     */
    fun setShortcutCaches(shortcutCache: List<ShortcutCache>) {

        //Clear ShortcutList
        entries.removeAll{
            it.type == StoreItemType.SHORT_CUT_BOOK
        }

        val shortcutCaches = shortcutCache
                .map { cache ->
                    val promotionBooks = cache.getCacheBookList().ifEmpty { cache.getPromotionBookList() ?: emptyList() }
                    val hasNextPage = promotionBooks.size >= ServerConfig.pageSize
                    // A new row is built only when updateItemList returns false, meaning no
                    // shortcut row and model exist for this id. Otherwise that call already
                    // cleared and refilled the existing one.
                    updateItemList(BookTypeFifteen(cache.id ?: -1), promotionBooks, hasNextPage, true, index = cache.id ?: -1).takeIf { !it }?.let {
                        val shortcutList = StoreShortcutListRecyclerView(adapterViewModel = BindableRecyclerViewAdapter(presenter = presenter),
                                loadNextPage = {
                                    cache.id?.also {
                                        // Tapping for more selects the presenter tab with the
                                        // shortcut's id and does not load another page.
                                        presenter?.selectTab(it)
                                    }
                                },
                                type = BookTypeFifteen(cache.id ?: -1),
                                sortIndex = cache.id ?: -1,
                                title = (if (isPreview) ResourceHelper.getString(R.string.recommended) + " " + cache.name else ResourceHelper.getString(R.string.new_entry_in) + " " + cache.name),
                                shortcutName = cache.name.toString())

                        // In preview the cells use the grid layout.
                        val bookRetryItem = BookRetryItem(BookTypeFifteen(cache.id ?: -1), isEnabled, index = cache.id ?: -1, isGrid = isPreview)
                        bookRetryItem.updateBookItems(promotionBooks, hasNextPage)
                        shortcutList.updateItem(bookRetryItem.itemList)
                       StoreItemEntry(shortcutList, bookRetryItem, StoreItemType.SHORT_CUT_BOOK)
                    }
                }.filterNotNull()

        // Shortcut rows go right after the SHORT_CUT entry. With no such entry, indexOfFirst gives
        // -1 and they are inserted at 0, the top.
        val index = entries.indexOfFirst {
            it.type == StoreItemType.SHORT_CUT
        }
        entries.addAll(index + 1, shortcutCaches)
        initItem()
    }

    /**
     * Nothing happens unless the SHORT_CUT row is a FlowLayoutItem. notifyData redraws after the
     * in-place replacement.
     */
    open fun setShortcutCategories(categorys: List<ShortcutCategory>) {
        (findItemCallbackOrNull(StoreItemType.SHORT_CUT) as? FlowLayoutItem)?.replaceItems(categorys)
        notifyData()
    }

    /**
     * Returns null when the entry is missing or its model is not a StoreBookListViewModel.
     */
    open fun getBookLiveData(cacheType: BookType): LiveData<List<BookDetailPagerItem>>? {
        return (getCacheListViewModel(cacheType)?.model as? StoreBookListViewModel)?.getLiveData()
    }

    /**
     * Takes the first entry of that type. If that entry has no model, the result is null even when
     * a later entry has one.
     */
    fun findItemByType(type: StoreItemType): BaseRecyclerviewAdapterItemViewModel? {
        return entries.find { it.type == type }?.model

    }

    /**
     * Same first-match rule as findItemByType, but returns the row.
     */
    fun findItemCallbackOrNull(type: StoreItemType): IBaseAdapterItemWithDiffCallback? {
        return entries.find { it.type == type }?.callback
    }


    /**
     * index is not read. For BookTypeFifteen a new entry is assembled from two separate lookups,
     * and both must succeed. Campaigns match on the row's index, and every other type matches on
     * the row's type.
     */
    fun getCacheListViewModel(cacheType: BookType, index: Int = -1): StoreItemEntry? {
        if (cacheType is BookTypeFifteen) {
            val shortcutList = findShortcutListById(cacheType.value)
            val book = findShortCutBookList(cacheType.value)
            if ( shortcutList == null || book ==null){
                return null
            }
            return StoreItemEntry(shortcutList, book, StoreItemType.SHORT_CUT_BOOK)
        } else if (cacheType is BookTypeTwentyFive ) {
            return entries.find { (it.callback as? StoreCampaignListRecyclerView)?.index == cacheType.value }
        } else {
            return entries.find { (it.callback as? StoreRecyclerViewHorizontalWithTitleAdapterItem)?.type == cacheType }

        }
    }

    /**
     * Matches sortIndex, which setShortcutCaches sets to the shortcut id.
     */
    fun findShortcutListById(id: Int): StoreRecyclerViewHorizontalWithTitleAdapterItem? {
        return entries.find {
            (it.callback as? StoreShortcutListRecyclerView)?.sortIndex == id
        }?.callback as? StoreShortcutListRecyclerView
    }


    /**
     * Precedence is a campaign id above 0, then a shortcut index above 0, then the row's type,
     * then the display type. Example: BookTypeFifteen(7) with index 7 hits the shortcut branch,
     * but with index -1 it falls to matching the type.
     */
    fun findAdapterItem(category: BookType?, type: StoreItemType?, index: Int?): StoreRecyclerViewHorizontalWithTitleAdapterItem? {

        if (category is BookTypeTwentyFive && category.value > 0) {
            return entries.find { (it.callback as? StoreCampaignListRecyclerView)?.index == category.value }?.callback as? StoreCampaignListRecyclerView
        } else if (index != null && index > 0) {
            return entries.find { (it.callback as? StoreShortcutListRecyclerView)?.sortIndex == index }?.callback as? StoreShortcutListRecyclerView
        } else {
            if (category != null) {
                return entries.find { (it.callback as? StoreRecyclerViewHorizontalWithTitleAdapterItem)?.type == category }?.callback as? StoreRecyclerViewHorizontalWithTitleAdapterItem
            } else {
                return entries.find { it.type == type }?.callback as? StoreRecyclerViewHorizontalWithTitleAdapterItem
            }
        }
    }

    /**
     * Shortcut lists are found by their BookRetryItem index, and all others by row type.
     */
    open fun findBookListViewModel(cacheType: BookType): StoreBookListViewModel? {
        return if (cacheType is BookTypeFifteen) {
            findShortCutBookList(cacheType.value)
        } else {
            findBookListByType(cacheType)
        }
    }

    /**
     * Returns null when the matching entry's model is not a StoreBookListViewModel, such as a
     * countdown or a placeholder.
     */
    fun findBookListByType(category: BookType): StoreBookListViewModel? {
        return entries.find { (it.callback as? StoreRecyclerViewHorizontalWithTitleAdapterItem)?.type == category }?.model as? StoreBookListViewModel
    }


    /**
     * BookRetryItem is returned as a StoreBookListViewModel, so the generic book methods can
     * update shortcut lists.
     */
    fun findShortCutBookList(index: Int): StoreBookListViewModel? {
        return entries.find { (it.model as? BookRetryItem)?.index == index }?.model as? BookRetryItem
    }

    /**
     * The return inside apply leaves updateItemList, so true means a book model was found and
     * updated. A missing entry, or a model of another kind, gives false. Campaign types update
     * their row as CAMPAIGN and all others as BOOK. shouldCallback scrolls the row back to
     * position 0.
     */
    fun updateItemList(cacheType: BookType, items: List<StoreBookItem>, hasNext: Boolean = true, isInit: Boolean = false, shouldCallback: Boolean = false, index: Int = -1): Boolean {
        getCacheListViewModel(cacheType, index)?.also { bookCache ->
            ((bookCache.model as? StoreBookListViewModel)?.apply {
                if (isInit) {
                    clear()
                }
                updateBookItems(items, hasNext)
                updateAdapterItem(if (cacheType is BookTypeTwentyFive) StoreItemType.CAMPAIGN else StoreItemType.BOOK, cacheType, index, itemList = this.itemList)
                if (shouldCallback) {
                    invokeCacheCallback(cacheType, 0)
                }
                return true
            })
        }
        return false
    }
}
