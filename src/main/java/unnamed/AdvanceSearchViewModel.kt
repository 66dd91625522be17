/*
 * Holds the advanced-search filter state, mostly as data-binding observables. The state is seeded
 * from an AdvanceSearchInitialData and written back by toInitialData, which maps each value to the
 * same property it came from, so copy round-trips the state. Callbacks on selectedTab and
 * selectedContentType keep the tab icons and the content-type label in step whenever those values
 * change. Event methods apply only when the event's tabName matches initialData.tabName or force
 * is true. refreshIsNotDefault compares this instance, through the overridden equals, with a
 * companion instance built from createInitialData("") and then reset, and stores the result in
 * isNotDefault.
 */
package unnamed

import android.graphics.drawable.Drawable
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.belroto.meb.R
import com.belroto.meb.search.StoreCategoryGroupModel
import com.belroto.meb.search.StoreCategoryModel
import com.belroto.meb.search.advance.AdvanceSearchInitialData
import com.belroto.meb.view.setEnableThemeFilter
import unnamed.UIUtils.getDrawable

/**
 * ViewModel สำหรับจัดการสถานะและตรรกะของหน้า AdvanceSearch.
 *
 * @property initialData ข้อมูลเริ่มต้นของ ViewModel.
 */
class AdvanceSearchViewModel(val initialData: AdvanceSearchInitialData) {

  /**
   * Companion object สำหรับสร้าง [AdvanceSearchInitialData] เริ่มต้น
   */
  companion object InitialDataFactory {
    /**
     * This must stay declared above defaultViewModel. Companion properties initialize in
     * declaration order, and building that instance reads this value through createInitialData and
     * the content-type label fallback.
     */
    val DEFAULT_CONTENT_TYPE = BookContentType.ALL

    /**
     * ViewModel เริ่มต้น (default)
     */
    private val defaultViewModel: AdvanceSearchViewModel = AdvanceSearchViewModel(createInitialData("")).apply { reset() }

    /**
     * สร้าง [AdvanceSearchInitialData] สำหรับหน้า AdvanceSearch
     */
    fun createInitialData(searchType: String): AdvanceSearchInitialData =
        AdvanceSearchInitialData(
            tabName = searchType,
            startIndex = 0,
            pageSize = 999,
            sortOrder = 0,
            priceLimit = 999,
            isShowFreeOnly = false,
            viewMode = 1,
            isEnableFilter = true,
            resultLimit = 0,
            isSortAscending = true,
            selectedCategories = emptyList(),
            categoryGroups = emptyList(),
            selectedContentType = DEFAULT_CONTENT_TYPE
        )
  }

  /** สถานะเปิด/ปิดการค้น */
  var isSearchEnabled: Boolean = initialData.isEnableFilter
    /**
     * Only reset, applyCategoryUpdate and updateFromInitialData reassign it. While it is false,
     * getCategoryLabel shows the all-categories text whatever categoryGroupId holds.
     */
    private set

  /** id ของกลุ่มหมวดหมู่หนังสือที่เลือก [StoreCategoryGroupModel.id] */
  var categoryGroupId: Int = initialData.resultLimit
    /**
     * Read from and written back to resultLimit of the data. 0 selects no group, and the label
     * also falls back to all-categories when no group in categoryGroups has this id.
     */
    private set

  /** สถานะเปิด/ปิด adult filter */
  var isAdultFilterEnabled: Boolean = initialData.isSortAscending
    private set

  /** ค่าต่ำสุด */
  val minValue: ObservableInt = ObservableInt(initialData.sortOrder)

  /** ค่าสูงสุด */
  val maxValue: ObservableInt = ObservableInt(initialData.priceLimit)

  val hasPaidFilter: ObservableBoolean = ObservableBoolean(initialData.isShowFreeOnly)

  /** Tab ที่เลือกอยู่ */
  val selectedTab: ObservableInt =
      ObservableInt(initialData.viewMode).apply {
        // ObservableInt notifies only when set changes the value, so this callback never runs for
        // the constructor value; init calls updateTabIcons itself for that case.
        addOnPropertyChangedCallback(
            object : Observable.OnPropertyChangedCallback() {
              override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                updateTabIcons((sender as ObservableInt).get())
              }
            }
        )
      }

  /** ประเภทคอนเทนต์ที่เลือก */
  val selectedContentType: ObservableField<BookContentType?> =
      ObservableField<BookContentType?>(initialData.selectedContentType).apply {
        addOnPropertyChangedCallback(
            object : Observable.OnPropertyChangedCallback() {
              override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // A null content type falls back to DEFAULT_CONTENT_TYPE, so a cleared field shows
                // the all-content label. The callback only runs on a later set, by which time
                // contentTypeLabel has been initialized.
                contentTypeLabel.set(((sender as ObservableField<BookContentType>).get() ?: DEFAULT_CONTENT_TYPE).toContentTypeLabel())
              }
            }
        )
      }

  /**
   * Both icons start as the same drawable, and the updateTabIcons call in init replaces them to
   * match selectedTab.
   */
  val selectedIcon: ObservableField<Drawable> = ObservableField(getDrawable(R.drawable.round_stroke_jade_green).apply { setEnableThemeFilter(true) })

  val unselectedIcon: ObservableField<Drawable> = ObservableField(getDrawable(R.drawable.round_stroke_jade_green).apply { setEnableThemeFilter(true) })

  /**
   * Updated only by refreshIsNotDefault, not by the methods that change the state it summarizes;
   * filterEnabled returns this same object.
   */
  val isNotDefault: ObservableBoolean = ObservableBoolean(false)
  val filterEnabled: ObservableBoolean get() = isNotDefault

  /**
   * Read from AppConfig2 once, when the instance is built, as is isBookSearchEnabled below.
   */
  val isThemeFilterEnabled: Boolean = AppConfig2.isThemeFilterEnabled

  val isBookSearchEnabled: Boolean = AppConfig2.isBookSearchEnabled

  /** กลุ่ม store category */
  val categoryGroups: MutableList<StoreCategoryGroupModel> = mutableListOf()

  /** category ที่เลือก */
  val categories: MutableList<StoreCategoryModel> = mutableListOf()

  /** label ของหมวดหมู่ที่เลือก */
  val categoriesLabel: ObservableField<String> = ObservableField()

  /** Label ของ content type */
  val contentTypeLabel: ObservableField<String> = ObservableField((selectedContentType.get() ?: DEFAULT_CONTENT_TYPE).toContentTypeLabel())

  init {
    // คัดลอกกลุ่มหมวดหมู่และ category ที่เลือกจาก initialData
    if (initialData.categoryGroups.isNotEmpty() && categoryGroups.isEmpty()) {
      categoryGroups.addAll(initialData.categoryGroups)
    }
    categories.addAll(initialData.selectedCategories)
    // Runs after categoryGroups is filled, because getCategoryLabel finds the selected group's
    // name by its id in that list.
    categoriesLabel.set(getCategoryLabel(initialData.isEnableFilter, initialData.resultLimit))
    updateTabIcons(selectedTab.get())
  }

  /** รีเซ็ตค่า ViewModel ไปสถานะเริ่มต้น */
  fun reset() =
      run {
        // These values match createInitialData's defaults, which the companion's reference
        // instance also holds.
        isSearchEnabled = true
        categoryGroupId = 0
        isAdultFilterEnabled = true
        categories.clear()
        // With isSearchEnabled true and an id of 0, this always yields the all-categories text;
        // categoryGroups is kept as it is.
        categoriesLabel.set(getCategoryLabel(isSearchEnabled, categoryGroupId))
        minValue.set(0)
        maxValue.set(999)
        hasPaidFilter.set(false)
        selectedTab.set(1)
        selectedContentType.set(DEFAULT_CONTENT_TYPE)
      }

  /** อัปเดตไอคอน tab ตามค่า tab ที่เลือก */
  private fun updateTabIcons(selected: Int) {
    // Tab 1 gets the plain drawable as selectedIcon and the _unselect drawable as unselectedIcon.
    // Any other tab, for example 2, gets them swapped, and fresh drawables are fetched on each
    // call.
    if (selected == 1) {
      selectedIcon.set(getDrawable(R.drawable.round_stroke_jade_green).apply { setEnableThemeFilter(true) })
      unselectedIcon.set(getDrawable(R.drawable.round_stroke_jade_green_unselect).apply { setEnableThemeFilter(true) })
    } else {
      unselectedIcon.set(getDrawable(R.drawable.round_stroke_jade_green).apply { setEnableThemeFilter(true) })
      selectedIcon.set(getDrawable(R.drawable.round_stroke_jade_green_unselect).apply { setEnableThemeFilter(true) })
    }
  }

  /** ตรวจสอบว่าสถานะ ViewModel ไม่เท่ากับค่า default หรือไม่ */
  fun refreshIsNotDefault() = isNotDefault.set(!equals(defaultViewModel))

  /**
   * ตั้งค่า content type จาก [TabSelection] event ถ้า tabName ตรงกับ initialData
   * @param event [TabSelection] ข้อมูลการเลือก tab
   * @param force บังคับให้อัปเดตแม้ tabName ไม่ตรงกัน
   */
  fun applyContentType(event: TabSelection, force: Boolean = false) {
    // force lets callers apply events from another tab. Without it, an event for tab "a" leaves a
    // view model built for tab "b" unchanged.
    if (event.tabName == initialData.tabName || force) {
      val newContentType = event.selectedContentType
      if (newContentType != selectedContentType.get()) {
        selectedContentType.set(newContentType)
      }
    }
  }

  /**
   * อัปเดต state ของ search จาก [CategoryTabState] event ถ้า tabName ตรงกับ initialData
   * @param event [CategoryTabState] ข้อมูลการเปลี่ยน state หมวดหมู่
   * @param force บังคับให้อัปเดตแม้ tabName ไม่ตรงกัน
   */
  fun applyCategoryUpdate(event: CategoryTabState, force: Boolean = false) {
    if (event.tabName == initialData.tabName || force) {
      isSearchEnabled = event.isEnabled
      categoryGroupId = event.position
      isAdultFilterEnabled = event.isChecked
      categories.clear()
      // เก็บสำเนาของแต่ละ category จาก event
      categories.addAll(event.selectedCategories.map { it.copy() })
      // Computed after the fields above so it reflects the new enable flag and group id. The name
      // lookup uses the groups already held, because this event does not replace them.
      categoriesLabel.set(getCategoryLabel(isSearchEnabled, categoryGroupId))
    }
  }

  /** อัปเดต tab ที่เลือก */
  fun setSelectedTab(index: Int) {
    // The icons follow through the selectedTab callback, but only when index differs from the
    // current tab.
    selectedTab.set(index)
  }

  /**
   * อัปเดต ViewModel จาก [AdvanceSearchInitialData]
   */
  fun updateFromInitialData(data: AdvanceSearchInitialData) {
    isSearchEnabled = data.isEnableFilter
    categoryGroupId = data.resultLimit
    isAdultFilterEnabled = data.isSortAscending
    minValue.set(data.sortOrder)
    maxValue.set(data.priceLimit)
    hasPaidFilter.set(data.isShowFreeOnly)
    selectedTab.set(data.viewMode)
    // Groups are replaced before the label is built so the name lookup sees the new list.
    categoryGroups.clear()
    categoryGroups.addAll(data.categoryGroups)
    categoriesLabel.set(getCategoryLabel(data.isEnableFilter, data.resultLimit))
    categories.clear()
    categories.addAll(data.selectedCategories)
    selectedContentType.set(data.selectedContentType)
  }

  /**
   * สร้าง copy ของ ViewModel ปัจจุบัน
   */
  fun copy(): AdvanceSearchViewModel = AdvanceSearchViewModel(toInitialData())

  /**
   * Compares the filter values only; categoryGroups, tabName, startIndex, pageSize and
   * isNotDefault play no part. Categories are matched through
   * StoreCategoryModelMapper.areSameCategories.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is AdvanceSearchViewModel) return false

    return isSearchEnabled == other.isSearchEnabled &&
        categoryGroupId == other.categoryGroupId &&
        isAdultFilterEnabled == other.isAdultFilterEnabled &&
        minValue.get() == other.minValue.get() &&
        maxValue.get() == other.maxValue.get() &&
        hasPaidFilter.get() == other.hasPaidFilter.get() &&
        selectedTab.get() == other.selectedTab.get() &&
        StoreCategoryModelMapper.areSameCategories(categories, other.categories) &&
        selectedContentType.get() == other.selectedContentType.get()
  }

  /**
   * แปลง ViewModel ปัจจุบันเป็น [AdvanceSearchInitialData]
   */
  fun toInitialData(): AdvanceSearchInitialData =
      AdvanceSearchInitialData(
          tabName = initialData.tabName,
          startIndex = initialData.startIndex,
          pageSize = initialData.pageSize,
          sortOrder = minValue.get(),
          priceLimit = maxValue.get(),
          isShowFreeOnly = hasPaidFilter.get(),
          viewMode = selectedTab.get(),
          isEnableFilter = isSearchEnabled,
          resultLimit = categoryGroupId,
          isSortAscending = isAdultFilterEnabled,
          selectedCategories = categories.toList(),
          categoryGroups = categoryGroups.toList(),
          selectedContentType = selectedContentType.get() ?: DEFAULT_CONTENT_TYPE
      )

  /**
   * ตั้งค่ากลุ่ม category groups
   */
  fun setCategoryGroups(categoryGroups: List<StoreCategoryGroupModel>) {
    // Clears and refills the existing list in place, since categoryGroups is a val. The categories
    // label keeps its text until the next applyCategoryUpdate, updateFromInitialData or reset.
    this.categoryGroups.clear()
    this.categoryGroups.addAll(categoryGroups)
  }

  /**
   * แปลง [BookContentType] เป็นข้อความ label สำหรับ tab ประเภทคอนเทนต์
   */
  private fun BookContentType.toContentTypeLabel() =
      when (this) {
        // Only BOOK and AUDIO get their own text; ALL and any other value use the all-content
        // string.
        BookContentType.BOOK -> ResourceHelper.getString(R.string.search_advance_content_type_book)
        BookContentType.AUDIO -> ResourceHelper.getString(R.string.search_advance_content_type_audio)
        else -> ResourceHelper.getString(R.string.search_advance_content_type_all)
      }

  /**
   * สร้างข้อความ label สำหรับหมวดหมู่ตามสถานะ search และกลุ่มที่เลือก
   */
  private fun getCategoryLabel(isSearchEnabled: Boolean, defaultValue: Int) =
      when {
        // Example: enabled, id 5 and a group with id 5 named "Novels" give "Novels". Disabled, id
        // 0, or no group with id 5 all give the all-categories text.
        isSearchEnabled.not() -> LocalizationHelper.getLocalizedString(R.string.search_advance_categories_all)
        defaultValue == 0 -> LocalizationHelper.getLocalizedString(R.string.search_advance_categories_all)
        else -> categoryGroups.firstOrNull { it.id == defaultValue }?.name ?: LocalizationHelper.getLocalizedString(R.string.search_advance_categories_all)
      }
}
