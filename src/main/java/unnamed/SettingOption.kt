/*
 * Wraps the constants of six setting enums in singleton objects, one per constant, grouped into a
 * sealed subclass per enum. Each object passes its enum's stringId up to the base class, and
 * toString turns that id into localized text, so an option can be shown anywhere its string form
 * is used. Each subclass's companion maps an enum constant back to its singleton. The when
 * expressions have no else branch, so adding a constant to one of the enums stops compilation
 * until its object and mapping are added.
 */
package unnamed

/**
 * Base sealed class for setting options
 */
sealed class SettingOption(val stringId: Int) {
  /**
   * Looks the text up through LocalizationHelper on every call rather than storing it at
   * construction.
   */
  override fun toString(): String {
    return LocalizationHelper.getLocalizedStringFromKey(stringId)
  }
  
  /**
   * The label id comes from the SortMode constant; sortMode stays exposed so callers can recover
   * the underlying value.
   */
  sealed class SortOption(val sortMode: SortMode) : SettingOption(sortMode.stringId) {
    object SortByRecentActivity : SortOption(SortMode.SORT_BY_RECENT_ACTIVITY)
    object SortByTitle : SortOption(SortMode.SORT_BY_TITLE)
    object SortByAuthor : SortOption(SortMode.SORT_BY_AUTHOR)
    object SortByPublisher : SortOption(SortMode.SORT_BY_PUBLISHER)
    object SortByCategory : SortOption(SortMode.SORT_BY_CATEGORY)
    object SortByBoughtDate : SortOption(SortMode.SORT_BY_BOUGHT_DATE)
    
    companion object {
      /**
       * The return type is SettingOption, not SortOption, e.g. fromSortMode(SORT_BY_TITLE) yields
       * SortByTitle typed as the base class, so reaching sortMode needs a cast.
       */
      fun fromSortMode(sortMode: SortMode): SettingOption = when (sortMode) {
        SortMode.SORT_BY_RECENT_ACTIVITY -> SortByRecentActivity
        SortMode.SORT_BY_TITLE -> SortByTitle
        SortMode.SORT_BY_AUTHOR -> SortByAuthor
        SortMode.SORT_BY_PUBLISHER -> SortByPublisher
        SortMode.SORT_BY_CATEGORY -> SortByCategory
        SortMode.SORT_BY_BOUGHT_DATE -> SortByBoughtDate
      }
    }
  }

  /**
   * Eight objects, one for each RefreshInterval constant shown, each taking its label from that
   * constant's stringId.
   */
  sealed class RefreshOption(val refreshPageOption: RefreshInterval) :
      SettingOption(refreshPageOption.stringId) {
    object RefreshNever : RefreshOption(RefreshInterval.REFRESH_NEVER)
    object RefreshAlways : RefreshOption(RefreshInterval.REFRESH_ALWAYS)
    object RefreshEvery5Page : RefreshOption(RefreshInterval.REFRESH_EVERY_5_PAGE)
    object RefreshEvery10Page : RefreshOption(RefreshInterval.REFRESH_EVERY_10_PAGE)
    object RefreshEvery20Page : RefreshOption(RefreshInterval.REFRESH_EVERY_20_PAGE)
    object RefreshEvery50Page : RefreshOption(RefreshInterval.REFRESH_EVERY_50_PAGE)
    object RefreshEvery70Page : RefreshOption(RefreshInterval.REFRESH_EVERY_70_PAGE)
    object RefreshEvery100Page : RefreshOption(RefreshInterval.REFRESH_EVERY_100_PAGE)
    
    companion object {
      /**
       * Exhaustive over RefreshInterval; returns the base type like the other mappers.
       */
      fun fromRefreshPageOption(refreshPageOptions: RefreshInterval): SettingOption = when(refreshPageOptions) {
        RefreshInterval.REFRESH_NEVER -> RefreshNever
        RefreshInterval.REFRESH_ALWAYS -> RefreshAlways
        RefreshInterval.REFRESH_EVERY_5_PAGE -> RefreshEvery5Page
        RefreshInterval.REFRESH_EVERY_10_PAGE -> RefreshEvery10Page
        RefreshInterval.REFRESH_EVERY_20_PAGE -> RefreshEvery20Page
        RefreshInterval.REFRESH_EVERY_50_PAGE -> RefreshEvery50Page
        RefreshInterval.REFRESH_EVERY_70_PAGE -> RefreshEvery70Page
        RefreshInterval.REFRESH_EVERY_100_PAGE -> RefreshEvery100Page
      }
    }
  }
  
  /**
   * Two objects, one per ChangeLanguageOption constant shown.
   */
  sealed class LanguageOption(val language: ChangeLanguageOption) : SettingOption(language.stringId) {
    object ChangeLanguageThai : LanguageOption(ChangeLanguageOption.CHANGE_LANGUAGE_THAI)
    object ChangeLanguageEng : LanguageOption(ChangeLanguageOption.CHANGE_LANGUAGE_ENG)
    
    companion object {
      fun fromLanguage(language: ChangeLanguageOption): SettingOption = when (language) {
        ChangeLanguageOption.CHANGE_LANGUAGE_THAI -> ChangeLanguageThai
        ChangeLanguageOption.CHANGE_LANGUAGE_ENG -> ChangeLanguageEng
      }
    }
  }
  
  /**
   * Three objects covering the PreferredReadingFormat constants shown.
   */
  sealed class ReadingFormatOption(val readingFormat: PreferredReadingFormat) :
      SettingOption(readingFormat.stringId) {
    object AskFirst : ReadingFormatOption(PreferredReadingFormat.PREFERRED_READING_FORMAT_ASK_FIRST)
    object Pdf : ReadingFormatOption(PreferredReadingFormat.PREFERRED_READING_FORMAT_PDF)
    object Epub : ReadingFormatOption(PreferredReadingFormat.PREFERRED_READING_FORMAT_EPUB)
    
    companion object {
      fun fromReadingFormat(readingFormat: PreferredReadingFormat): SettingOption = when (readingFormat) {
        PreferredReadingFormat.PREFERRED_READING_FORMAT_ASK_FIRST -> AskFirst
        PreferredReadingFormat.PREFERRED_READING_FORMAT_PDF -> Pdf
        PreferredReadingFormat.PREFERRED_READING_FORMAT_EPUB -> Epub
      }
    }
  }
  
  /**
   * Three objects, one per SortOrder constant, including SAME_AS_SHELF.
   */
  sealed class SortOrderOption(val sortOrder: SortOrder) : SettingOption(sortOrder.stringId) {
    object Ascending : SortOrderOption(SortOrder.ASCENDING)
    object Descending : SortOrderOption(SortOrder.DESCENDING)
    object SameAsShelf : SortOrderOption(SortOrder.SAME_AS_SHELF)
    
    companion object {
      /**
       * The parameter is named sortMode but holds a SortOrder; branch order differs from
       * declaration order, which does not affect matching.
       */
      fun fromSortOrder(sortMode: SortOrder): SettingOption = when (sortMode) {
        SortOrder.SAME_AS_SHELF -> SameAsShelf
        SortOrder.DESCENDING -> Descending
        SortOrder.ASCENDING -> Ascending
      }
    }
  }
  
  /**
   * Three objects, one per MobileNetworkOption constant shown.
   */
  sealed class DownloadOption(val downloadPolicy: MobileNetworkOption) :
      SettingOption(downloadPolicy.stringId) {
    object AlwaysAllow : DownloadOption(MobileNetworkOption.ALWAYS_ALLOW)
    object AskIfOver200Mb : DownloadOption(MobileNetworkOption.ASK_IF_OVER_200_MB)
    object AskIfOver50Mb : DownloadOption(MobileNetworkOption.ASK_IF_OVER_50_MB)

    companion object {
      /**
       * The parameter is named sortMode but holds a MobileNetworkOption; each constant maps to the
       * object built from it.
       */
      fun fromDownloadPolicy(sortMode: MobileNetworkOption): SettingOption = when(sortMode) {
        MobileNetworkOption.ALWAYS_ALLOW -> AlwaysAllow
        MobileNetworkOption.ASK_IF_OVER_200_MB -> AskIfOver200Mb
        MobileNetworkOption.ASK_IF_OVER_50_MB -> AskIfOver50Mb
      }
    }
  }
}
