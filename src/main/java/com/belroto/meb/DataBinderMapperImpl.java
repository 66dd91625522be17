/*
 * Maps a layout resource id and an inflated view to a data binding object. A static table turns
 * each layout id into a case number from 1 to 350. getDataBinder checks the view's tag against the
 * exact string expected for that layout, then constructs the matching binding class with the given
 * component and view, or throws when the tag does not match. Layouts absent from the table yield
 * null. collectDependencies names one further mapper from the androidx base adapters package. The
 * table is filled by the static initializer when the class loads, before any lookup can run.
 */
package com.belroto.meb;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityAudioBookBinding;
import unnamed.ActivityContactUsBinding;
import unnamed.ActivityCreateUserBindingImpl;
import unnamed.ActivityFullReviewBinding;
import unnamed.ActivityMainBinding;
import unnamed.ActivityNotificationSettingsBinding;
import unnamed.ActivitySeeAllShouldReviewBinding;
import unnamed.ActivitySeeAllShouldTagBookBinding;
import unnamed.ActivitySimpleFrameBinding;
import unnamed.ActivityStoreSearchMainNewBinding;
import unnamed.AddCommentBoxBinding;
import unnamed.AllReviewNotFoundBinding;
import unnamed.AudioBookChapterListItemBinding;
import unnamed.AvailableShortcutBinding;
import unnamed.BadgeDownloadListBinding;
import unnamed.ItemCountTitleBinding;
import unnamed.BannerSliderViewBinding;
import unnamed.BindableHorizontalRecyclerviewLayoutBinding;
import unnamed.BindableRecyclerviewLayoutBinding;
import unnamed.BookDetailThumbnailBinding;
import unnamed.BookDetailFragmentBinding;
import unnamed.BookdetailAddCommentItemBinding;
import unnamed.BookdetailAuthorBinding;
import unnamed.AuthorBindingImpl;
import unnamed.BookDetailButtonsBinding;
import unnamed.BookdetailCategoryBinding;
import unnamed.BookdetailCategorySw600dpBinding;
import unnamed.SlashColorBinding;
import unnamed.BookdetailCoverBinding;
import unnamed.BookdetailCoverItemMobileBinding;
import unnamed.BookdetailCoverItemTabletBinding;
import unnamed.BookdetailDescriptionItemBinding;
import unnamed.BookdetailDetailBinding;
import unnamed.BookdetailDetailItemBinding;
import unnamed.BookdetailDividerBinding;
import unnamed.BookdetailHallOfFameBadgeBinding;
import unnamed.BookdetailHorizontalItemsBinding;
import unnamed.BookdetailHorizontalSpaceBinding;
import unnamed.BookdetailLoadingBinding;
import unnamed.BookdetailMenuBinding;
import unnamed.BookdetailMenuItemBinding;
import unnamed.BookdetailPickedCommentItemBinding;
import unnamed.BookdetailPromotionDiscountItemBinding;
import unnamed.BookdetailPromotionDiscountItemContentLeftBinding;
import unnamed.BookdetailPromotionDiscountItemContentRightBinding;
import unnamed.BookdetailPromotionFreeItemBinding;
import unnamed.BookdetailPromotionFreeItemContentLeftBinding;
import unnamed.BookdetailPromotionFreeItemContentRightBinding;
import unnamed.BookdetailPromotionHeaderBinding;
import unnamed.BookdetailPromotionItemItemBinding;
import unnamed.TextViewBinding;
import unnamed.BookdetailPromotionItemItemContentRightBinding;
import unnamed.BookdetailPromotionLimitedItemBinding;
import unnamed.BookDetailPromotionBinding;
import unnamed.BookdetailPromotionPublisherStampItemContentLeftBinding;
import unnamed.BookdetailPromotionPublisherStampItemContentRightBinding;
import unnamed.BookdetailPromotionsHorizontalBinding;
import unnamed.BookdetailPublisherBinding;
import unnamed.BookdetailPublisherSw600dpBinding;
import unnamed.BookdetailRatingBinding;
import unnamed.BookdetailTagItemBinding;
import unnamed.BookdetailTagsItemBinding;
import unnamed.BookdetailTapToRetryBinding;
import unnamed.BookdetailTitleBinding;
import unnamed.BookdetailTitleItemBinding;
import unnamed.BookdetailYoutubeBinding;
import unnamed.BottomActionBarDownloadListBinding;
import unnamed.BottomActionBarEditMyCollectionBinding;
import unnamed.BottomActionBarMyShelfBinding;
import unnamed.StampAmountBinding;
import unnamed.BottomMenuMyCartStampAdapterItemBinding;
import unnamed.BuffetBannerDetailSubscribeAdapterItemBinding;
import unnamed.BuffetBannerDetailBinding;
import unnamed.LinkButtonBinding;
import unnamed.ButtonsBinding;
import unnamed.BuydialoglayoutBinding;
import unnamed.DateFilterBindingImpl;
import unnamed.CategoryListViewGroupBinding;
import unnamed.CommentAuthorBinding;
import unnamed.ContentNotFoundBindingImpl;
import unnamed.DetailCoverSerieBinding;
import unnamed.DialogActionBinding;
import unnamed.DialogAddAndDeleteWishBinding;
import unnamed.DialogAlertAdultBinding;
import unnamed.DialogArchiveActionBinding;
import unnamed.DialogButtonFollowBinding;
import unnamed.DialogBuyAllSeriesBinding;
import unnamed.DialogBuyAllSeriesItemBinding;
import unnamed.DialogBuyBuffetBinding;
import unnamed.DialogBuyOrRedeemTheOneBinding;
import unnamed.DialogConfirmBuyWithTheOneBinding;
import unnamed.RequestPasswordBinding;
import unnamed.DialogConsentAgreementListBinding;
import unnamed.CreateCollectionDialogBinding;
import unnamed.DialogEinkBaseRecyclerviewBinding;
import unnamed.GiftCodeDialogBinding;
import unnamed.DialogFailLayoutBinding;
import unnamed.DialogFragmentPersonalizeBinding;
import unnamed.DialogBinding;
import unnamed.DialogFragmentWriteCommentBinding;
import unnamed.DialogGetSampleBookBinding;
import unnamed.DialogLoadingBinding;
import unnamed.BookManageDialogBindingImpl;
import unnamed.MediaItemBinding;
import unnamed.DialogManageBookItemBlankBinding;
import unnamed.DialogManageBookRecyclerviewItemCreateCollectionBinding;
import unnamed.DialogManageBookRecyclerviewItemSelectCollectionBinding;
import unnamed.DialogManageMycloudBinding;
import unnamed.DialogManageMycloudDeleteAllFreeActionBinding;
import unnamed.DialogManageMycloudRestoreAllActionBinding;
import unnamed.ArticleActionsBinding;
import unnamed.InfoItemBinding;
import unnamed.PriceButtonsBinding;
import unnamed.DialogPickedCommentBinding;
import unnamed.DialogPopupInfoLayoutBinding;
import unnamed.PreferredReadingFormatBinding;
import unnamed.DialogPromotionSaleOutBinding;
import unnamed.RedeemSuccessBinding;
import unnamed.DialogRequestPasswordBinding;
import unnamed.ForgetUsernameBinding;
import unnamed.DialogSelectBuyBookBinding;
import unnamed.DialogSelectColorBinding;
import unnamed.DialogSelectConflictsCollectionBinding;
import unnamed.ShareButtonsBinding;
import unnamed.ActionBannerBinding;
import unnamed.DialogSimilarBookCellBinding;
import unnamed.DialogSimilarBookPageBinding;
import unnamed.DialogSubscribeBinding;
import unnamed.BuyBookBindingImpl;
import unnamed.SuccessDialogBinding;
import unnamed.DialogTocBinding;
import unnamed.BookInfoBinding;
import unnamed.BuyOrRedeemDialogBinding;
import unnamed.DialogWarningDataUsageBinding;
import unnamed.DialogZoomBinding;
import unnamed.DiscountPriceLayoutBinding;
import unnamed.SingleViewBinding;
import unnamed.MebStampDialogBinding;
import unnamed.PaginationBinding;
import unnamed.EinkDialogLoadingBinding;
import unnamed.EinkDialogReaderViewZoomBinding;
import unnamed.EinkExpireDateBadgeLargeBinding;
import unnamed.EinkMyshelfBadgeLargeBinding;
import unnamed.ReaderBinding;
import unnamed.EmptyLayoutBinding;
import unnamed.CommentsDialogBinding;
import unnamed.EpubControllerLayoutBinding;
import unnamed.EpubControllerLayoutTabletBinding;
import unnamed.ExpireDateBadgeBinding;
import unnamed.FloatingActionBarMyShelfBinding;
import unnamed.CardCounterBinding;
import unnamed.FlowLayoutAdapterItemBinding;
import unnamed.FragmentAdvanceSearchBinding;
import unnamed.FragmentAdvanceSearchCategoriesBinding;
import unnamed.AdvanceSearchBindingImpl;
import unnamed.AdvanceSearchBinding;
import unnamed.FragmentArBinding;
import unnamed.FragmentAudioBookBinding;
import unnamed.AudioTocDialogBinding;
import unnamed.MyBookShelfBinding;
import unnamed.FragmentBookDetailLoadMoreBinding;
import unnamed.FragmentBookDetailPagerBindingImpl;
import unnamed.FragmentBookDetailRootLayoutBindingImpl;
import unnamed.FragmentBookDetailTapToRetryBinding;
import unnamed.ChangePasswordBinding;
import unnamed.FragmentCollapsingAppBarBinding;
import unnamed.FragmentContactRootBinding;
import unnamed.FragmentDetailSeriesBinding;
import unnamed.FragmentDownloadListBinding;
import unnamed.EditFollowBinding;
import unnamed.EditProfileBinding;
import unnamed.ContentLoadingBinding;
import unnamed.FragmentMyCollectionBinding;
import unnamed.FragmentMyListMainBinding;
import unnamed.NewsFeedPopupBinding;
import unnamed.ViewPagerBinding;
import unnamed.NotificationListBinding;
import unnamed.FragmentNotificationSettingsBinding;
import unnamed.FragmentRecyclerViewBindingImpl;
import unnamed.FragmentRecyclerViewCardBackgroundBinding;
import unnamed.FragmentRecyclerViewWithTitleBinding;
import unnamed.CreateUserBindingImpl;
import unnamed.FragmentSeeAllShortcutBinding;
import unnamed.FragmentSettingBinding;
import unnamed.SettingShortcutBinding;
import unnamed.FragmentSimpleRecyclerViewBinding;
import unnamed.FragmentStoreSearchTagBinding;
import unnamed.StoreSearchBinding;
import unnamed.MyReviewListBinding;
import unnamed.StateViewPagerBinding;
import unnamed.TapToRetryWebViewBinding;
import unnamed.FragmentWithViewPagerBinding;
import unnamed.ItemDividerBindingImpl;
import unnamed.LayoutAssignTagItemBinding;
import unnamed.LayoutLoadmoreProgressBinding;
import unnamed.BookTagsBinding;
import unnamed.ProfileItemBinding;
import unnamed.LayoutNotFoundContentCellBinding;
import unnamed.TextRowBinding;
import unnamed.LayoutStoreTagItemBinding;
import unnamed.SingleTextBinding;
import unnamed.TitleTextBinding;
import unnamed.RecyclerViewBinding;
import unnamed.ListPopupDialogViewBinding;
import unnamed.LoadingIndicatorBindingImpl;
import unnamed.LoadingSpinnerBinding;
import unnamed.LoadingSpinnerWithBackgroundBinding;
import unnamed.LoginBinding;
import unnamed.MainLoginBinding;
import unnamed.ManageStorageFileDialogLayoutBinding;
import unnamed.EpubReaderBinding;
import unnamed.MebFBReaderLayoutTabletBinding;
import unnamed.MoveStorageFileDialogLayoutBinding;
import unnamed.TagItemBinding;
import unnamed.MyCartTextInfoLayoutBinding;
import unnamed.TextBinding;
import unnamed.MyCartSeeAllBinding;
import unnamed.MycartLayoutBinding;
import unnamed.BadgeBinding;
import unnamed.NewStoreBannerAdapterItemBinding;
import unnamed.BookCellItemBinding;
import unnamed.BookGroupCellBinding;
import unnamed.NewStoreLoadingBookCellAdapterItemBinding;
import unnamed.MenuItemBinding;
import unnamed.MiniBannerBinding;
import unnamed.NewStorePromotionBookCellAdapterItemBinding;
import unnamed.CampaignCellBinding;
import unnamed.PromotionCellBinding;
import unnamed.MyCartBinding;
import unnamed.MyCartItemBinding;
import unnamed.NormalPriceLayoutBinding;
import unnamed.PayWithMebCoinDialogBinding;
import unnamed.PickedCommentBinding3;
import unnamed.RatingItemBinding;
import unnamed.PickedCommentLoadingAdapterItemBinding;
import unnamed.PickedCommentTabletBinding;
import unnamed.PickedCommentTapToRetryAdapterItemBinding;
import unnamed.RatingOnlyRecyclerviewBinding;
import unnamed.ReaderBookmarkLayoutBinding;
import unnamed.SearchInputBinding;
import unnamed.RoundButtonBinding;
import unnamed.ReaderEndOfBookFollowLayoutBinding;
import unnamed.BookCoverBinding;
import unnamed.ReaderEndOfBookGoToCoverLayoutBinding;
import unnamed.RecyclerSectionBinding;
import unnamed.ReaderEndOfBookItemLayoutBinding;
import unnamed.ReaderEndOfBookReviewLayoutBinding;
import unnamed.ThemeSettingsBinding;
import unnamed.RecyclerItemCommentMenuBinding;
import unnamed.RecyclerItemDefaultListPopupLayoutBinding;
import unnamed.PickedCommentsBinding;
import unnamed.RecyclerItemSeeAllPickedCommentBinding;
import unnamed.ReviewItemBinding;
import unnamed.PickedCommentBinding;
import unnamed.ItemTextBinding;
import unnamed.LinkTextBinding;
import unnamed.RecyclerViewItemMyCloudBookListBinding;
import unnamed.CoverItemBinding;
import unnamed.RecyclerViewItemMyShelfBackGridBinding;
import unnamed.ThemedLinkBinding;
import unnamed.RecyclerViewItemMyShelfBookGridBinding;
import unnamed.RecyclerViewItemMyShelfBookLargeCoverBinding;
import unnamed.ShelfItemBinding;
import unnamed.MyShelfItemBinding;
import unnamed.RecyclerViewItemMyShelfBookPackLargeCoverBinding;
import unnamed.RecyclerViewItemMyShelfBookPackListBinding;
import unnamed.CellBackgroundBinding;
import unnamed.RecyclerViewItemMyShelfRowMarginListBinding;
import unnamed.BuffetButtonsBinding;
import unnamed.RecyclerviewEpubReaderviewBinding;
import unnamed.AdvanceSearchContentTypeBinding;
import unnamed.RecyclerviewItemCommentBinding;
import unnamed.CommentHeaderBinding;
import unnamed.RecyclerviewItemCommentSystemMessageBinding;
import unnamed.RecyclerviewItemDeletedCommentBinding;
import unnamed.RecyclerviewItemDialogActionBinding;
import unnamed.DownloadItemBinding;
import unnamed.RecyclerviewItemGapViewBinding;
import unnamed.LoadingRetryBinding;
import unnamed.RecyclerviewItemLoadingNewBinding;
import unnamed.MyCollectionItemBinding;
import unnamed.NewsFeedItemBinding;
import unnamed.RecyclerviewItemNewsfeedPopupBinding;
import unnamed.NotificationItemBinding;
import unnamed.RecyclerviewItemPersonalizeBinding;
import unnamed.StoreBookCellBinding;
import unnamed.TextBindingImpl;
import unnamed.RecyclerviewItemRatingOnlyCommentBinding;
import unnamed.CommentItemBinding;
import unnamed.AdvanceSearchCategoryItemBinding;
import unnamed.RecyclerviewItemSearchCategoryGroupBinding;
import unnamed.RecyclerviewItemSearchHistoryHeaderBinding;
import unnamed.RecyclerviewItemSearchInputBinding;
import unnamed.RecyclerviewItemSearchInvalidLengthBinding;
import unnamed.SearchNotFoundBinding;
import unnamed.RecyclerviewItemSearchResultHeaderBinding;
import unnamed.StoreSearchSuggestionBinding;
import unnamed.NotificationSettingsItemBinding;
import unnamed.RecyclerviewItemSubscribeTheOneBinding;
import unnamed.RecyclerviewItemTapToRetryBinding;
import unnamed.RecycleviewBuffetButtonBinding;
import unnamed.RecycleviewSubscribeBinding;
import unnamed.ScanFragmentBinding;
import unnamed.SearchShortCutAdapterItemBinding;
import unnamed.WishShareBinding;
import unnamed.SettingEndAdapterItemBinding;
import unnamed.SettingHeaderBinding;
import unnamed.SettingOptionAdapterItemBinding;
import unnamed.SettingOptionTitleAdapterItemBinding;
import unnamed.SettingOptionWithIconAdapterIconBinding;
import unnamed.SettingOptionWithSwitchAdapterItemBinding;
import unnamed.ColorPickerItemBinding;
import unnamed.ButtonBindingImpl;
import unnamed.ShelfFilterDialogHeaderItemBinding;
import unnamed.ShelfFilterItemBinding;
import unnamed.RecyclerContainerBinding;
import unnamed.ShortcutCategoryListViewAdapterItemBinding;
import unnamed.ShouldReviewCellBinding;
import unnamed.ShouldTagBookBinding;
import unnamed.ShouldTagBookLoadingItemBinding;
import unnamed.ShouldTagBookMainLayoutBindingImpl;
import unnamed.ShouldTagBookTapToRetryItemBinding;
import unnamed.StoreBookComingsoonBinding;
import unnamed.StoreRecyclerViewHorizontalWithTitleBinding;
import unnamed.StoreMainCacheCategoryFragmentBinding;
import unnamed.FlowLayoutBinding;
import unnamed.StorePersonalizeMainItemBinding;
import unnamed.StorePromotionCampaignTimeCountAdapterItemBinding;
import unnamed.SearchTagBinding;
import unnamed.StoreSettingAddShortcutAdapterItemBinding;
import unnamed.StoreSettingShortcutAdapterItemBinding;
import unnamed.StoreSettingShortcutSaveButtonAdapterItemBinding;
import unnamed.StoreTabRecommendCategoryAdapterItemBinding;
import unnamed.StoreTabSuggestCategoryGroupAdapterItemBinding;
import unnamed.StoreTabTitleAdapterItemBinding;
import unnamed.StoreTapToRetryBookAdapterItemBinding;
import unnamed.TagItemLayoutBinding;
import unnamed.SeriesSortBinding;
import unnamed.TapToRetryBindingImpl;
import unnamed.TapToRetryNoBackgroundBinding;
import unnamed.ContactRootBinding;
import unnamed.ToolbarLargeTitleWithActionButtonBinding;
import unnamed.ToolbarMyListRootBinding;
import unnamed.ToolbarMyShelfRootBinding;
import unnamed.ToolbarBinding;
import unnamed.ToolbarTabLayoutBinding;
import unnamed.ToolbarTitleWithActionButtonBindingImpl;
import unnamed.TopCommentHeaderBinding;
import unnamed.UsedStampItemBinding;
import unnamed.WebViewClientLayoutBinding;
import unnamed.ZbarScannerLayoutBinding;
import unnamed.ZbarScannerLayoutTabletBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;

/**
 * Extends DataBinderMapper and keeps no instance fields, so every instance answers the same way;
 * its only lookup state is the static LAYOUT_IDS table.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps each layout resource id to a dense case number, 1 to 350, which the switch in
   * getDataBinder uses. Both getDataBinder overloads read it. The initial capacity of 350 is sized
   * for the 350 entries put below. SparseIntArray.put replaces the value for a key that is already
   * present, so each layout id keeps only its last value.
   */
  public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(350);

  static {
    // Values start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
    // treats 0 as "layout not handled here".
    LAYOUT_IDS.put(R.layout.activity_audio_book, 1);
    LAYOUT_IDS.put(R.layout.activity_contact_us, 2);
    LAYOUT_IDS.put(R.layout.activity_create_user, 3);
    LAYOUT_IDS.put(R.layout.activity_full_review, 4);
    LAYOUT_IDS.put(R.layout.activity_main, 5);
    LAYOUT_IDS.put(R.layout.activity_notification_settings, 6);
    LAYOUT_IDS.put(R.layout.activity_see_all_should_review, 7);
    LAYOUT_IDS.put(R.layout.activity_see_all_should_tag_book, 8);
    LAYOUT_IDS.put(R.layout.activity_simple_frame, 9);
    LAYOUT_IDS.put(R.layout.activity_store_search_main_new, 10);
    LAYOUT_IDS.put(R.layout.add_comment_box, 11);
    LAYOUT_IDS.put(R.layout.all_review_not_found, 12);
    LAYOUT_IDS.put(R.layout.audio_book_chapter_list_item, 13);
    LAYOUT_IDS.put(R.layout.available_shortcut, 14);
    LAYOUT_IDS.put(R.layout.badge_download_list, 15);
    LAYOUT_IDS.put(R.layout.badge_notification, 16);
    LAYOUT_IDS.put(R.layout.banner_slider_view, 17);
    LAYOUT_IDS.put(R.layout.bindable_horizontal_recyclerview_layout, 18);
    LAYOUT_IDS.put(R.layout.bindable_recyclerview_layout, 19);
    LAYOUT_IDS.put(R.layout.book_thumbnail_adapter_item, 20);
    LAYOUT_IDS.put(R.layout.bookdetail_adapter_item, 21);
    LAYOUT_IDS.put(R.layout.bookdetail_add_comment_item, 22);
    LAYOUT_IDS.put(R.layout.bookdetail_author, 23);
    LAYOUT_IDS.put(R.layout.bookdetail_author_item, 24);
    LAYOUT_IDS.put(R.layout.bookdetail_buy_and_sample, 25);
    // A single entry covers bookdetail_category even though two folder variants of it exist; case
    // 26 tells them apart by tag, not by id.
    LAYOUT_IDS.put(R.layout.bookdetail_category, 26);
    LAYOUT_IDS.put(R.layout.bookdetail_comma_item, 27);
    LAYOUT_IDS.put(R.layout.bookdetail_cover, 28);
    LAYOUT_IDS.put(R.layout.bookdetail_cover_item_mobile, 29);
    LAYOUT_IDS.put(R.layout.bookdetail_cover_item_tablet, 30);
    LAYOUT_IDS.put(R.layout.bookdetail_description_item, 31);
    LAYOUT_IDS.put(R.layout.bookdetail_detail, 32);
    LAYOUT_IDS.put(R.layout.bookdetail_detail_item, 33);
    LAYOUT_IDS.put(R.layout.bookdetail_divider, 34);
    LAYOUT_IDS.put(R.layout.bookdetail_hall_of_fame_badge, 35);
    LAYOUT_IDS.put(R.layout.bookdetail_horizontal_items, 36);
    LAYOUT_IDS.put(R.layout.bookdetail_horizontal_space, 37);
    LAYOUT_IDS.put(R.layout.bookdetail_loading, 38);
    LAYOUT_IDS.put(R.layout.bookdetail_menu, 39);
    LAYOUT_IDS.put(R.layout.bookdetail_menu_item, 40);
    LAYOUT_IDS.put(R.layout.bookdetail_picked_comment_item, 41);
    LAYOUT_IDS.put(R.layout.bookdetail_promotion_discount_item, 42);
    LAYOUT_IDS.put(R.layout.bookdetail_promotion_discount_item_content_left, 43);
    LAYOUT_IDS.put(R.layout.bookdetail_promotion_discount_item_content_right, 44);
    LAYOUT_IDS.put(R.layout.bookdetail_promotion_free_item, 45);
    LAYOUT_IDS.put(R.layout.bookdetail_promotion_free_item_content_left, 46);
    LAYOUT_IDS.put(R.layout.bookdetail_promotion_free_item_content_right, 47);
    LAYOUT_IDS.put(R.layout.bookdetail_promotion_header, 48);
    LAYOUT_IDS.put(R.layout.bookdetail_promotion_item_item, 49);
    LAYOUT_IDS.put(R.layout.bookdetail_promotion_item_item_content_left, 50);
    LAYOUT_IDS.put(R.layout.bookdetail_promotion_item_item_content_right, 51);
    LAYOUT_IDS.put(R.layout.bookdetail_promotion_limited_item, 52);
    LAYOUT_IDS.put(R.layout.bookdetail_promotion_publisher_stamp_item, 53);
    LAYOUT_IDS.put(R.layout.bookdetail_promotion_publisher_stamp_item_content_left, 54);
    LAYOUT_IDS.put(R.layout.bookdetail_promotion_publisher_stamp_item_content_right, 55);
    LAYOUT_IDS.put(R.layout.bookdetail_promotions_horizontal, 56);
    // Like entry 26, bookdetail_publisher has one id but two tag variants, and case 57 separates
    // them.
    LAYOUT_IDS.put(R.layout.bookdetail_publisher, 57);
    LAYOUT_IDS.put(R.layout.bookdetail_rating, 58);
    LAYOUT_IDS.put(R.layout.bookdetail_tag_item, 59);
    LAYOUT_IDS.put(R.layout.bookdetail_tags_item, 60);
    LAYOUT_IDS.put(R.layout.bookdetail_tap_to_retry, 61);
    LAYOUT_IDS.put(R.layout.bookdetail_title, 62);
    LAYOUT_IDS.put(R.layout.bookdetail_title_item, 63);
    LAYOUT_IDS.put(R.layout.bookdetail_youtube, 64);
    LAYOUT_IDS.put(R.layout.bottom_action_bar_download_list, 65);
    LAYOUT_IDS.put(R.layout.bottom_action_bar_edit_my_collection, 66);
    LAYOUT_IDS.put(R.layout.bottom_action_bar_my_shelf, 67);
    LAYOUT_IDS.put(R.layout.bottom_menu_my_cart, 68);
    LAYOUT_IDS.put(R.layout.bottom_menu_my_cart_stamp_adapter_item, 69);
    LAYOUT_IDS.put(R.layout.buffet_banner_detail_subscribe_adapter_item, 70);
    LAYOUT_IDS.put(R.layout.buffet_banner_detail_unsubscribe_adapter_item, 71);
    LAYOUT_IDS.put(R.layout.button_accept, 72);
    LAYOUT_IDS.put(R.layout.buttons, 73);
    LAYOUT_IDS.put(R.layout.buydialoglayout, 74);
    LAYOUT_IDS.put(R.layout.category_date_filter_adapter_item, 75);
    LAYOUT_IDS.put(R.layout.category_list_view_group, 76);
    LAYOUT_IDS.put(R.layout.comment_author, 77);
    LAYOUT_IDS.put(R.layout.content_not_found, 78);
    LAYOUT_IDS.put(R.layout.detail_cover_serie, 79);
    LAYOUT_IDS.put(R.layout.dialog_action, 80);
    LAYOUT_IDS.put(R.layout.dialog_add_and_delete_wish, 81);
    LAYOUT_IDS.put(R.layout.dialog_alert_adult, 82);
    LAYOUT_IDS.put(R.layout.dialog_archive_action, 83);
    LAYOUT_IDS.put(R.layout.dialog_button_follow, 84);
    LAYOUT_IDS.put(R.layout.dialog_buy_all_series, 85);
    LAYOUT_IDS.put(R.layout.dialog_buy_all_series_item, 86);
    LAYOUT_IDS.put(R.layout.dialog_buy_buffet, 87);
    LAYOUT_IDS.put(R.layout.dialog_buy_or_redeem_the_one, 88);
    LAYOUT_IDS.put(R.layout.dialog_confirm_buy_with_the_one, 89);
    LAYOUT_IDS.put(R.layout.dialog_confirm_password, 90);
    LAYOUT_IDS.put(R.layout.dialog_consent_agreement_list, 91);
    LAYOUT_IDS.put(R.layout.dialog_create_collection, 92);
    LAYOUT_IDS.put(R.layout.dialog_eink_base_recyclerview, 93);
    LAYOUT_IDS.put(R.layout.dialog_enter_gift_code, 94);
    LAYOUT_IDS.put(R.layout.dialog_fail_layout, 95);
    LAYOUT_IDS.put(R.layout.dialog_fragment_personalize, 96);
    LAYOUT_IDS.put(R.layout.dialog_fragment_with_title_layout, 97);
    // The case for this value expects a tag from the layout-v11 folder rather than the default
    // folder.
    LAYOUT_IDS.put(R.layout.dialog_fragment_write_comment, 98);
    LAYOUT_IDS.put(R.layout.dialog_get_sample_book, 99);
    LAYOUT_IDS.put(R.layout.dialog_loading, 100);
    LAYOUT_IDS.put(R.layout.dialog_manage_book, 101);
    LAYOUT_IDS.put(R.layout.dialog_manage_book_item_action, 102);
    LAYOUT_IDS.put(R.layout.dialog_manage_book_item_blank, 103);
    LAYOUT_IDS.put(R.layout.dialog_manage_book_recyclerview_item_create_collection, 104);
    LAYOUT_IDS.put(R.layout.dialog_manage_book_recyclerview_item_select_collection, 105);
    LAYOUT_IDS.put(R.layout.dialog_manage_mycloud, 106);
    LAYOUT_IDS.put(R.layout.dialog_manage_mycloud_delete_all_free_action, 107);
    LAYOUT_IDS.put(R.layout.dialog_manage_mycloud_restore_all_action, 108);
    LAYOUT_IDS.put(R.layout.dialog_meb_stamp_info, 109);
    LAYOUT_IDS.put(R.layout.dialog_multi_option_menu_item, 110);
    LAYOUT_IDS.put(R.layout.dialog_pay_flexible_price, 111);
    LAYOUT_IDS.put(R.layout.dialog_picked_comment, 112);
    LAYOUT_IDS.put(R.layout.dialog_popup_info_layout, 113);
    LAYOUT_IDS.put(R.layout.dialog_preferred_reading_format, 114);
    LAYOUT_IDS.put(R.layout.dialog_promotion_sale_out, 115);
    LAYOUT_IDS.put(R.layout.dialog_redeem_the_one_point_success, 116);
    LAYOUT_IDS.put(R.layout.dialog_request_password, 117);
    LAYOUT_IDS.put(R.layout.dialog_request_username, 118);
    LAYOUT_IDS.put(R.layout.dialog_select_buy_book, 119);
    LAYOUT_IDS.put(R.layout.dialog_select_color, 120);
    LAYOUT_IDS.put(R.layout.dialog_select_conflicts_collection, 121);
    LAYOUT_IDS.put(R.layout.dialog_share, 122);
    LAYOUT_IDS.put(R.layout.dialog_similar_book, 123);
    LAYOUT_IDS.put(R.layout.dialog_similar_book_cell, 124);
    LAYOUT_IDS.put(R.layout.dialog_similar_book_page, 125);
    LAYOUT_IDS.put(R.layout.dialog_subscribe, 126);
    LAYOUT_IDS.put(R.layout.dialog_subscribe_the_one, 127);
    // Case 128 likewise expects only the layout-v11 tag for this layout.
    LAYOUT_IDS.put(R.layout.dialog_success_layout, 128);
    LAYOUT_IDS.put(R.layout.dialog_toc, 129);
    LAYOUT_IDS.put(R.layout.dialog_toc_item, 130);
    LAYOUT_IDS.put(R.layout.dialog_transaction_failure, 131);
    LAYOUT_IDS.put(R.layout.dialog_warning_data_usage, 132);
    LAYOUT_IDS.put(R.layout.dialog_zoom, 133);
    LAYOUT_IDS.put(R.layout.discount_price_layout, 134);
    LAYOUT_IDS.put(R.layout.dotted_line_view, 135);
    LAYOUT_IDS.put(R.layout.edit_meb_stamp_dialog, 136);
    LAYOUT_IDS.put(R.layout.eink_base_recyclerview, 137);
    LAYOUT_IDS.put(R.layout.eink_dialog_loading, 138);
    LAYOUT_IDS.put(R.layout.eink_dialog_reader_view_zoom, 139);
    LAYOUT_IDS.put(R.layout.eink_expire_date_badge_large, 140);
    LAYOUT_IDS.put(R.layout.eink_myshelf_badge_large, 141);
    LAYOUT_IDS.put(R.layout.einkbuttons, 142);
    LAYOUT_IDS.put(R.layout.empty_layout, 143);
    LAYOUT_IDS.put(R.layout.empty_view, 144);
    LAYOUT_IDS.put(R.layout.epubcontrollerlayout, 145);
    LAYOUT_IDS.put(R.layout.epubcontrollerlayouttablet, 146);
    LAYOUT_IDS.put(R.layout.expire_date_badge, 147);
    LAYOUT_IDS.put(R.layout.floating_action_bar_my_shelf, 148);
    LAYOUT_IDS.put(R.layout.floating_button_download, 149);
    LAYOUT_IDS.put(R.layout.flow_layout_adapter_item, 150);
    LAYOUT_IDS.put(R.layout.fragment_advance_search, 151);
    LAYOUT_IDS.put(R.layout.fragment_advance_search_categories, 152);
    LAYOUT_IDS.put(R.layout.fragment_advance_search_category_groups, 153);
    LAYOUT_IDS.put(R.layout.fragment_advance_search_select_content_type, 154);
    LAYOUT_IDS.put(R.layout.fragment_ar, 155);
    LAYOUT_IDS.put(R.layout.fragment_audio_book, 156);
    LAYOUT_IDS.put(R.layout.fragment_audio_book_chapter_list, 157);
    LAYOUT_IDS.put(R.layout.fragment_base_my_book, 158);
    LAYOUT_IDS.put(R.layout.fragment_book_detail_load_more, 159);
    LAYOUT_IDS.put(R.layout.fragment_book_detail_pager, 160);
    LAYOUT_IDS.put(R.layout.fragment_book_detail_root_layout, 161);
    LAYOUT_IDS.put(R.layout.fragment_book_detail_tap_to_retry, 162);
    LAYOUT_IDS.put(R.layout.fragment_change_password, 163);
    LAYOUT_IDS.put(R.layout.fragment_collapsing_app_bar, 164);
    LAYOUT_IDS.put(R.layout.fragment_contact_root, 165);
    LAYOUT_IDS.put(R.layout.fragment_detail_series, 166);
    LAYOUT_IDS.put(R.layout.fragment_download_list, 167);
    LAYOUT_IDS.put(R.layout.fragment_edit_mylist, 168);
    LAYOUT_IDS.put(R.layout.fragment_edit_profile, 169);
    LAYOUT_IDS.put(R.layout.fragment_my_cloud, 170);
    LAYOUT_IDS.put(R.layout.fragment_my_collection, 171);
    LAYOUT_IDS.put(R.layout.fragment_my_list_main, 172);
    LAYOUT_IDS.put(R.layout.fragment_newsfeed_popup_view_pager, 173);
    LAYOUT_IDS.put(R.layout.fragment_non_swipable_view_pager_content, 174);
    LAYOUT_IDS.put(R.layout.fragment_notification_list, 175);
    LAYOUT_IDS.put(R.layout.fragment_notification_settings, 176);
    LAYOUT_IDS.put(R.layout.fragment_recycler_view, 177);
    LAYOUT_IDS.put(R.layout.fragment_recycler_view_card_background, 178);
    LAYOUT_IDS.put(R.layout.fragment_recycler_view_with_title, 179);
    LAYOUT_IDS.put(R.layout.fragment_register_account, 180);
    LAYOUT_IDS.put(R.layout.fragment_see_all_shortcut, 181);
    LAYOUT_IDS.put(R.layout.fragment_setting, 182);
    LAYOUT_IDS.put(R.layout.fragment_setting_shortcut, 183);
    LAYOUT_IDS.put(R.layout.fragment_simple_recycler_view, 184);
    LAYOUT_IDS.put(R.layout.fragment_store_search_tag, 185);
    LAYOUT_IDS.put(R.layout.fragment_store_single_search, 186);
    LAYOUT_IDS.put(R.layout.fragment_tag, 187);
    LAYOUT_IDS.put(R.layout.fragment_view_pager_content, 188);
    LAYOUT_IDS.put(R.layout.fragment_webview, 189);
    LAYOUT_IDS.put(R.layout.fragment_with_view_pager, 190);
    LAYOUT_IDS.put(R.layout.item_divider, 191);
    LAYOUT_IDS.put(R.layout.layout_assign_tag_item, 192);
    LAYOUT_IDS.put(R.layout.layout_loadmore_progress, 193);
    LAYOUT_IDS.put(R.layout.layout_my_assigned_tag_item, 194);
    LAYOUT_IDS.put(R.layout.layout_mytag_recommended_tag_item, 195);
    LAYOUT_IDS.put(R.layout.layout_not_found_content_cell, 196);
    LAYOUT_IDS.put(R.layout.layout_store_search_assign_tag_item, 197);
    LAYOUT_IDS.put(R.layout.layout_store_tag_item, 198);
    LAYOUT_IDS.put(R.layout.layout_top_assigned_tag_item, 199);
    LAYOUT_IDS.put(R.layout.limit_time_badge, 200);
    LAYOUT_IDS.put(R.layout.list_dialog_recycler_view_layout, 201);
    LAYOUT_IDS.put(R.layout.list_popup_dialog_view, 202);
    LAYOUT_IDS.put(R.layout.loading_indicator, 203);
    LAYOUT_IDS.put(R.layout.loading_spinner, 204);
    LAYOUT_IDS.put(R.layout.loading_spinner_with_background, 205);
    LAYOUT_IDS.put(R.layout.main, 206);
    LAYOUT_IDS.put(R.layout.main_login, 207);
    LAYOUT_IDS.put(R.layout.manage_storage_file_dialog_layout, 208);
    LAYOUT_IDS.put(R.layout.mebfbreaderlayout, 209);
    LAYOUT_IDS.put(R.layout.mebfbreaderlayouttablet, 210);
    LAYOUT_IDS.put(R.layout.move_storage_file_dialog_layout, 211);
    LAYOUT_IDS.put(R.layout.my_assigned_tag_section_header, 212);
    LAYOUT_IDS.put(R.layout.my_cart_text_info_layout, 213);
    LAYOUT_IDS.put(R.layout.my_cart_text_warning_layout, 214);
    LAYOUT_IDS.put(R.layout.mycart_show_hide_textview_adapteritem, 215);
    // mycartlayout, at 216, is another layout whose case accepts only a layout-v11 tag;
    // newmycartlayout at 227 is a separate entry.
    LAYOUT_IDS.put(R.layout.mycartlayout, 216);
    LAYOUT_IDS.put(R.layout.myshelf_badge, 217);
    LAYOUT_IDS.put(R.layout.new_store_banner_adapter_item, 218);
    LAYOUT_IDS.put(R.layout.new_store_book_cell_adapter_item, 219);
    LAYOUT_IDS.put(R.layout.new_store_group_book_cell_adapter_item, 220);
    LAYOUT_IDS.put(R.layout.new_store_loading_book_cell_adapter_item, 221);
    LAYOUT_IDS.put(R.layout.new_store_menu_hit_adapter_item, 222);
    LAYOUT_IDS.put(R.layout.new_store_mini_banner_adapter_item, 223);
    LAYOUT_IDS.put(R.layout.new_store_promotion_book_cell_adapter_item, 224);
    LAYOUT_IDS.put(R.layout.new_store_promotion_campaign_cell_adapter_item, 225);
    LAYOUT_IDS.put(R.layout.new_store_promotion_campaign_not_start_cell_adapter_item, 226);
    LAYOUT_IDS.put(R.layout.newmycartlayout, 227);
    LAYOUT_IDS.put(R.layout.newmycartrowlayout, 228);
    LAYOUT_IDS.put(R.layout.normal_price_layout, 229);
    LAYOUT_IDS.put(R.layout.pay_with_meb_coin_dialog, 230);
    LAYOUT_IDS.put(R.layout.picked_comment, 231);
    LAYOUT_IDS.put(R.layout.picked_comment_detail, 232);
    LAYOUT_IDS.put(R.layout.picked_comment_loading_adapter_item, 233);
    LAYOUT_IDS.put(R.layout.picked_comment_tablet, 234);
    LAYOUT_IDS.put(R.layout.picked_comment_tap_to_retry_adapter_item, 235);
    LAYOUT_IDS.put(R.layout.rating_only_recyclerview, 236);
    LAYOUT_IDS.put(R.layout.reader_bookmark_layout, 237);
    LAYOUT_IDS.put(R.layout.reader_bookmark_recycler_item_layout, 238);
    LAYOUT_IDS.put(R.layout.reader_end_of_book_back_to_shelf_layout, 239);
    LAYOUT_IDS.put(R.layout.reader_end_of_book_follow_layout, 240);
    LAYOUT_IDS.put(R.layout.reader_end_of_book_go_to_book_item_layout, 241);
    LAYOUT_IDS.put(R.layout.reader_end_of_book_go_to_cover_layout, 242);
    LAYOUT_IDS.put(R.layout.reader_end_of_book_horizontal_list_layout, 243);
    LAYOUT_IDS.put(R.layout.reader_end_of_book_item_layout, 244);
    LAYOUT_IDS.put(R.layout.reader_end_of_book_review_layout, 245);
    LAYOUT_IDS.put(R.layout.reader_theme_selector_view, 246);
    LAYOUT_IDS.put(R.layout.recycler_item_comment_menu, 247);
    LAYOUT_IDS.put(R.layout.recycler_item_default_list_popup_layout, 248);
    LAYOUT_IDS.put(R.layout.recycler_item_picked_comment_cache, 249);
    LAYOUT_IDS.put(R.layout.recycler_item_see_all_picked_comment, 250);
    LAYOUT_IDS.put(R.layout.recycler_item_see_all_picked_comment_tablet, 251);
    LAYOUT_IDS.put(R.layout.recycler_item_see_all_tap_to_retry_picked_comment_tablet, 252);
    LAYOUT_IDS.put(R.layout.recycler_item_toc, 253);
    LAYOUT_IDS.put(R.layout.recycler_view_item_my_cloud_back_list, 254);
    LAYOUT_IDS.put(R.layout.recycler_view_item_my_cloud_book_list, 255);
    LAYOUT_IDS.put(R.layout.recycler_view_item_my_cloud_book_pack_list, 256);
    LAYOUT_IDS.put(R.layout.recycler_view_item_my_shelf_back_grid, 257);
    LAYOUT_IDS.put(R.layout.recycler_view_item_my_shelf_back_list, 258);
    LAYOUT_IDS.put(R.layout.recycler_view_item_my_shelf_book_grid, 259);
    LAYOUT_IDS.put(R.layout.recycler_view_item_my_shelf_book_large_cover, 260);
    LAYOUT_IDS.put(R.layout.recycler_view_item_my_shelf_book_list, 261);
    LAYOUT_IDS.put(R.layout.recycler_view_item_my_shelf_book_pack_grid, 262);
    LAYOUT_IDS.put(R.layout.recycler_view_item_my_shelf_book_pack_large_cover, 263);
    LAYOUT_IDS.put(R.layout.recycler_view_item_my_shelf_book_pack_list, 264);
    LAYOUT_IDS.put(R.layout.recycler_view_item_my_shelf_row_margin_grid, 265);
    LAYOUT_IDS.put(R.layout.recycler_view_item_my_shelf_row_margin_list, 266);
    LAYOUT_IDS.put(R.layout.recyclerview_buffet_button_with_the_one_point, 267);
    LAYOUT_IDS.put(R.layout.recyclerview_epub_readerview, 268);
    LAYOUT_IDS.put(R.layout.recyclerview_item_advance_search_select_content_type, 269);
    LAYOUT_IDS.put(R.layout.recyclerview_item_comment, 270);
    LAYOUT_IDS.put(R.layout.recyclerview_item_comment_header, 271);
    LAYOUT_IDS.put(R.layout.recyclerview_item_comment_system_message, 272);
    LAYOUT_IDS.put(R.layout.recyclerview_item_deleted_comment, 273);
    LAYOUT_IDS.put(R.layout.recyclerview_item_dialog_action, 274);
    LAYOUT_IDS.put(R.layout.recyclerview_item_download_list, 275);
    LAYOUT_IDS.put(R.layout.recyclerview_item_gap_view, 276);
    LAYOUT_IDS.put(R.layout.recyclerview_item_loading, 277);
    LAYOUT_IDS.put(R.layout.recyclerview_item_loading_new, 278);
    LAYOUT_IDS.put(R.layout.recyclerview_item_my_collection, 279);
    LAYOUT_IDS.put(R.layout.recyclerview_item_newsfeed, 280);
    LAYOUT_IDS.put(R.layout.recyclerview_item_newsfeed_popup, 281);
    LAYOUT_IDS.put(R.layout.recyclerview_item_notification2, 282);
    LAYOUT_IDS.put(R.layout.recyclerview_item_personalize, 283);
    LAYOUT_IDS.put(R.layout.recyclerview_item_promotion_book, 284);
    LAYOUT_IDS.put(R.layout.recyclerview_item_promotion_ended, 285);
    LAYOUT_IDS.put(R.layout.recyclerview_item_rating_only_comment, 286);
    LAYOUT_IDS.put(R.layout.recyclerview_item_reply_comment, 287);
    LAYOUT_IDS.put(R.layout.recyclerview_item_search_category, 288);
    LAYOUT_IDS.put(R.layout.recyclerview_item_search_category_group, 289);
    LAYOUT_IDS.put(R.layout.recyclerview_item_search_history_header, 290);
    LAYOUT_IDS.put(R.layout.recyclerview_item_search_input, 291);
    LAYOUT_IDS.put(R.layout.recyclerview_item_search_invalid_length, 292);
    LAYOUT_IDS.put(R.layout.recyclerview_item_search_not_found, 293);
    LAYOUT_IDS.put(R.layout.recyclerview_item_search_result_header, 294);
    LAYOUT_IDS.put(R.layout.recyclerview_item_search_suggestion, 295);
    LAYOUT_IDS.put(R.layout.recyclerview_item_setting_notification, 296);
    LAYOUT_IDS.put(R.layout.recyclerview_item_subscribe_the_one, 297);
    LAYOUT_IDS.put(R.layout.recyclerview_item_tap_to_retry, 298);
    LAYOUT_IDS.put(R.layout.recycleview_buffet_button, 299);
    LAYOUT_IDS.put(R.layout.recycleview_subscribe, 300);
    LAYOUT_IDS.put(R.layout.scannerlayout, 301);
    LAYOUT_IDS.put(R.layout.search_short_cut_adapter_item, 302);
    LAYOUT_IDS.put(R.layout.serie_manage_wish_and_share_item, 303);
    LAYOUT_IDS.put(R.layout.setting_end_adapter_item, 304);
    LAYOUT_IDS.put(R.layout.setting_header_adapter_item, 305);
    LAYOUT_IDS.put(R.layout.setting_option_adapter_item, 306);
    LAYOUT_IDS.put(R.layout.setting_option_title_adapter_item, 307);
    LAYOUT_IDS.put(R.layout.setting_option_with_icon_adapter_icon, 308);
    LAYOUT_IDS.put(R.layout.setting_option_with_switch_adapter_item, 309);
    LAYOUT_IDS.put(R.layout.setting_shortcut_color_item, 310);
    LAYOUT_IDS.put(R.layout.setting_shortcut_select_category_adapter_item, 311);
    LAYOUT_IDS.put(R.layout.shelf_filter_dialog_header_item, 312);
    LAYOUT_IDS.put(R.layout.shelf_filter_dialog_item, 313);
    LAYOUT_IDS.put(R.layout.shelf_filter_dialog_layout, 314);
    LAYOUT_IDS.put(R.layout.shortcut_category_list_view_adapter_item, 315);
    LAYOUT_IDS.put(R.layout.should_review_cell, 316);
    LAYOUT_IDS.put(R.layout.should_tag_book_item, 317);
    LAYOUT_IDS.put(R.layout.should_tag_book_loading_item, 318);
    LAYOUT_IDS.put(R.layout.should_tag_book_main_layout, 319);
    LAYOUT_IDS.put(R.layout.should_tag_book_tap_to_retry_item, 320);
    LAYOUT_IDS.put(R.layout.store_book_coming_soon_cell_adapter_item, 321);
    LAYOUT_IDS.put(R.layout.store_horizontal_recyclerview_with_title, 322);
    LAYOUT_IDS.put(R.layout.store_main_cache_category_fragment, 323);
    LAYOUT_IDS.put(R.layout.store_main_shortcut_adapter_item, 324);
    LAYOUT_IDS.put(R.layout.store_personalize_main_item, 325);
    LAYOUT_IDS.put(R.layout.store_promotion_campaign_time_count_adapter_item, 326);
    LAYOUT_IDS.put(R.layout.store_search_tag_input_item, 327);
    LAYOUT_IDS.put(R.layout.store_setting_add_shortcut_adapter_item, 328);
    LAYOUT_IDS.put(R.layout.store_setting_shortcut_adapter_item, 329);
    LAYOUT_IDS.put(R.layout.store_setting_shortcut_save_button_adapter_item, 330);
    LAYOUT_IDS.put(R.layout.store_tab_recommend_category_adapter_item, 331);
    LAYOUT_IDS.put(R.layout.store_tab_suggest_category_group_adapter_item, 332);
    LAYOUT_IDS.put(R.layout.store_tab_title_adapter_item, 333);
    LAYOUT_IDS.put(R.layout.store_tap_to_retry_book_adapter_item, 334);
    LAYOUT_IDS.put(R.layout.tag_item_layout, 335);
    LAYOUT_IDS.put(R.layout.tap_serie, 336);
    LAYOUT_IDS.put(R.layout.tap_to_retry, 337);
    LAYOUT_IDS.put(R.layout.tap_to_retry_no_background, 338);
    LAYOUT_IDS.put(R.layout.toolbar_contact_root, 339);
    LAYOUT_IDS.put(R.layout.toolbar_large_title_with_action_button, 340);
    LAYOUT_IDS.put(R.layout.toolbar_my_list_root, 341);
    LAYOUT_IDS.put(R.layout.toolbar_my_shelf_root, 342);
    LAYOUT_IDS.put(R.layout.toolbar_store_main, 343);
    LAYOUT_IDS.put(R.layout.toolbar_tab_layout, 344);
    LAYOUT_IDS.put(R.layout.toolbar_title_with_action_button, 345);
    LAYOUT_IDS.put(R.layout.top_comment_header, 346);
    LAYOUT_IDS.put(R.layout.use_publisher_stamp_adapter_item, 347);
    LAYOUT_IDS.put(R.layout.webviewclientlayout, 348);
    LAYOUT_IDS.put(R.layout.zbarscannerlayout, 349);
    // Highest value in the table; every value from 1 to this one has its own case in the switch
    // below, and a value with no case would make getDataBinder return null.
    LAYOUT_IDS.put(R.layout.zbarscannerlayouttablet, 350);
  }

  /**
   * Lists the mappers this one depends on. Each call builds a new one-element list holding a new
   * instance of the androidx base adapters mapper, so callers never share the list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves one inflated view to its binding. The layout id is translated through LAYOUT_IDS, the
   * view's tag is checked for null, and the switch constructs the binding class registered for
   * that layout and tag. An unknown layout id returns null without reading the view. A known id
   * with a null tag throws RuntimeException. A known id whose tag matches none of the strings for
   * that layout throws IllegalArgumentException naming the layout and the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for an id that was never put, so a layout id not listed above
    // gives localizedLayoutId 0 here.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    // Only positive values are handled; for 0 the method goes straight to the final return null,
    // and view.getTag is never called.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be listed, so views of unlisted layouts
      // need not carry one.
      final Object tag = view.getTag();
      // A null tag is rejected for every listed layout before any case runs, so it is reported as
      // RuntimeException rather than as a case's IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag by exact string equality. The string is a resource folder name,
      // a slash, the layout name, then _0. Case values follow LAYOUT_IDS one to one, 1 through
      // 350, and every case either returns a new binding or throws.
      switch(localizedLayoutId) {
        // Case 1 is activity_audio_book, the first LAYOUT_IDS entry; the tag must be its
        // default-folder string ending in _0, or the mismatch is reported with the tag received.
        case 1: {
          // String.equals returns false for a tag object that is not a String, so such a tag is
          // rejected the same way as a wrong string.
          if ("layout/activity_audio_book_0".equals(tag)) {
            // A new binding object is constructed on every call and handed to the caller; nothing
            // here caches or reuses it.
            return new ActivityAudioBookBinding(component, view);
          }
          // The message quotes the layout name and the tag's string form, so a wrong or foreign
          // tag shows up verbatim; every case below follows this same pattern.
          throw new IllegalArgumentException("The tag for activity_audio_book is invalid. Received: " + tag);
        }
        // Entry 2, activity_contact_us: one accepted tag, from the default folder; the result is
        // ActivityContactUsBinding built on the given component and view.
        case 2: {
          if ("layout/activity_contact_us_0".equals(tag)) {
            return new ActivityContactUsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact_us is invalid. Received: " + tag);
        }
        // Entry 3, activity_create_user, is bound by ActivityCreateUserBindingImpl, which is
        // constructed directly; a wrong tag throws instead of returning null.
        case 3: {
          if ("layout/activity_create_user_0".equals(tag)) {
            return new ActivityCreateUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_user is invalid. Received: " + tag);
        }
        // Entry 4, activity_full_review: a tag such as layout/activity_full_review_1 fails the
        // exact match and throws IllegalArgumentException.
        case 4: {
          if ("layout/activity_full_review_0".equals(tag)) {
            return new ActivityFullReviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_full_review is invalid. Received: " + tag);
        }
        // Entry 5, activity_main: only its default-folder tag yields ActivityMainBinding; the
        // check is exact string equality, not a prefix test.
        case 5: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // Entry 6, activity_notification_settings, yields ActivityNotificationSettingsBinding for
        // its default-folder tag; a null tag never reaches this case because of the check above.
        case 6: {
          if ("layout/activity_notification_settings_0".equals(tag)) {
            return new ActivityNotificationSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification_settings is invalid. Received: " + tag);
        }
        // Entry 7, activity_see_all_should_review: one default-folder tag is accepted, and
        // anything else throws with the layout name in the message.
        case 7: {
          if ("layout/activity_see_all_should_review_0".equals(tag)) {
            return new ActivitySeeAllShouldReviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_see_all_should_review is invalid. Received: " + tag);
        }
        // Entry 8, activity_see_all_should_tag_book, maps to ActivitySeeAllShouldTagBookBinding
        // when the tag is its default-folder string.
        case 8: {
          if ("layout/activity_see_all_should_tag_book_0".equals(tag)) {
            return new ActivitySeeAllShouldTagBookBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_see_all_should_tag_book is invalid. Received: " + tag);
        }
        // Entry 9, activity_simple_frame: a matching tag returns a new ActivitySimpleFrameBinding
        // on each call.
        case 9: {
          if ("layout/activity_simple_frame_0".equals(tag)) {
            return new ActivitySimpleFrameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_simple_frame is invalid. Received: " + tag);
        }
        // Entry 10, activity_store_search_main_new, accepts only its default-folder tag and builds
        // ActivityStoreSearchMainNewBinding.
        case 10: {
          if ("layout/activity_store_search_main_new_0".equals(tag)) {
            return new ActivityStoreSearchMainNewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_store_search_main_new is invalid. Received: " + tag);
        }
        // Entry 11, add_comment_box: AddCommentBoxBinding is returned only for the exact tag
        // layout/add_comment_box_0.
        case 11: {
          if ("layout/add_comment_box_0".equals(tag)) {
            return new AddCommentBoxBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for add_comment_box is invalid. Received: " + tag);
        }
        // Entry 12, all_review_not_found, yields AllReviewNotFoundBinding for its default-folder
        // tag and throws for any other value.
        case 12: {
          if ("layout/all_review_not_found_0".equals(tag)) {
            return new AllReviewNotFoundBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for all_review_not_found is invalid. Received: " + tag);
        }
        // Entry 13, audio_book_chapter_list_item: a tag belonging to another layout, for example
        // entry 12's, throws here rather than being rerouted to that layout's case.
        case 13: {
          if ("layout/audio_book_chapter_list_item_0".equals(tag)) {
            return new AudioBookChapterListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_book_chapter_list_item is invalid. Received: " + tag);
        }
        // Entry 14, available_shortcut, builds AvailableShortcutBinding when the tag matches its
        // default-folder string.
        case 14: {
          if ("layout/available_shortcut_0".equals(tag)) {
            return new AvailableShortcutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for available_shortcut is invalid. Received: " + tag);
        }
        // Entry 15, badge_download_list: the exact default-folder tag is required before
        // BadgeDownloadListBinding is constructed.
        case 15: {
          if ("layout/badge_download_list_0".equals(tag)) {
            return new BadgeDownloadListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for badge_download_list is invalid. Received: " + tag);
        }
        // Entry 16, badge_notification, is bound by ItemCountTitleBinding; the tag still carries
        // the layout name, not the class name.
        case 16: {
          if ("layout/badge_notification_0".equals(tag)) {
            return new ItemCountTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for badge_notification is invalid. Received: " + tag);
        }
        // Entry 17, banner_slider_view: only the default-folder tag ending in _0 returns
        // BannerSliderViewBinding.
        case 17: {
          if ("layout/banner_slider_view_0".equals(tag)) {
            return new BannerSliderViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for banner_slider_view is invalid. Received: " + tag);
        }
        // Entry 18, bindable_horizontal_recyclerview_layout, yields
        // BindableHorizontalRecyclerviewLayoutBinding; any other tag ends in
        // IllegalArgumentException.
        case 18: {
          if ("layout/bindable_horizontal_recyclerview_layout_0".equals(tag)) {
            return new BindableHorizontalRecyclerviewLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bindable_horizontal_recyclerview_layout is invalid. Received: " + tag);
        }
        // Entry 19, bindable_recyclerview_layout: its tag differs from entry 18's only by the
        // horizontal_ part, and each is matched exactly in its own case.
        case 19: {
          if ("layout/bindable_recyclerview_layout_0".equals(tag)) {
            return new BindableRecyclerviewLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bindable_recyclerview_layout is invalid. Received: " + tag);
        }
        // Entry 20, book_thumbnail_adapter_item, is bound by BookDetailThumbnailBinding when its
        // default-folder tag is present.
        case 20: {
          if ("layout/book_thumbnail_adapter_item_0".equals(tag)) {
            return new BookDetailThumbnailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for book_thumbnail_adapter_item is invalid. Received: " + tag);
        }
        // Entry 21, bookdetail_adapter_item, returns BookDetailFragmentBinding; the layout name in
        // the tag, not the class name, decides the match.
        case 21: {
          if ("layout/bookdetail_adapter_item_0".equals(tag)) {
            return new BookDetailFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_adapter_item is invalid. Received: " + tag);
        }
        // Entry 22, bookdetail_add_comment_item: one accepted tag, giving
        // BookdetailAddCommentItemBinding.
        case 22: {
          if ("layout/bookdetail_add_comment_item_0".equals(tag)) {
            return new BookdetailAddCommentItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_add_comment_item is invalid. Received: " + tag);
        }
        // Entry 23, bookdetail_author, builds BookdetailAuthorBinding; entry 24 is a different
        // layout and needs its own tag.
        case 23: {
          if ("layout/bookdetail_author_0".equals(tag)) {
            return new BookdetailAuthorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_author is invalid. Received: " + tag);
        }
        // Entry 24, bookdetail_author_item, is bound by AuthorBindingImpl for its default-folder
        // tag only.
        case 24: {
          if ("layout/bookdetail_author_item_0".equals(tag)) {
            return new AuthorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_author_item is invalid. Received: " + tag);
        }
        // Entry 25, bookdetail_buy_and_sample, yields BookDetailButtonsBinding when the exact
        // default-folder tag matches.
        case 25: {
          if ("layout/bookdetail_buy_and_sample_0".equals(tag)) {
            return new BookDetailButtonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_buy_and_sample is invalid. Received: " + tag);
        }
        // Entry 26, bookdetail_category, has two accepted tags: the default folder gives
        // BookdetailCategoryBinding and the layout-sw600dp folder gives
        // BookdetailCategorySw600dpBinding. Both share one layout id, so the folder part of the
        // tag picks the class. Example: a view tagged layout-sw600dp/bookdetail_category_0 fails
        // the first test and returns the Sw600dp binding; any third value throws.
        case 26: {
          if ("layout/bookdetail_category_0".equals(tag)) {
            return new BookdetailCategoryBinding(component, view);
          }
          // Tested second; the two strings cannot both equal the tag, so the order only decides
          // which comparison runs first.
          if ("layout-sw600dp/bookdetail_category_0".equals(tag)) {
            return new BookdetailCategorySw600dpBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_category is invalid. Received: " + tag);
        }
        // Entry 27, bookdetail_comma_item, is bound by SlashColorBinding; only the default-folder
        // tag is accepted.
        case 27: {
          if ("layout/bookdetail_comma_item_0".equals(tag)) {
            return new SlashColorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_comma_item is invalid. Received: " + tag);
        }
        // Entry 28, bookdetail_cover: its default-folder tag yields BookdetailCoverBinding, while
        // entries 29 and 30 are separate layouts with their own tags.
        case 28: {
          if ("layout/bookdetail_cover_0".equals(tag)) {
            return new BookdetailCoverBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_cover is invalid. Received: " + tag);
        }
        // Entry 29, bookdetail_cover_item_mobile, returns BookdetailCoverItemMobileBinding for its
        // one accepted tag.
        case 29: {
          if ("layout/bookdetail_cover_item_mobile_0".equals(tag)) {
            return new BookdetailCoverItemMobileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_cover_item_mobile is invalid. Received: " + tag);
        }
        // Entry 30, bookdetail_cover_item_tablet, is a layout of its own rather than a folder
        // variant, so it has its own entry and a default-folder tag.
        case 30: {
          if ("layout/bookdetail_cover_item_tablet_0".equals(tag)) {
            return new BookdetailCoverItemTabletBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_cover_item_tablet is invalid. Received: " + tag);
        }
        // Entry 31, bookdetail_description_item: exact match on the default-folder tag, otherwise
        // IllegalArgumentException naming the layout.
        case 31: {
          if ("layout/bookdetail_description_item_0".equals(tag)) {
            return new BookdetailDescriptionItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_description_item is invalid. Received: " + tag);
        }
        // Entry 32, bookdetail_detail, builds BookdetailDetailBinding; entry 33's tag, with _item,
        // does not match here.
        case 32: {
          if ("layout/bookdetail_detail_0".equals(tag)) {
            return new BookdetailDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_detail is invalid. Received: " + tag);
        }
        // Entry 33, bookdetail_detail_item, yields BookdetailDetailItemBinding for its
        // default-folder tag.
        case 33: {
          if ("layout/bookdetail_detail_item_0".equals(tag)) {
            return new BookdetailDetailItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_detail_item is invalid. Received: " + tag);
        }
        // Entry 34, bookdetail_divider: a single accepted tag producing BookdetailDividerBinding.
        case 34: {
          if ("layout/bookdetail_divider_0".equals(tag)) {
            return new BookdetailDividerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_divider is invalid. Received: " + tag);
        }
        // Entry 35, bookdetail_hall_of_fame_badge, returns BookdetailHallOfFameBadgeBinding when
        // the tag matches exactly.
        case 35: {
          if ("layout/bookdetail_hall_of_fame_badge_0".equals(tag)) {
            return new BookdetailHallOfFameBadgeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_hall_of_fame_badge is invalid. Received: " + tag);
        }
        // Entry 36, bookdetail_horizontal_items: default-folder tag only; a mismatched tag is
        // echoed in the exception message.
        case 36: {
          if ("layout/bookdetail_horizontal_items_0".equals(tag)) {
            return new BookdetailHorizontalItemsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_horizontal_items is invalid. Received: " + tag);
        }
        // Entry 37, bookdetail_horizontal_space, builds BookdetailHorizontalSpaceBinding for its
        // default-folder tag.
        case 37: {
          if ("layout/bookdetail_horizontal_space_0".equals(tag)) {
            return new BookdetailHorizontalSpaceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_horizontal_space is invalid. Received: " + tag);
        }
        // Entry 38, bookdetail_loading: one accepted tag yields BookdetailLoadingBinding.
        case 38: {
          if ("layout/bookdetail_loading_0".equals(tag)) {
            return new BookdetailLoadingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_loading is invalid. Received: " + tag);
        }
        // Entry 39, bookdetail_menu, and entry 40, bookdetail_menu_item, are distinct layouts;
        // this case accepts only the former's tag.
        case 39: {
          if ("layout/bookdetail_menu_0".equals(tag)) {
            return new BookdetailMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_menu is invalid. Received: " + tag);
        }
        // Entry 40, bookdetail_menu_item, returns BookdetailMenuItemBinding for its default-folder
        // tag.
        case 40: {
          if ("layout/bookdetail_menu_item_0".equals(tag)) {
            return new BookdetailMenuItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_menu_item is invalid. Received: " + tag);
        }
        // Entry 41, bookdetail_picked_comment_item: the exact default-folder tag is required for
        // BookdetailPickedCommentItemBinding.
        case 41: {
          if ("layout/bookdetail_picked_comment_item_0".equals(tag)) {
            return new BookdetailPickedCommentItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_picked_comment_item is invalid. Received: " + tag);
        }
        // Entry 42, bookdetail_promotion_discount_item, opens a run of promotion layouts from 42
        // to 56, each matched on its own exact tag.
        case 42: {
          if ("layout/bookdetail_promotion_discount_item_0".equals(tag)) {
            return new BookdetailPromotionDiscountItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_promotion_discount_item is invalid. Received: " + tag);
        }
        // Entry 43, the discount item's left content layout, builds
        // BookdetailPromotionDiscountItemContentLeftBinding.
        case 43: {
          if ("layout/bookdetail_promotion_discount_item_content_left_0".equals(tag)) {
            return new BookdetailPromotionDiscountItemContentLeftBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_promotion_discount_item_content_left is invalid. Received: " + tag);
        }
        // Entry 44, the discount item's right content layout, yields
        // BookdetailPromotionDiscountItemContentRightBinding for its default-folder tag.
        case 44: {
          if ("layout/bookdetail_promotion_discount_item_content_right_0".equals(tag)) {
            return new BookdetailPromotionDiscountItemContentRightBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_promotion_discount_item_content_right is invalid. Received: " + tag);
        }
        // Entry 45, bookdetail_promotion_free_item: default-folder tag only, giving
        // BookdetailPromotionFreeItemBinding.
        case 45: {
          if ("layout/bookdetail_promotion_free_item_0".equals(tag)) {
            return new BookdetailPromotionFreeItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_promotion_free_item is invalid. Received: " + tag);
        }
        // Entry 46, the free item's left content, returns
        // BookdetailPromotionFreeItemContentLeftBinding on an exact tag match.
        case 46: {
          if ("layout/bookdetail_promotion_free_item_content_left_0".equals(tag)) {
            return new BookdetailPromotionFreeItemContentLeftBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_promotion_free_item_content_left is invalid. Received: " + tag);
        }
        // Entry 47, the free item's right content, builds
        // BookdetailPromotionFreeItemContentRightBinding; any other tag throws.
        case 47: {
          if ("layout/bookdetail_promotion_free_item_content_right_0".equals(tag)) {
            return new BookdetailPromotionFreeItemContentRightBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_promotion_free_item_content_right is invalid. Received: " + tag);
        }
        // Entry 48, bookdetail_promotion_header, yields BookdetailPromotionHeaderBinding for its
        // one accepted tag.
        case 48: {
          if ("layout/bookdetail_promotion_header_0".equals(tag)) {
            return new BookdetailPromotionHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_promotion_header is invalid. Received: " + tag);
        }
        // Entry 49, bookdetail_promotion_item_item, returns BookdetailPromotionItemItemBinding on
        // its default-folder tag.
        case 49: {
          if ("layout/bookdetail_promotion_item_item_0".equals(tag)) {
            return new BookdetailPromotionItemItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_promotion_item_item is invalid. Received: " + tag);
        }
        // Entry 50, the item_item left content layout, is bound by TextViewBinding when the
        // default-folder tag matches.
        case 50: {
          if ("layout/bookdetail_promotion_item_item_content_left_0".equals(tag)) {
            return new TextViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_promotion_item_item_content_left is invalid. Received: " + tag);
        }
        // Entry 51, the item_item right content, builds
        // BookdetailPromotionItemItemContentRightBinding for the exact tag.
        case 51: {
          if ("layout/bookdetail_promotion_item_item_content_right_0".equals(tag)) {
            return new BookdetailPromotionItemItemContentRightBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_promotion_item_item_content_right is invalid. Received: " + tag);
        }
        // Entry 52, bookdetail_promotion_limited_item: a single accepted tag producing
        // BookdetailPromotionLimitedItemBinding.
        case 52: {
          if ("layout/bookdetail_promotion_limited_item_0".equals(tag)) {
            return new BookdetailPromotionLimitedItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_promotion_limited_item is invalid. Received: " + tag);
        }
        // Entry 53, bookdetail_promotion_publisher_stamp_item, is bound by
        // BookDetailPromotionBinding for its default-folder tag.
        case 53: {
          if ("layout/bookdetail_promotion_publisher_stamp_item_0".equals(tag)) {
            return new BookDetailPromotionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_promotion_publisher_stamp_item is invalid. Received: " + tag);
        }
        // Entry 54, the publisher stamp left content, yields
        // BookdetailPromotionPublisherStampItemContentLeftBinding on an exact match.
        case 54: {
          if ("layout/bookdetail_promotion_publisher_stamp_item_content_left_0".equals(tag)) {
            return new BookdetailPromotionPublisherStampItemContentLeftBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_promotion_publisher_stamp_item_content_left is invalid. Received: " + tag);
        }
        // Entry 55, the publisher stamp right content, returns
        // BookdetailPromotionPublisherStampItemContentRightBinding; any other tag throws.
        case 55: {
          if ("layout/bookdetail_promotion_publisher_stamp_item_content_right_0".equals(tag)) {
            return new BookdetailPromotionPublisherStampItemContentRightBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_promotion_publisher_stamp_item_content_right is invalid. Received: " + tag);
        }
        // Entry 56, bookdetail_promotions_horizontal, closes the promotion run and builds
        // BookdetailPromotionsHorizontalBinding.
        case 56: {
          if ("layout/bookdetail_promotions_horizontal_0".equals(tag)) {
            return new BookdetailPromotionsHorizontalBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_promotions_horizontal is invalid. Received: " + tag);
        }
        // Entry 57, bookdetail_publisher, like entry 26 accepts a default-folder tag and a
        // layout-sw600dp tag and returns a different binding class for each. Example:
        // layout/bookdetail_publisher_0 gives BookdetailPublisherBinding, and
        // layout-sw600dp/bookdetail_publisher_0 gives BookdetailPublisherSw600dpBinding; a tag
        // naming any other folder falls through to the throw.
        case 57: {
          if ("layout/bookdetail_publisher_0".equals(tag)) {
            return new BookdetailPublisherBinding(component, view);
          }
          // Any further folder variant of this layout needs its own branch before the throw, or
          // views inflated from it are rejected.
          if ("layout-sw600dp/bookdetail_publisher_0".equals(tag)) {
            return new BookdetailPublisherSw600dpBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_publisher is invalid. Received: " + tag);
        }
        // Entry 58, bookdetail_rating, yields BookdetailRatingBinding for its default-folder tag.
        case 58: {
          if ("layout/bookdetail_rating_0".equals(tag)) {
            return new BookdetailRatingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_rating is invalid. Received: " + tag);
        }
        // Entry 59, bookdetail_tag_item, is singular; entry 60's tags_item tag does not match this
        // case.
        case 59: {
          if ("layout/bookdetail_tag_item_0".equals(tag)) {
            return new BookdetailTagItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_tag_item is invalid. Received: " + tag);
        }
        // Entry 60, bookdetail_tags_item, builds BookdetailTagsItemBinding on an exact tag match.
        case 60: {
          if ("layout/bookdetail_tags_item_0".equals(tag)) {
            return new BookdetailTagsItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_tags_item is invalid. Received: " + tag);
        }
        // Entry 61, bookdetail_tap_to_retry: one accepted tag producing
        // BookdetailTapToRetryBinding.
        case 61: {
          if ("layout/bookdetail_tap_to_retry_0".equals(tag)) {
            return new BookdetailTapToRetryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_tap_to_retry is invalid. Received: " + tag);
        }
        // Entry 62, bookdetail_title, returns BookdetailTitleBinding; entry 63 is the separate
        // title_item layout.
        case 62: {
          if ("layout/bookdetail_title_0".equals(tag)) {
            return new BookdetailTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_title is invalid. Received: " + tag);
        }
        // Entry 63, bookdetail_title_item, yields BookdetailTitleItemBinding for its
        // default-folder tag.
        case 63: {
          if ("layout/bookdetail_title_item_0".equals(tag)) {
            return new BookdetailTitleItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_title_item is invalid. Received: " + tag);
        }
        // Entry 64, bookdetail_youtube, the last bookdetail layout, builds
        // BookdetailYoutubeBinding on an exact match.
        case 64: {
          if ("layout/bookdetail_youtube_0".equals(tag)) {
            return new BookdetailYoutubeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookdetail_youtube is invalid. Received: " + tag);
        }
        // Entry 65, bottom_action_bar_download_list: default-folder tag only, giving
        // BottomActionBarDownloadListBinding.
        case 65: {
          if ("layout/bottom_action_bar_download_list_0".equals(tag)) {
            return new BottomActionBarDownloadListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_action_bar_download_list is invalid. Received: " + tag);
        }
        // Entry 66, bottom_action_bar_edit_my_collection, returns
        // BottomActionBarEditMyCollectionBinding for its one accepted tag.
        case 66: {
          if ("layout/bottom_action_bar_edit_my_collection_0".equals(tag)) {
            return new BottomActionBarEditMyCollectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_action_bar_edit_my_collection is invalid. Received: " + tag);
        }
        // Entry 67, bottom_action_bar_my_shelf, builds BottomActionBarMyShelfBinding; any other
        // tag throws with the value received.
        case 67: {
          if ("layout/bottom_action_bar_my_shelf_0".equals(tag)) {
            return new BottomActionBarMyShelfBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_action_bar_my_shelf is invalid. Received: " + tag);
        }
        // Entry 68, bottom_menu_my_cart, is bound by StampAmountBinding when its default-folder
        // tag matches.
        case 68: {
          if ("layout/bottom_menu_my_cart_0".equals(tag)) {
            return new StampAmountBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_menu_my_cart is invalid. Received: " + tag);
        }
        // Entry 69, the cart stamp adapter item, yields BottomMenuMyCartStampAdapterItemBinding on
        // an exact match.
        case 69: {
          if ("layout/bottom_menu_my_cart_stamp_adapter_item_0".equals(tag)) {
            return new BottomMenuMyCartStampAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_menu_my_cart_stamp_adapter_item is invalid. Received: " + tag);
        }
        // Entry 70, buffet_banner_detail_subscribe_adapter_item, returns
        // BuffetBannerDetailSubscribeAdapterItemBinding for its tag.
        case 70: {
          if ("layout/buffet_banner_detail_subscribe_adapter_item_0".equals(tag)) {
            return new BuffetBannerDetailSubscribeAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for buffet_banner_detail_subscribe_adapter_item is invalid. Received: " + tag);
        }
        // Entry 71, the unsubscribe layout, is separate and bound by BuffetBannerDetailBinding;
        // its tag contains unsubscribe, so entry 70's tag fails here.
        case 71: {
          if ("layout/buffet_banner_detail_unsubscribe_adapter_item_0".equals(tag)) {
            return new BuffetBannerDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for buffet_banner_detail_unsubscribe_adapter_item is invalid. Received: " + tag);
        }
        // Entry 72, button_accept, is bound by LinkButtonBinding for its default-folder tag.
        case 72: {
          if ("layout/button_accept_0".equals(tag)) {
            return new LinkButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for button_accept is invalid. Received: " + tag);
        }
        // Entry 73, buttons: the tag must be exactly layout/buttons_0, so the einkbuttons tag of
        // entry 142 would not match here.
        case 73: {
          if ("layout/buttons_0".equals(tag)) {
            return new ButtonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for buttons is invalid. Received: " + tag);
        }
        // Entry 74, buydialoglayout, builds BuydialoglayoutBinding on its one accepted tag.
        case 74: {
          if ("layout/buydialoglayout_0".equals(tag)) {
            return new BuydialoglayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for buydialoglayout is invalid. Received: " + tag);
        }
        // Entry 75, category_date_filter_adapter_item, is bound by DateFilterBindingImpl for its
        // default-folder tag.
        case 75: {
          if ("layout/category_date_filter_adapter_item_0".equals(tag)) {
            return new DateFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for category_date_filter_adapter_item is invalid. Received: " + tag);
        }
        // Entry 76, category_list_view_group, returns CategoryListViewGroupBinding; any other tag
        // throws.
        case 76: {
          if ("layout/category_list_view_group_0".equals(tag)) {
            return new CategoryListViewGroupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for category_list_view_group is invalid. Received: " + tag);
        }
        // Entry 77, comment_author, yields CommentAuthorBinding for the exact default-folder tag.
        case 77: {
          if ("layout/comment_author_0".equals(tag)) {
            return new CommentAuthorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for comment_author is invalid. Received: " + tag);
        }
        // Entry 78, content_not_found, is bound by ContentNotFoundBindingImpl when the tag
        // matches.
        case 78: {
          if ("layout/content_not_found_0".equals(tag)) {
            return new ContentNotFoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_not_found is invalid. Received: " + tag);
        }
        // Entry 79, detail_cover_serie, builds DetailCoverSerieBinding for its one accepted tag.
        case 79: {
          if ("layout/detail_cover_serie_0".equals(tag)) {
            return new DetailCoverSerieBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_cover_serie is invalid. Received: " + tag);
        }
        // Entry 80, dialog_action, begins the dialog_ layouts, 80 through 133, each matched on its
        // own exact tag.
        case 80: {
          if ("layout/dialog_action_0".equals(tag)) {
            return new DialogActionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_action is invalid. Received: " + tag);
        }
        // Entry 81, dialog_add_and_delete_wish, returns DialogAddAndDeleteWishBinding on an exact
        // match.
        case 81: {
          if ("layout/dialog_add_and_delete_wish_0".equals(tag)) {
            return new DialogAddAndDeleteWishBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_and_delete_wish is invalid. Received: " + tag);
        }
        // Entry 82, dialog_alert_adult: default-folder tag only, giving DialogAlertAdultBinding.
        case 82: {
          if ("layout/dialog_alert_adult_0".equals(tag)) {
            return new DialogAlertAdultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_alert_adult is invalid. Received: " + tag);
        }
        // Entry 83, dialog_archive_action, builds DialogArchiveActionBinding; a mismatched tag is
        // quoted in the exception.
        case 83: {
          if ("layout/dialog_archive_action_0".equals(tag)) {
            return new DialogArchiveActionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_archive_action is invalid. Received: " + tag);
        }
        // Entry 84, dialog_button_follow, yields DialogButtonFollowBinding for its default-folder
        // tag.
        case 84: {
          if ("layout/dialog_button_follow_0".equals(tag)) {
            return new DialogButtonFollowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_button_follow is invalid. Received: " + tag);
        }
        // Entry 85, dialog_buy_all_series; its item layout at entry 86 has a longer tag and is
        // handled separately.
        case 85: {
          if ("layout/dialog_buy_all_series_0".equals(tag)) {
            return new DialogBuyAllSeriesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_buy_all_series is invalid. Received: " + tag);
        }
        // Entry 86, dialog_buy_all_series_item, returns DialogBuyAllSeriesItemBinding on an exact
        // match.
        case 86: {
          if ("layout/dialog_buy_all_series_item_0".equals(tag)) {
            return new DialogBuyAllSeriesItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_buy_all_series_item is invalid. Received: " + tag);
        }
        // Entry 87, dialog_buy_buffet, builds DialogBuyBuffetBinding for its one accepted tag.
        case 87: {
          if ("layout/dialog_buy_buffet_0".equals(tag)) {
            return new DialogBuyBuffetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_buy_buffet is invalid. Received: " + tag);
        }
        // Entry 88, dialog_buy_or_redeem_the_one, yields DialogBuyOrRedeemTheOneBinding when the
        // tag matches.
        case 88: {
          if ("layout/dialog_buy_or_redeem_the_one_0".equals(tag)) {
            return new DialogBuyOrRedeemTheOneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_buy_or_redeem_the_one is invalid. Received: " + tag);
        }
        // Entry 89, dialog_confirm_buy_with_the_one, returns DialogConfirmBuyWithTheOneBinding for
        // its default-folder tag.
        case 89: {
          if ("layout/dialog_confirm_buy_with_the_one_0".equals(tag)) {
            return new DialogConfirmBuyWithTheOneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_confirm_buy_with_the_one is invalid. Received: " + tag);
        }
        // Entry 90, dialog_confirm_password, is bound by RequestPasswordBinding; entry 117,
        // dialog_request_password, uses a different class.
        case 90: {
          if ("layout/dialog_confirm_password_0".equals(tag)) {
            return new RequestPasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_confirm_password is invalid. Received: " + tag);
        }
        // Entry 91, dialog_consent_agreement_list, builds DialogConsentAgreementListBinding on an
        // exact match.
        case 91: {
          if ("layout/dialog_consent_agreement_list_0".equals(tag)) {
            return new DialogConsentAgreementListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_consent_agreement_list is invalid. Received: " + tag);
        }
        // Entry 92, dialog_create_collection, is bound by CreateCollectionDialogBinding for its
        // default-folder tag.
        case 92: {
          if ("layout/dialog_create_collection_0".equals(tag)) {
            return new CreateCollectionDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_create_collection is invalid. Received: " + tag);
        }
        // Entry 93, dialog_eink_base_recyclerview, yields DialogEinkBaseRecyclerviewBinding;
        // eink_base_recyclerview at entry 137 is a separate layout.
        case 93: {
          if ("layout/dialog_eink_base_recyclerview_0".equals(tag)) {
            return new DialogEinkBaseRecyclerviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_eink_base_recyclerview is invalid. Received: " + tag);
        }
        // Entry 94, dialog_enter_gift_code, is bound by GiftCodeDialogBinding when its tag matches
        // exactly.
        case 94: {
          if ("layout/dialog_enter_gift_code_0".equals(tag)) {
            return new GiftCodeDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_enter_gift_code is invalid. Received: " + tag);
        }
        // Entry 95, dialog_fail_layout, returns DialogFailLayoutBinding for its one accepted tag.
        case 95: {
          if ("layout/dialog_fail_layout_0".equals(tag)) {
            return new DialogFailLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fail_layout is invalid. Received: " + tag);
        }
        // Entry 96, dialog_fragment_personalize, builds DialogFragmentPersonalizeBinding on an
        // exact match.
        case 96: {
          if ("layout/dialog_fragment_personalize_0".equals(tag)) {
            return new DialogFragmentPersonalizeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_personalize is invalid. Received: " + tag);
        }
        // Entry 97, dialog_fragment_with_title_layout, is bound by DialogBinding for its
        // default-folder tag.
        case 97: {
          if ("layout/dialog_fragment_with_title_layout_0".equals(tag)) {
            return new DialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_with_title_layout is invalid. Received: " + tag);
        }
        // Entry 98, dialog_fragment_write_comment, accepts only a tag from the layout-v11 folder.
        // A view tagged layout/dialog_fragment_write_comment_0 fails the comparison and throws. If
        // this layout moves to another folder, this string has to change with it.
        case 98: {
          if ("layout-v11/dialog_fragment_write_comment_0".equals(tag)) {
            return new DialogFragmentWriteCommentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_write_comment is invalid. Received: " + tag);
        }
        // Entry 99, dialog_get_sample_book, yields DialogGetSampleBookBinding for its
        // default-folder tag.
        case 99: {
          if ("layout/dialog_get_sample_book_0".equals(tag)) {
            return new DialogGetSampleBookBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_get_sample_book is invalid. Received: " + tag);
        }
        // Entry 100, dialog_loading, returns DialogLoadingBinding; the eink loading dialog is
        // entry 138.
        case 100: {
          if ("layout/dialog_loading_0".equals(tag)) {
            return new DialogLoadingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
        }
        // Entry 101, dialog_manage_book, is bound by BookManageDialogBindingImpl on an exact
        // match; the dialog_manage_book_ layouts at 102 to 105 have their own cases.
        case 101: {
          if ("layout/dialog_manage_book_0".equals(tag)) {
            return new BookManageDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_manage_book is invalid. Received: " + tag);
        }
        // Entry 102, dialog_manage_book_item_action, is bound by MediaItemBinding for its
        // default-folder tag.
        case 102: {
          if ("layout/dialog_manage_book_item_action_0".equals(tag)) {
            return new MediaItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_manage_book_item_action is invalid. Received: " + tag);
        }
        // Entry 103, dialog_manage_book_item_blank, builds DialogManageBookItemBlankBinding for
        // its one accepted tag.
        case 103: {
          if ("layout/dialog_manage_book_item_blank_0".equals(tag)) {
            return new DialogManageBookItemBlankBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_manage_book_item_blank is invalid. Received: " + tag);
        }
        // Entry 104, the create-collection recyclerview item, yields
        // DialogManageBookRecyclerviewItemCreateCollectionBinding on an exact match.
        case 104: {
          if ("layout/dialog_manage_book_recyclerview_item_create_collection_0".equals(tag)) {
            return new DialogManageBookRecyclerviewItemCreateCollectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_manage_book_recyclerview_item_create_collection is invalid. Received: " + tag);
        }
        // Entry 105, the select-collection recyclerview item, returns
        // DialogManageBookRecyclerviewItemSelectCollectionBinding for its tag.
        case 105: {
          if ("layout/dialog_manage_book_recyclerview_item_select_collection_0".equals(tag)) {
            return new DialogManageBookRecyclerviewItemSelectCollectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_manage_book_recyclerview_item_select_collection is invalid. Received: " + tag);
        }
        // Entry 106, dialog_manage_mycloud, builds DialogManageMycloudBinding; the two mycloud
        // action layouts follow as 107 and 108.
        case 106: {
          if ("layout/dialog_manage_mycloud_0".equals(tag)) {
            return new DialogManageMycloudBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_manage_mycloud is invalid. Received: " + tag);
        }
        // Entry 107, the delete-all-free action, yields
        // DialogManageMycloudDeleteAllFreeActionBinding for its default-folder tag.
        case 107: {
          if ("layout/dialog_manage_mycloud_delete_all_free_action_0".equals(tag)) {
            return new DialogManageMycloudDeleteAllFreeActionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_manage_mycloud_delete_all_free_action is invalid. Received: " + tag);
        }
        // Entry 108, the restore-all action, returns DialogManageMycloudRestoreAllActionBinding on
        // an exact match.
        case 108: {
          if ("layout/dialog_manage_mycloud_restore_all_action_0".equals(tag)) {
            return new DialogManageMycloudRestoreAllActionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_manage_mycloud_restore_all_action is invalid. Received: " + tag);
        }
        // Entry 109, dialog_meb_stamp_info, is bound by ArticleActionsBinding when its tag
        // matches.
        case 109: {
          if ("layout/dialog_meb_stamp_info_0".equals(tag)) {
            return new ArticleActionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_meb_stamp_info is invalid. Received: " + tag);
        }
        // Entry 110, dialog_multi_option_menu_item, is bound by InfoItemBinding for its one
        // accepted tag.
        case 110: {
          if ("layout/dialog_multi_option_menu_item_0".equals(tag)) {
            return new InfoItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_multi_option_menu_item is invalid. Received: " + tag);
        }
        // Entry 111, dialog_pay_flexible_price, is bound by PriceButtonsBinding on an exact match.
        case 111: {
          if ("layout/dialog_pay_flexible_price_0".equals(tag)) {
            return new PriceButtonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pay_flexible_price is invalid. Received: " + tag);
        }
        // Entry 112, dialog_picked_comment, builds DialogPickedCommentBinding for its
        // default-folder tag.
        case 112: {
          if ("layout/dialog_picked_comment_0".equals(tag)) {
            return new DialogPickedCommentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_picked_comment is invalid. Received: " + tag);
        }
        // Entry 113, dialog_popup_info_layout, returns DialogPopupInfoLayoutBinding; any other tag
        // throws.
        case 113: {
          if ("layout/dialog_popup_info_layout_0".equals(tag)) {
            return new DialogPopupInfoLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_popup_info_layout is invalid. Received: " + tag);
        }
        // Entry 114, dialog_preferred_reading_format, is bound by PreferredReadingFormatBinding
        // when the tag matches.
        case 114: {
          if ("layout/dialog_preferred_reading_format_0".equals(tag)) {
            return new PreferredReadingFormatBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_preferred_reading_format is invalid. Received: " + tag);
        }
        // Entry 115, dialog_promotion_sale_out, yields DialogPromotionSaleOutBinding for its one
        // accepted tag.
        case 115: {
          if ("layout/dialog_promotion_sale_out_0".equals(tag)) {
            return new DialogPromotionSaleOutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_promotion_sale_out is invalid. Received: " + tag);
        }
        // Entry 116, dialog_redeem_the_one_point_success, is bound by RedeemSuccessBinding on an
        // exact match.
        case 116: {
          if ("layout/dialog_redeem_the_one_point_success_0".equals(tag)) {
            return new RedeemSuccessBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_redeem_the_one_point_success is invalid. Received: " + tag);
        }
        // Entry 117, dialog_request_password, builds DialogRequestPasswordBinding for its
        // default-folder tag.
        case 117: {
          if ("layout/dialog_request_password_0".equals(tag)) {
            return new DialogRequestPasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_request_password is invalid. Received: " + tag);
        }
        // Entry 118, dialog_request_username, is bound by ForgetUsernameBinding when its tag
        // matches.
        case 118: {
          if ("layout/dialog_request_username_0".equals(tag)) {
            return new ForgetUsernameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_request_username is invalid. Received: " + tag);
        }
        // Entry 119, dialog_select_buy_book, returns DialogSelectBuyBookBinding for its one
        // accepted tag.
        case 119: {
          if ("layout/dialog_select_buy_book_0".equals(tag)) {
            return new DialogSelectBuyBookBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_buy_book is invalid. Received: " + tag);
        }
        // Entry 120, dialog_select_color, yields DialogSelectColorBinding on an exact match.
        case 120: {
          if ("layout/dialog_select_color_0".equals(tag)) {
            return new DialogSelectColorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_color is invalid. Received: " + tag);
        }
        // Entry 121, dialog_select_conflicts_collection, builds
        // DialogSelectConflictsCollectionBinding for its default-folder tag.
        case 121: {
          if ("layout/dialog_select_conflicts_collection_0".equals(tag)) {
            return new DialogSelectConflictsCollectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_conflicts_collection is invalid. Received: " + tag);
        }
        // Entry 122, dialog_share, is bound by ShareButtonsBinding when the tag matches exactly.
        case 122: {
          if ("layout/dialog_share_0".equals(tag)) {
            return new ShareButtonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_share is invalid. Received: " + tag);
        }
        // Entry 123, dialog_similar_book, is bound by ActionBannerBinding; its cell and page
        // layouts are entries 124 and 125.
        case 123: {
          if ("layout/dialog_similar_book_0".equals(tag)) {
            return new ActionBannerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_similar_book is invalid. Received: " + tag);
        }
        // Entry 124, dialog_similar_book_cell, yields DialogSimilarBookCellBinding for its one
        // accepted tag.
        case 124: {
          if ("layout/dialog_similar_book_cell_0".equals(tag)) {
            return new DialogSimilarBookCellBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_similar_book_cell is invalid. Received: " + tag);
        }
        // Entry 125, dialog_similar_book_page, returns DialogSimilarBookPageBinding on an exact
        // match.
        case 125: {
          if ("layout/dialog_similar_book_page_0".equals(tag)) {
            return new DialogSimilarBookPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_similar_book_page is invalid. Received: " + tag);
        }
        // Entry 126, dialog_subscribe; entry 127's tag adds _the_one and does not match here.
        case 126: {
          if ("layout/dialog_subscribe_0".equals(tag)) {
            return new DialogSubscribeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_subscribe is invalid. Received: " + tag);
        }
        // Entry 127, dialog_subscribe_the_one, is bound by BuyBookBindingImpl for its
        // default-folder tag.
        case 127: {
          if ("layout/dialog_subscribe_the_one_0".equals(tag)) {
            return new BuyBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_subscribe_the_one is invalid. Received: " + tag);
        }
        // Entry 128, dialog_success_layout, is matched only against its layout-v11 tag. Example: a
        // view tagged layout/dialog_success_layout_0 fails the equals and reaches the exception.
        case 128: {
          if ("layout-v11/dialog_success_layout_0".equals(tag)) {
            return new SuccessDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_success_layout is invalid. Received: " + tag);
        }
        // Entry 129, dialog_toc, builds DialogTocBinding; its item layout is entry 130.
        case 129: {
          if ("layout/dialog_toc_0".equals(tag)) {
            return new DialogTocBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_toc is invalid. Received: " + tag);
        }
        // Entry 130, dialog_toc_item, is bound by BookInfoBinding when the tag matches.
        case 130: {
          if ("layout/dialog_toc_item_0".equals(tag)) {
            return new BookInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_toc_item is invalid. Received: " + tag);
        }
        // Entry 131, dialog_transaction_failure, is bound by BuyOrRedeemDialogBinding for its one
        // accepted tag.
        case 131: {
          if ("layout/dialog_transaction_failure_0".equals(tag)) {
            return new BuyOrRedeemDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_transaction_failure is invalid. Received: " + tag);
        }
        // Entry 132, dialog_warning_data_usage, yields DialogWarningDataUsageBinding on an exact
        // match.
        case 132: {
          if ("layout/dialog_warning_data_usage_0".equals(tag)) {
            return new DialogWarningDataUsageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_warning_data_usage is invalid. Received: " + tag);
        }
        // Entry 133, dialog_zoom, the last dialog_ layout, returns DialogZoomBinding; the eink
        // zoom dialog is entry 139.
        case 133: {
          if ("layout/dialog_zoom_0".equals(tag)) {
            return new DialogZoomBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_zoom is invalid. Received: " + tag);
        }
        // Entry 134, discount_price_layout, builds DiscountPriceLayoutBinding for its
        // default-folder tag.
        case 134: {
          if ("layout/discount_price_layout_0".equals(tag)) {
            return new DiscountPriceLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for discount_price_layout is invalid. Received: " + tag);
        }
        // Entry 135, dotted_line_view, is bound by SingleViewBinding when the tag matches.
        case 135: {
          if ("layout/dotted_line_view_0".equals(tag)) {
            return new SingleViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dotted_line_view is invalid. Received: " + tag);
        }
        // Entry 136, edit_meb_stamp_dialog, is bound by MebStampDialogBinding for its one accepted
        // tag.
        case 136: {
          if ("layout/edit_meb_stamp_dialog_0".equals(tag)) {
            return new MebStampDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_meb_stamp_dialog is invalid. Received: " + tag);
        }
        // Entry 137, eink_base_recyclerview, is bound by PaginationBinding on an exact match.
        case 137: {
          if ("layout/eink_base_recyclerview_0".equals(tag)) {
            return new PaginationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for eink_base_recyclerview is invalid. Received: " + tag);
        }
        // Entry 138, eink_dialog_loading, yields EinkDialogLoadingBinding for its default-folder
        // tag.
        case 138: {
          if ("layout/eink_dialog_loading_0".equals(tag)) {
            return new EinkDialogLoadingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for eink_dialog_loading is invalid. Received: " + tag);
        }
        // Entry 139, eink_dialog_reader_view_zoom, returns EinkDialogReaderViewZoomBinding; any
        // other tag throws.
        case 139: {
          if ("layout/eink_dialog_reader_view_zoom_0".equals(tag)) {
            return new EinkDialogReaderViewZoomBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for eink_dialog_reader_view_zoom is invalid. Received: " + tag);
        }
        // Entry 140, eink_expire_date_badge_large, builds EinkExpireDateBadgeLargeBinding;
        // expire_date_badge is the separate entry 147.
        case 140: {
          if ("layout/eink_expire_date_badge_large_0".equals(tag)) {
            return new EinkExpireDateBadgeLargeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for eink_expire_date_badge_large is invalid. Received: " + tag);
        }
        // Entry 141, eink_myshelf_badge_large, yields EinkMyshelfBadgeLargeBinding for its one
        // accepted tag.
        case 141: {
          if ("layout/eink_myshelf_badge_large_0".equals(tag)) {
            return new EinkMyshelfBadgeLargeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for eink_myshelf_badge_large is invalid. Received: " + tag);
        }
        // Entry 142, einkbuttons, is bound by ReaderBinding when its tag matches exactly.
        case 142: {
          if ("layout/einkbuttons_0".equals(tag)) {
            return new ReaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for einkbuttons is invalid. Received: " + tag);
        }
        // Entry 143, empty_layout, returns EmptyLayoutBinding; entry 144, empty_view, has its own
        // tag.
        case 143: {
          if ("layout/empty_layout_0".equals(tag)) {
            return new EmptyLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_layout is invalid. Received: " + tag);
        }
        // Entry 144, empty_view, is bound by CommentsDialogBinding for its default-folder tag.
        case 144: {
          if ("layout/empty_view_0".equals(tag)) {
            return new CommentsDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_view is invalid. Received: " + tag);
        }
        // Entry 145, epubcontrollerlayout, builds EpubControllerLayoutBinding;
        // epubcontrollerlayouttablet is a separate entry, 146.
        case 145: {
          if ("layout/epubcontrollerlayout_0".equals(tag)) {
            return new EpubControllerLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for epubcontrollerlayout is invalid. Received: " + tag);
        }
        // Entry 146, epubcontrollerlayouttablet, yields EpubControllerLayoutTabletBinding for its
        // one accepted tag.
        case 146: {
          if ("layout/epubcontrollerlayouttablet_0".equals(tag)) {
            return new EpubControllerLayoutTabletBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for epubcontrollerlayouttablet is invalid. Received: " + tag);
        }
        // Entry 147, expire_date_badge, returns ExpireDateBadgeBinding on an exact match.
        case 147: {
          if ("layout/expire_date_badge_0".equals(tag)) {
            return new ExpireDateBadgeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for expire_date_badge is invalid. Received: " + tag);
        }
        // Entry 148, floating_action_bar_my_shelf, builds FloatingActionBarMyShelfBinding for its
        // default-folder tag.
        case 148: {
          if ("layout/floating_action_bar_my_shelf_0".equals(tag)) {
            return new FloatingActionBarMyShelfBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for floating_action_bar_my_shelf is invalid. Received: " + tag);
        }
        // Entry 149, floating_button_download, is bound by CardCounterBinding when the tag
        // matches.
        case 149: {
          if ("layout/floating_button_download_0".equals(tag)) {
            return new CardCounterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for floating_button_download is invalid. Received: " + tag);
        }
        // Entry 150, flow_layout_adapter_item, yields FlowLayoutAdapterItemBinding; entry 324 uses
        // a class named FlowLayoutBinding for a different layout.
        case 150: {
          if ("layout/flow_layout_adapter_item_0".equals(tag)) {
            return new FlowLayoutAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for flow_layout_adapter_item is invalid. Received: " + tag);
        }
        // Entry 151, fragment_advance_search, begins the fragment_ layouts, 151 through 190, each
        // with one default-folder tag.
        case 151: {
          if ("layout/fragment_advance_search_0".equals(tag)) {
            return new FragmentAdvanceSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_advance_search is invalid. Received: " + tag);
        }
        // Entry 152, fragment_advance_search_categories, builds
        // FragmentAdvanceSearchCategoriesBinding on an exact match.
        case 152: {
          if ("layout/fragment_advance_search_categories_0".equals(tag)) {
            return new FragmentAdvanceSearchCategoriesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_advance_search_categories is invalid. Received: " + tag);
        }
        // Entry 153, fragment_advance_search_category_groups, is bound by AdvanceSearchBindingImpl
        // for its tag.
        case 153: {
          if ("layout/fragment_advance_search_category_groups_0".equals(tag)) {
            return new AdvanceSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_advance_search_category_groups is invalid. Received: " + tag);
        }
        // Entry 154, fragment_advance_search_select_content_type, is bound by
        // AdvanceSearchBinding, a different class from entry 153's.
        case 154: {
          if ("layout/fragment_advance_search_select_content_type_0".equals(tag)) {
            return new AdvanceSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_advance_search_select_content_type is invalid. Received: " + tag);
        }
        // Entry 155, fragment_ar, returns FragmentArBinding for its one accepted tag.
        case 155: {
          if ("layout/fragment_ar_0".equals(tag)) {
            return new FragmentArBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ar is invalid. Received: " + tag);
        }
        // Entry 156, fragment_audio_book, yields FragmentAudioBookBinding; activity_audio_book at
        // entry 1 is a separate layout.
        case 156: {
          if ("layout/fragment_audio_book_0".equals(tag)) {
            return new FragmentAudioBookBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_audio_book is invalid. Received: " + tag);
        }
        // Entry 157, fragment_audio_book_chapter_list, is bound by AudioTocDialogBinding when the
        // tag matches.
        case 157: {
          if ("layout/fragment_audio_book_chapter_list_0".equals(tag)) {
            return new AudioTocDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_audio_book_chapter_list is invalid. Received: " + tag);
        }
        // Entry 158, fragment_base_my_book, is bound by MyBookShelfBinding for its default-folder
        // tag.
        case 158: {
          if ("layout/fragment_base_my_book_0".equals(tag)) {
            return new MyBookShelfBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base_my_book is invalid. Received: " + tag);
        }
        // Entry 159, fragment_book_detail_load_more, builds FragmentBookDetailLoadMoreBinding on
        // an exact match.
        case 159: {
          if ("layout/fragment_book_detail_load_more_0".equals(tag)) {
            return new FragmentBookDetailLoadMoreBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_detail_load_more is invalid. Received: " + tag);
        }
        // Entry 160, fragment_book_detail_pager, is bound by FragmentBookDetailPagerBindingImpl
        // for its tag.
        case 160: {
          if ("layout/fragment_book_detail_pager_0".equals(tag)) {
            return new FragmentBookDetailPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_detail_pager is invalid. Received: " + tag);
        }
        // Entry 161, fragment_book_detail_root_layout, returns
        // FragmentBookDetailRootLayoutBindingImpl when the tag matches.
        case 161: {
          if ("layout/fragment_book_detail_root_layout_0".equals(tag)) {
            return new FragmentBookDetailRootLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_detail_root_layout is invalid. Received: " + tag);
        }
        // Entry 162, fragment_book_detail_tap_to_retry, yields
        // FragmentBookDetailTapToRetryBinding; the other tap-to-retry layouts have their own
        // entries.
        case 162: {
          if ("layout/fragment_book_detail_tap_to_retry_0".equals(tag)) {
            return new FragmentBookDetailTapToRetryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_detail_tap_to_retry is invalid. Received: " + tag);
        }
        // Entry 163, fragment_change_password, is bound by ChangePasswordBinding for its one
        // accepted tag.
        case 163: {
          if ("layout/fragment_change_password_0".equals(tag)) {
            return new ChangePasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
        }
        // Entry 164, fragment_collapsing_app_bar, builds FragmentCollapsingAppBarBinding on an
        // exact match.
        case 164: {
          if ("layout/fragment_collapsing_app_bar_0".equals(tag)) {
            return new FragmentCollapsingAppBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_collapsing_app_bar is invalid. Received: " + tag);
        }
        // Entry 165, fragment_contact_root, returns FragmentContactRootBinding;
        // toolbar_contact_root is entry 339.
        case 165: {
          if ("layout/fragment_contact_root_0".equals(tag)) {
            return new FragmentContactRootBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_root is invalid. Received: " + tag);
        }
        // Entry 166, fragment_detail_series, yields FragmentDetailSeriesBinding for its
        // default-folder tag.
        case 166: {
          if ("layout/fragment_detail_series_0".equals(tag)) {
            return new FragmentDetailSeriesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_series is invalid. Received: " + tag);
        }
        // Entry 167, fragment_download_list, builds FragmentDownloadListBinding when the tag
        // matches.
        case 167: {
          if ("layout/fragment_download_list_0".equals(tag)) {
            return new FragmentDownloadListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_download_list is invalid. Received: " + tag);
        }
        // Entry 168, fragment_edit_mylist, is bound by EditFollowBinding for its one accepted tag.
        case 168: {
          if ("layout/fragment_edit_mylist_0".equals(tag)) {
            return new EditFollowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_mylist is invalid. Received: " + tag);
        }
        // Entry 169, fragment_edit_profile, is bound by EditProfileBinding on an exact match.
        case 169: {
          if ("layout/fragment_edit_profile_0".equals(tag)) {
            return new EditProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_profile is invalid. Received: " + tag);
        }
        // Entry 170, fragment_my_cloud, is bound by ContentLoadingBinding for its default-folder
        // tag.
        case 170: {
          if ("layout/fragment_my_cloud_0".equals(tag)) {
            return new ContentLoadingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_cloud is invalid. Received: " + tag);
        }
        // Entry 171, fragment_my_collection, returns FragmentMyCollectionBinding; any other tag
        // throws.
        case 171: {
          if ("layout/fragment_my_collection_0".equals(tag)) {
            return new FragmentMyCollectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_collection is invalid. Received: " + tag);
        }
        // Entry 172, fragment_my_list_main, yields FragmentMyListMainBinding when the tag matches.
        case 172: {
          if ("layout/fragment_my_list_main_0".equals(tag)) {
            return new FragmentMyListMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_list_main is invalid. Received: " + tag);
        }
        // Entry 173, fragment_newsfeed_popup_view_pager, is bound by NewsFeedPopupBinding for its
        // one accepted tag.
        case 173: {
          if ("layout/fragment_newsfeed_popup_view_pager_0".equals(tag)) {
            return new NewsFeedPopupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_newsfeed_popup_view_pager is invalid. Received: " + tag);
        }
        // Entry 174, fragment_non_swipable_view_pager_content, is bound by ViewPagerBinding;
        // fragment_view_pager_content at entry 188 is a separate layout.
        case 174: {
          if ("layout/fragment_non_swipable_view_pager_content_0".equals(tag)) {
            return new ViewPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_non_swipable_view_pager_content is invalid. Received: " + tag);
        }
        // Entry 175, fragment_notification_list, is bound by NotificationListBinding on an exact
        // match.
        case 175: {
          if ("layout/fragment_notification_list_0".equals(tag)) {
            return new NotificationListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification_list is invalid. Received: " + tag);
        }
        // Entry 176, fragment_notification_settings, builds FragmentNotificationSettingsBinding;
        // activity_notification_settings is entry 6.
        case 176: {
          if ("layout/fragment_notification_settings_0".equals(tag)) {
            return new FragmentNotificationSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification_settings is invalid. Received: " + tag);
        }
        // Entry 177, fragment_recycler_view, is bound by FragmentRecyclerViewBindingImpl; the tags
        // of 178 and 179 extend this name and do not match here.
        case 177: {
          if ("layout/fragment_recycler_view_0".equals(tag)) {
            return new FragmentRecyclerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recycler_view is invalid. Received: " + tag);
        }
        // Entry 178, fragment_recycler_view_card_background, yields
        // FragmentRecyclerViewCardBackgroundBinding for its tag.
        case 178: {
          if ("layout/fragment_recycler_view_card_background_0".equals(tag)) {
            return new FragmentRecyclerViewCardBackgroundBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recycler_view_card_background is invalid. Received: " + tag);
        }
        // Entry 179, fragment_recycler_view_with_title, returns
        // FragmentRecyclerViewWithTitleBinding on an exact match.
        case 179: {
          if ("layout/fragment_recycler_view_with_title_0".equals(tag)) {
            return new FragmentRecyclerViewWithTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recycler_view_with_title is invalid. Received: " + tag);
        }
        // Entry 180, fragment_register_account, is bound by CreateUserBindingImpl, not by the
        // ActivityCreateUserBindingImpl of entry 3.
        case 180: {
          if ("layout/fragment_register_account_0".equals(tag)) {
            return new CreateUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register_account is invalid. Received: " + tag);
        }
        // Entry 181, fragment_see_all_shortcut, builds FragmentSeeAllShortcutBinding for its
        // default-folder tag.
        case 181: {
          if ("layout/fragment_see_all_shortcut_0".equals(tag)) {
            return new FragmentSeeAllShortcutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_see_all_shortcut is invalid. Received: " + tag);
        }
        // Entry 182, fragment_setting, yields FragmentSettingBinding; entry 183's tag adds
        // _shortcut and fails here.
        case 182: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        // Entry 183, fragment_setting_shortcut, is bound by SettingShortcutBinding when the tag
        // matches.
        case 183: {
          if ("layout/fragment_setting_shortcut_0".equals(tag)) {
            return new SettingShortcutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_shortcut is invalid. Received: " + tag);
        }
        // Entry 184, fragment_simple_recycler_view, returns FragmentSimpleRecyclerViewBinding for
        // its one accepted tag.
        case 184: {
          if ("layout/fragment_simple_recycler_view_0".equals(tag)) {
            return new FragmentSimpleRecyclerViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_simple_recycler_view is invalid. Received: " + tag);
        }
        // Entry 185, fragment_store_search_tag, builds FragmentStoreSearchTagBinding on an exact
        // match.
        case 185: {
          if ("layout/fragment_store_search_tag_0".equals(tag)) {
            return new FragmentStoreSearchTagBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_store_search_tag is invalid. Received: " + tag);
        }
        // Entry 186, fragment_store_single_search, is bound by StoreSearchBinding for its
        // default-folder tag.
        case 186: {
          if ("layout/fragment_store_single_search_0".equals(tag)) {
            return new StoreSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_store_single_search is invalid. Received: " + tag);
        }
        // Entry 187, fragment_tag, is bound by MyReviewListBinding when its tag matches exactly.
        case 187: {
          if ("layout/fragment_tag_0".equals(tag)) {
            return new MyReviewListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tag is invalid. Received: " + tag);
        }
        // Entry 188, fragment_view_pager_content, is bound by StateViewPagerBinding for its one
        // accepted tag.
        case 188: {
          if ("layout/fragment_view_pager_content_0".equals(tag)) {
            return new StateViewPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_view_pager_content is invalid. Received: " + tag);
        }
        // Entry 189, fragment_webview, is bound by TapToRetryWebViewBinding on an exact match.
        case 189: {
          if ("layout/fragment_webview_0".equals(tag)) {
            return new TapToRetryWebViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
        }
        // Entry 190, fragment_with_view_pager, the last fragment_ layout, yields
        // FragmentWithViewPagerBinding.
        case 190: {
          if ("layout/fragment_with_view_pager_0".equals(tag)) {
            return new FragmentWithViewPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_with_view_pager is invalid. Received: " + tag);
        }
        // Entry 191, item_divider, is bound by ItemDividerBindingImpl; bookdetail_divider at entry
        // 34 is a separate layout.
        case 191: {
          if ("layout/item_divider_0".equals(tag)) {
            return new ItemDividerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_divider is invalid. Received: " + tag);
        }
        // Entry 192, layout_assign_tag_item, builds LayoutAssignTagItemBinding for its
        // default-folder tag; the tag starts with the folder name layout/ followed by a layout
        // name that itself starts with layout_.
        case 192: {
          if ("layout/layout_assign_tag_item_0".equals(tag)) {
            return new LayoutAssignTagItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_assign_tag_item is invalid. Received: " + tag);
        }
        // Entry 193, layout_loadmore_progress, returns LayoutLoadmoreProgressBinding when the tag
        // matches.
        case 193: {
          if ("layout/layout_loadmore_progress_0".equals(tag)) {
            return new LayoutLoadmoreProgressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_loadmore_progress is invalid. Received: " + tag);
        }
        // Entry 194, layout_my_assigned_tag_item, is bound by BookTagsBinding for its one accepted
        // tag.
        case 194: {
          if ("layout/layout_my_assigned_tag_item_0".equals(tag)) {
            return new BookTagsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_my_assigned_tag_item is invalid. Received: " + tag);
        }
        // Entry 195, layout_mytag_recommended_tag_item, is bound by ProfileItemBinding on an exact
        // match.
        case 195: {
          if ("layout/layout_mytag_recommended_tag_item_0".equals(tag)) {
            return new ProfileItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_mytag_recommended_tag_item is invalid. Received: " + tag);
        }
        // Entry 196, layout_not_found_content_cell, yields LayoutNotFoundContentCellBinding for
        // its default-folder tag.
        case 196: {
          if ("layout/layout_not_found_content_cell_0".equals(tag)) {
            return new LayoutNotFoundContentCellBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_not_found_content_cell is invalid. Received: " + tag);
        }
        // Entry 197, layout_store_search_assign_tag_item, is bound by TextRowBinding when the tag
        // matches.
        case 197: {
          if ("layout/layout_store_search_assign_tag_item_0".equals(tag)) {
            return new TextRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_store_search_assign_tag_item is invalid. Received: " + tag);
        }
        // Entry 198, layout_store_tag_item, builds LayoutStoreTagItemBinding; any other tag throws
        // with the value received.
        case 198: {
          if ("layout/layout_store_tag_item_0".equals(tag)) {
            return new LayoutStoreTagItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_store_tag_item is invalid. Received: " + tag);
        }
        // Entry 199, layout_top_assigned_tag_item, is bound by SingleTextBinding for its one
        // accepted tag.
        case 199: {
          if ("layout/layout_top_assigned_tag_item_0".equals(tag)) {
            return new SingleTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_top_assigned_tag_item is invalid. Received: " + tag);
        }
        // Entry 200, limit_time_badge, is bound by TitleTextBinding on an exact match.
        case 200: {
          if ("layout/limit_time_badge_0".equals(tag)) {
            return new TitleTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for limit_time_badge is invalid. Received: " + tag);
        }
        // Entry 201, list_dialog_recycler_view_layout, is bound by RecyclerViewBinding for its
        // default-folder tag.
        case 201: {
          if ("layout/list_dialog_recycler_view_layout_0".equals(tag)) {
            return new RecyclerViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_dialog_recycler_view_layout is invalid. Received: " + tag);
        }
        // Entry 202, list_popup_dialog_view, returns ListPopupDialogViewBinding when the tag
        // matches.
        case 202: {
          if ("layout/list_popup_dialog_view_0".equals(tag)) {
            return new ListPopupDialogViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_popup_dialog_view is invalid. Received: " + tag);
        }
        // Entry 203, loading_indicator, is bound by LoadingIndicatorBindingImpl for its one
        // accepted tag.
        case 203: {
          if ("layout/loading_indicator_0".equals(tag)) {
            return new LoadingIndicatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loading_indicator is invalid. Received: " + tag);
        }
        // Entry 204, loading_spinner, yields LoadingSpinnerBinding; the with_background tag of
        // entry 205 does not match here.
        case 204: {
          if ("layout/loading_spinner_0".equals(tag)) {
            return new LoadingSpinnerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for loading_spinner is invalid. Received: " + tag);
        }
        // Entry 205, loading_spinner_with_background, builds LoadingSpinnerWithBackgroundBinding
        // on an exact match.
        case 205: {
          if ("layout/loading_spinner_with_background_0".equals(tag)) {
            return new LoadingSpinnerWithBackgroundBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for loading_spinner_with_background is invalid. Received: " + tag);
        }
        // Entry 206, main, is bound by LoginBinding; its tag layout/main_0 is distinct from
        // activity_main's at entry 5.
        case 206: {
          if ("layout/main_0".equals(tag)) {
            return new LoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for main is invalid. Received: " + tag);
        }
        // Entry 207, main_login, returns MainLoginBinding for its default-folder tag.
        case 207: {
          if ("layout/main_login_0".equals(tag)) {
            return new MainLoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for main_login is invalid. Received: " + tag);
        }
        // Entry 208, manage_storage_file_dialog_layout, yields
        // ManageStorageFileDialogLayoutBinding when the tag matches.
        case 208: {
          if ("layout/manage_storage_file_dialog_layout_0".equals(tag)) {
            return new ManageStorageFileDialogLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for manage_storage_file_dialog_layout is invalid. Received: " + tag);
        }
        // Entry 209, mebfbreaderlayout, is bound by EpubReaderBinding for its one accepted tag.
        case 209: {
          if ("layout/mebfbreaderlayout_0".equals(tag)) {
            return new EpubReaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mebfbreaderlayout is invalid. Received: " + tag);
        }
        // Entry 210, mebfbreaderlayouttablet, builds MebFBReaderLayoutTabletBinding; it is a
        // separate layout, not a folder variant of entry 209.
        case 210: {
          if ("layout/mebfbreaderlayouttablet_0".equals(tag)) {
            return new MebFBReaderLayoutTabletBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mebfbreaderlayouttablet is invalid. Received: " + tag);
        }
        // Entry 211, move_storage_file_dialog_layout, returns MoveStorageFileDialogLayoutBinding
        // on an exact match.
        case 211: {
          if ("layout/move_storage_file_dialog_layout_0".equals(tag)) {
            return new MoveStorageFileDialogLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for move_storage_file_dialog_layout is invalid. Received: " + tag);
        }
        // Entry 212, my_assigned_tag_section_header, is bound by TagItemBinding for its
        // default-folder tag.
        case 212: {
          if ("layout/my_assigned_tag_section_header_0".equals(tag)) {
            return new TagItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for my_assigned_tag_section_header is invalid. Received: " + tag);
        }
        // Entry 213, my_cart_text_info_layout, yields MyCartTextInfoLayoutBinding when the tag
        // matches.
        case 213: {
          if ("layout/my_cart_text_info_layout_0".equals(tag)) {
            return new MyCartTextInfoLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for my_cart_text_info_layout is invalid. Received: " + tag);
        }
        // Entry 214, my_cart_text_warning_layout, is bound by TextBinding; entry 285 uses
        // TextBindingImpl for a different layout.
        case 214: {
          if ("layout/my_cart_text_warning_layout_0".equals(tag)) {
            return new TextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for my_cart_text_warning_layout is invalid. Received: " + tag);
        }
        // Entry 215, mycart_show_hide_textview_adapteritem, is bound by MyCartSeeAllBinding for
        // its one accepted tag.
        case 215: {
          if ("layout/mycart_show_hide_textview_adapteritem_0".equals(tag)) {
            return new MyCartSeeAllBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mycart_show_hide_textview_adapteritem is invalid. Received: " + tag);
        }
        // Entry 216, mycartlayout, accepts only its layout-v11 tag. Example: a view tagged
        // layout/mycartlayout_0 fails the comparison and throws, while layout-v11/mycartlayout_0
        // returns MycartLayoutBinding.
        case 216: {
          if ("layout-v11/mycartlayout_0".equals(tag)) {
            return new MycartLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mycartlayout is invalid. Received: " + tag);
        }
        // Entry 217, myshelf_badge, is bound by BadgeBinding for its default-folder tag.
        case 217: {
          if ("layout/myshelf_badge_0".equals(tag)) {
            return new BadgeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for myshelf_badge is invalid. Received: " + tag);
        }
        // Entry 218, new_store_banner_adapter_item, begins the new_store_ layouts, 218 through
        // 226.
        case 218: {
          if ("layout/new_store_banner_adapter_item_0".equals(tag)) {
            return new NewStoreBannerAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for new_store_banner_adapter_item is invalid. Received: " + tag);
        }
        // Entry 219, new_store_book_cell_adapter_item, is bound by BookCellItemBinding when the
        // tag matches.
        case 219: {
          if ("layout/new_store_book_cell_adapter_item_0".equals(tag)) {
            return new BookCellItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for new_store_book_cell_adapter_item is invalid. Received: " + tag);
        }
        // Entry 220, new_store_group_book_cell_adapter_item, is bound by BookGroupCellBinding on
        // an exact match.
        case 220: {
          if ("layout/new_store_group_book_cell_adapter_item_0".equals(tag)) {
            return new BookGroupCellBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for new_store_group_book_cell_adapter_item is invalid. Received: " + tag);
        }
        // Entry 221, new_store_loading_book_cell_adapter_item, builds
        // NewStoreLoadingBookCellAdapterItemBinding for its default-folder tag.
        case 221: {
          if ("layout/new_store_loading_book_cell_adapter_item_0".equals(tag)) {
            return new NewStoreLoadingBookCellAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for new_store_loading_book_cell_adapter_item is invalid. Received: " + tag);
        }
        // Entry 222, new_store_menu_hit_adapter_item, is bound by MenuItemBinding for its one
        // accepted tag.
        case 222: {
          if ("layout/new_store_menu_hit_adapter_item_0".equals(tag)) {
            return new MenuItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for new_store_menu_hit_adapter_item is invalid. Received: " + tag);
        }
        // Entry 223, new_store_mini_banner_adapter_item, is bound by MiniBannerBinding when the
        // tag matches.
        case 223: {
          if ("layout/new_store_mini_banner_adapter_item_0".equals(tag)) {
            return new MiniBannerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for new_store_mini_banner_adapter_item is invalid. Received: " + tag);
        }
        // Entry 224, new_store_promotion_book_cell_adapter_item, yields
        // NewStorePromotionBookCellAdapterItemBinding on an exact match.
        case 224: {
          if ("layout/new_store_promotion_book_cell_adapter_item_0".equals(tag)) {
            return new NewStorePromotionBookCellAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for new_store_promotion_book_cell_adapter_item is invalid. Received: " + tag);
        }
        // Entry 225, the campaign cell, is bound by CampaignCellBinding; the not_start layout is
        // entry 226 with a longer tag.
        case 225: {
          if ("layout/new_store_promotion_campaign_cell_adapter_item_0".equals(tag)) {
            return new CampaignCellBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for new_store_promotion_campaign_cell_adapter_item is invalid. Received: " + tag);
        }
        // Entry 226, new_store_promotion_campaign_not_start_cell_adapter_item, is bound by
        // PromotionCellBinding for its tag.
        case 226: {
          if ("layout/new_store_promotion_campaign_not_start_cell_adapter_item_0".equals(tag)) {
            return new PromotionCellBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for new_store_promotion_campaign_not_start_cell_adapter_item is invalid. Received: " + tag);
        }
        // Entry 227, newmycartlayout, is bound by MyCartBinding for its default-folder tag, unlike
        // entry 216, which needs layout-v11.
        case 227: {
          if ("layout/newmycartlayout_0".equals(tag)) {
            return new MyCartBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for newmycartlayout is invalid. Received: " + tag);
        }
        // Entry 228, newmycartrowlayout, is bound by MyCartItemBinding when the tag matches.
        case 228: {
          if ("layout/newmycartrowlayout_0".equals(tag)) {
            return new MyCartItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for newmycartrowlayout is invalid. Received: " + tag);
        }
        // Entry 229, normal_price_layout, builds NormalPriceLayoutBinding; discount_price_layout
        // is entry 134.
        case 229: {
          if ("layout/normal_price_layout_0".equals(tag)) {
            return new NormalPriceLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for normal_price_layout is invalid. Received: " + tag);
        }
        // Entry 230, pay_with_meb_coin_dialog, returns PayWithMebCoinDialogBinding on an exact
        // match.
        case 230: {
          if ("layout/pay_with_meb_coin_dialog_0".equals(tag)) {
            return new PayWithMebCoinDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_with_meb_coin_dialog is invalid. Received: " + tag);
        }
        // Entry 231, picked_comment, is bound by PickedCommentBinding3; entry 252 uses
        // PickedCommentBinding for another layout.
        case 231: {
          if ("layout/picked_comment_0".equals(tag)) {
            return new PickedCommentBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for picked_comment is invalid. Received: " + tag);
        }
        // Entry 232, picked_comment_detail, is bound by RatingItemBinding for its default-folder
        // tag.
        case 232: {
          if ("layout/picked_comment_detail_0".equals(tag)) {
            return new RatingItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for picked_comment_detail is invalid. Received: " + tag);
        }
        // Entry 233, picked_comment_loading_adapter_item, yields
        // PickedCommentLoadingAdapterItemBinding when the tag matches.
        case 233: {
          if ("layout/picked_comment_loading_adapter_item_0".equals(tag)) {
            return new PickedCommentLoadingAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for picked_comment_loading_adapter_item is invalid. Received: " + tag);
        }
        // Entry 234, picked_comment_tablet, builds PickedCommentTabletBinding; it is a separate
        // layout, not a layout-sw600dp variant of entry 231.
        case 234: {
          if ("layout/picked_comment_tablet_0".equals(tag)) {
            return new PickedCommentTabletBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for picked_comment_tablet is invalid. Received: " + tag);
        }
        // Entry 235, picked_comment_tap_to_retry_adapter_item, returns
        // PickedCommentTapToRetryAdapterItemBinding on an exact match.
        case 235: {
          if ("layout/picked_comment_tap_to_retry_adapter_item_0".equals(tag)) {
            return new PickedCommentTapToRetryAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for picked_comment_tap_to_retry_adapter_item is invalid. Received: " + tag);
        }
        // Entry 236, rating_only_recyclerview, builds RatingOnlyRecyclerviewBinding for its one
        // accepted tag.
        case 236: {
          if ("layout/rating_only_recyclerview_0".equals(tag)) {
            return new RatingOnlyRecyclerviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rating_only_recyclerview is invalid. Received: " + tag);
        }
        // Entry 237, reader_bookmark_layout, yields ReaderBookmarkLayoutBinding; its recycler item
        // layout is entry 238.
        case 237: {
          if ("layout/reader_bookmark_layout_0".equals(tag)) {
            return new ReaderBookmarkLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for reader_bookmark_layout is invalid. Received: " + tag);
        }
        // Entry 238, reader_bookmark_recycler_item_layout, is bound by SearchInputBinding when the
        // tag matches.
        case 238: {
          if ("layout/reader_bookmark_recycler_item_layout_0".equals(tag)) {
            return new SearchInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for reader_bookmark_recycler_item_layout is invalid. Received: " + tag);
        }
        // Entry 239, reader_end_of_book_back_to_shelf_layout, is bound by RoundButtonBinding; the
        // reader_end_of_book_ layouts run from 239 to 245.
        case 239: {
          if ("layout/reader_end_of_book_back_to_shelf_layout_0".equals(tag)) {
            return new RoundButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for reader_end_of_book_back_to_shelf_layout is invalid. Received: " + tag);
        }
        // Entry 240, reader_end_of_book_follow_layout, builds ReaderEndOfBookFollowLayoutBinding
        // for its default-folder tag.
        case 240: {
          if ("layout/reader_end_of_book_follow_layout_0".equals(tag)) {
            return new ReaderEndOfBookFollowLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for reader_end_of_book_follow_layout is invalid. Received: " + tag);
        }
        // Entry 241, the go_to_book item layout, is bound by BookCoverBinding on an exact match.
        case 241: {
          if ("layout/reader_end_of_book_go_to_book_item_layout_0".equals(tag)) {
            return new BookCoverBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for reader_end_of_book_go_to_book_item_layout is invalid. Received: " + tag);
        }
        // Entry 242, reader_end_of_book_go_to_cover_layout, yields
        // ReaderEndOfBookGoToCoverLayoutBinding for its one accepted tag.
        case 242: {
          if ("layout/reader_end_of_book_go_to_cover_layout_0".equals(tag)) {
            return new ReaderEndOfBookGoToCoverLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for reader_end_of_book_go_to_cover_layout is invalid. Received: " + tag);
        }
        // Entry 243, the horizontal list layout, is bound by RecyclerSectionBinding when the tag
        // matches.
        case 243: {
          if ("layout/reader_end_of_book_horizontal_list_layout_0".equals(tag)) {
            return new RecyclerSectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for reader_end_of_book_horizontal_list_layout is invalid. Received: " + tag);
        }
        // Entry 244, reader_end_of_book_item_layout, returns ReaderEndOfBookItemLayoutBinding; any
        // other tag throws.
        case 244: {
          if ("layout/reader_end_of_book_item_layout_0".equals(tag)) {
            return new ReaderEndOfBookItemLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for reader_end_of_book_item_layout is invalid. Received: " + tag);
        }
        // Entry 245, reader_end_of_book_review_layout, builds ReaderEndOfBookReviewLayoutBinding
        // on an exact match.
        case 245: {
          if ("layout/reader_end_of_book_review_layout_0".equals(tag)) {
            return new ReaderEndOfBookReviewLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for reader_end_of_book_review_layout is invalid. Received: " + tag);
        }
        // Entry 246, reader_theme_selector_view, is bound by ThemeSettingsBinding for its
        // default-folder tag.
        case 246: {
          if ("layout/reader_theme_selector_view_0".equals(tag)) {
            return new ThemeSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for reader_theme_selector_view is invalid. Received: " + tag);
        }
        // Entry 247, recycler_item_comment_menu, yields RecyclerItemCommentMenuBinding; the
        // recycler_item_ layouts run to 253.
        case 247: {
          if ("layout/recycler_item_comment_menu_0".equals(tag)) {
            return new RecyclerItemCommentMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_comment_menu is invalid. Received: " + tag);
        }
        // Entry 248, recycler_item_default_list_popup_layout, builds
        // RecyclerItemDefaultListPopupLayoutBinding when the tag matches.
        case 248: {
          if ("layout/recycler_item_default_list_popup_layout_0".equals(tag)) {
            return new RecyclerItemDefaultListPopupLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_default_list_popup_layout is invalid. Received: " + tag);
        }
        // Entry 249, recycler_item_picked_comment_cache, is bound by PickedCommentsBinding for its
        // one accepted tag.
        case 249: {
          if ("layout/recycler_item_picked_comment_cache_0".equals(tag)) {
            return new PickedCommentsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_picked_comment_cache is invalid. Received: " + tag);
        }
        // Entry 250, recycler_item_see_all_picked_comment, returns
        // RecyclerItemSeeAllPickedCommentBinding; the _tablet tag of entry 251 does not match
        // here.
        case 250: {
          if ("layout/recycler_item_see_all_picked_comment_0".equals(tag)) {
            return new RecyclerItemSeeAllPickedCommentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_see_all_picked_comment is invalid. Received: " + tag);
        }
        // Entry 251, the tablet see-all picked comment item, is bound by ReviewItemBinding on an
        // exact match.
        case 251: {
          if ("layout/recycler_item_see_all_picked_comment_tablet_0".equals(tag)) {
            return new ReviewItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_see_all_picked_comment_tablet is invalid. Received: " + tag);
        }
        // Entry 252, the tablet tap-to-retry picked comment item, is bound by PickedCommentBinding
        // for its tag.
        case 252: {
          if ("layout/recycler_item_see_all_tap_to_retry_picked_comment_tablet_0".equals(tag)) {
            return new PickedCommentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_see_all_tap_to_retry_picked_comment_tablet is invalid. Received: " + tag);
        }
        // Entry 253, recycler_item_toc, is bound by ItemTextBinding; dialog_toc_item at entry 130
        // is a different layout.
        case 253: {
          if ("layout/recycler_item_toc_0".equals(tag)) {
            return new ItemTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_toc is invalid. Received: " + tag);
        }
        // Entry 254, recycler_view_item_my_cloud_back_list, is bound by LinkTextBinding for its
        // default-folder tag; the recycler_view_item_ layouts run to 266.
        case 254: {
          if ("layout/recycler_view_item_my_cloud_back_list_0".equals(tag)) {
            return new LinkTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_my_cloud_back_list is invalid. Received: " + tag);
        }
        // Entry 255, recycler_view_item_my_cloud_book_list, builds
        // RecyclerViewItemMyCloudBookListBinding when the tag matches.
        case 255: {
          if ("layout/recycler_view_item_my_cloud_book_list_0".equals(tag)) {
            return new RecyclerViewItemMyCloudBookListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_my_cloud_book_list is invalid. Received: " + tag);
        }
        // Entry 256, the my_cloud book pack list item, is bound by CoverItemBinding on an exact
        // match.
        case 256: {
          if ("layout/recycler_view_item_my_cloud_book_pack_list_0".equals(tag)) {
            return new CoverItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_my_cloud_book_pack_list is invalid. Received: " + tag);
        }
        // Entry 257, recycler_view_item_my_shelf_back_grid, yields
        // RecyclerViewItemMyShelfBackGridBinding for its one accepted tag.
        case 257: {
          if ("layout/recycler_view_item_my_shelf_back_grid_0".equals(tag)) {
            return new RecyclerViewItemMyShelfBackGridBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_my_shelf_back_grid is invalid. Received: " + tag);
        }
        // Entry 258, the my_shelf back list item, is bound by ThemedLinkBinding; only grid versus
        // list separates its tag from entry 257's.
        case 258: {
          if ("layout/recycler_view_item_my_shelf_back_list_0".equals(tag)) {
            return new ThemedLinkBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_my_shelf_back_list is invalid. Received: " + tag);
        }
        // Entry 259, recycler_view_item_my_shelf_book_grid, builds
        // RecyclerViewItemMyShelfBookGridBinding for its default-folder tag.
        case 259: {
          if ("layout/recycler_view_item_my_shelf_book_grid_0".equals(tag)) {
            return new RecyclerViewItemMyShelfBookGridBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_my_shelf_book_grid is invalid. Received: " + tag);
        }
        // Entry 260, the my_shelf book large cover item, returns
        // RecyclerViewItemMyShelfBookLargeCoverBinding when the tag matches.
        case 260: {
          if ("layout/recycler_view_item_my_shelf_book_large_cover_0".equals(tag)) {
            return new RecyclerViewItemMyShelfBookLargeCoverBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_my_shelf_book_large_cover is invalid. Received: " + tag);
        }
        // Entry 261, the my_shelf book list item, is bound by ShelfItemBinding on an exact match.
        case 261: {
          if ("layout/recycler_view_item_my_shelf_book_list_0".equals(tag)) {
            return new ShelfItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_my_shelf_book_list is invalid. Received: " + tag);
        }
        // Entry 262, the my_shelf book pack grid item, is bound by MyShelfItemBinding for its one
        // accepted tag.
        case 262: {
          if ("layout/recycler_view_item_my_shelf_book_pack_grid_0".equals(tag)) {
            return new MyShelfItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_my_shelf_book_pack_grid is invalid. Received: " + tag);
        }
        // Entry 263, the book pack large cover item, yields
        // RecyclerViewItemMyShelfBookPackLargeCoverBinding for its tag.
        case 263: {
          if ("layout/recycler_view_item_my_shelf_book_pack_large_cover_0".equals(tag)) {
            return new RecyclerViewItemMyShelfBookPackLargeCoverBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_my_shelf_book_pack_large_cover is invalid. Received: " + tag);
        }
        // Entry 264, the book pack list item, builds RecyclerViewItemMyShelfBookPackListBinding on
        // an exact match.
        case 264: {
          if ("layout/recycler_view_item_my_shelf_book_pack_list_0".equals(tag)) {
            return new RecyclerViewItemMyShelfBookPackListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_my_shelf_book_pack_list is invalid. Received: " + tag);
        }
        // Entry 265, the row margin grid item, is bound by CellBackgroundBinding for its
        // default-folder tag.
        case 265: {
          if ("layout/recycler_view_item_my_shelf_row_margin_grid_0".equals(tag)) {
            return new CellBackgroundBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_my_shelf_row_margin_grid is invalid. Received: " + tag);
        }
        // Entry 266, the row margin list item, returns
        // RecyclerViewItemMyShelfRowMarginListBinding; any other tag throws.
        case 266: {
          if ("layout/recycler_view_item_my_shelf_row_margin_list_0".equals(tag)) {
            return new RecyclerViewItemMyShelfRowMarginListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_view_item_my_shelf_row_margin_list is invalid. Received: " + tag);
        }
        // Entry 267, recyclerview_buffet_button_with_the_one_point, is bound by
        // BuffetButtonsBinding; recycleview_buffet_button at entry 299 is a separate layout.
        case 267: {
          if ("layout/recyclerview_buffet_button_with_the_one_point_0".equals(tag)) {
            return new BuffetButtonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_buffet_button_with_the_one_point is invalid. Received: " + tag);
        }
        // Entry 268, recyclerview_epub_readerview, builds RecyclerviewEpubReaderviewBinding when
        // the tag matches.
        case 268: {
          if ("layout/recyclerview_epub_readerview_0".equals(tag)) {
            return new RecyclerviewEpubReaderviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_epub_readerview is invalid. Received: " + tag);
        }
        // Entry 269, the advance search content type item, is bound by
        // AdvanceSearchContentTypeBinding on an exact match.
        case 269: {
          if ("layout/recyclerview_item_advance_search_select_content_type_0".equals(tag)) {
            return new AdvanceSearchContentTypeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_advance_search_select_content_type is invalid. Received: " + tag);
        }
        // Entry 270, recyclerview_item_comment, yields RecyclerviewItemCommentBinding; the header
        // and system message tags of 271 and 272 extend this name and fail here.
        case 270: {
          if ("layout/recyclerview_item_comment_0".equals(tag)) {
            return new RecyclerviewItemCommentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_comment is invalid. Received: " + tag);
        }
        // Entry 271, recyclerview_item_comment_header, is bound by CommentHeaderBinding for its
        // one accepted tag.
        case 271: {
          if ("layout/recyclerview_item_comment_header_0".equals(tag)) {
            return new CommentHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_comment_header is invalid. Received: " + tag);
        }
        // Entry 272, recyclerview_item_comment_system_message, returns
        // RecyclerviewItemCommentSystemMessageBinding when the tag matches.
        case 272: {
          if ("layout/recyclerview_item_comment_system_message_0".equals(tag)) {
            return new RecyclerviewItemCommentSystemMessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_comment_system_message is invalid. Received: " + tag);
        }
        // Entry 273, recyclerview_item_deleted_comment, builds
        // RecyclerviewItemDeletedCommentBinding on an exact match.
        case 273: {
          if ("layout/recyclerview_item_deleted_comment_0".equals(tag)) {
            return new RecyclerviewItemDeletedCommentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_deleted_comment is invalid. Received: " + tag);
        }
        // Entry 274, recyclerview_item_dialog_action, yields RecyclerviewItemDialogActionBinding;
        // dialog_action at entry 80 is a separate layout.
        case 274: {
          if ("layout/recyclerview_item_dialog_action_0".equals(tag)) {
            return new RecyclerviewItemDialogActionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_dialog_action is invalid. Received: " + tag);
        }
        // Entry 275, recyclerview_item_download_list, is bound by DownloadItemBinding for its
        // default-folder tag.
        case 275: {
          if ("layout/recyclerview_item_download_list_0".equals(tag)) {
            return new DownloadItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_download_list is invalid. Received: " + tag);
        }
        // Entry 276, recyclerview_item_gap_view, returns RecyclerviewItemGapViewBinding for its
        // one accepted tag.
        case 276: {
          if ("layout/recyclerview_item_gap_view_0".equals(tag)) {
            return new RecyclerviewItemGapViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_gap_view is invalid. Received: " + tag);
        }
        // Entry 277, recyclerview_item_loading, is bound by LoadingRetryBinding; the _new layout
        // at entry 278 has its own tag.
        case 277: {
          if ("layout/recyclerview_item_loading_0".equals(tag)) {
            return new LoadingRetryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_loading is invalid. Received: " + tag);
        }
        // Entry 278, recyclerview_item_loading_new, builds RecyclerviewItemLoadingNewBinding when
        // the tag matches.
        case 278: {
          if ("layout/recyclerview_item_loading_new_0".equals(tag)) {
            return new RecyclerviewItemLoadingNewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_loading_new is invalid. Received: " + tag);
        }
        // Entry 279, recyclerview_item_my_collection, is bound by MyCollectionItemBinding on an
        // exact match.
        case 279: {
          if ("layout/recyclerview_item_my_collection_0".equals(tag)) {
            return new MyCollectionItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_my_collection is invalid. Received: " + tag);
        }
        // Entry 280, recyclerview_item_newsfeed, is bound by NewsFeedItemBinding; the _popup tag
        // of entry 281 does not match here.
        case 280: {
          if ("layout/recyclerview_item_newsfeed_0".equals(tag)) {
            return new NewsFeedItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_newsfeed is invalid. Received: " + tag);
        }
        // Entry 281, recyclerview_item_newsfeed_popup, yields RecyclerviewItemNewsfeedPopupBinding
        // for its default-folder tag.
        case 281: {
          if ("layout/recyclerview_item_newsfeed_popup_0".equals(tag)) {
            return new RecyclerviewItemNewsfeedPopupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_newsfeed_popup is invalid. Received: " + tag);
        }
        // Entry 282, recyclerview_item_notification2, is bound by NotificationItemBinding; the
        // digit belongs to the layout name and must appear in the tag.
        case 282: {
          if ("layout/recyclerview_item_notification2_0".equals(tag)) {
            return new NotificationItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_notification2 is invalid. Received: " + tag);
        }
        // Entry 283, recyclerview_item_personalize, returns RecyclerviewItemPersonalizeBinding
        // when the tag matches.
        case 283: {
          if ("layout/recyclerview_item_personalize_0".equals(tag)) {
            return new RecyclerviewItemPersonalizeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_personalize is invalid. Received: " + tag);
        }
        // Entry 284, recyclerview_item_promotion_book, is bound by StoreBookCellBinding for its
        // one accepted tag.
        case 284: {
          if ("layout/recyclerview_item_promotion_book_0".equals(tag)) {
            return new StoreBookCellBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_promotion_book is invalid. Received: " + tag);
        }
        // Entry 285, recyclerview_item_promotion_ended, is bound by TextBindingImpl on an exact
        // match.
        case 285: {
          if ("layout/recyclerview_item_promotion_ended_0".equals(tag)) {
            return new TextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_promotion_ended is invalid. Received: " + tag);
        }
        // Entry 286, recyclerview_item_rating_only_comment, builds
        // RecyclerviewItemRatingOnlyCommentBinding for its default-folder tag.
        case 286: {
          if ("layout/recyclerview_item_rating_only_comment_0".equals(tag)) {
            return new RecyclerviewItemRatingOnlyCommentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_rating_only_comment is invalid. Received: " + tag);
        }
        // Entry 287, recyclerview_item_reply_comment, is bound by CommentItemBinding when the tag
        // matches.
        case 287: {
          if ("layout/recyclerview_item_reply_comment_0".equals(tag)) {
            return new CommentItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_reply_comment is invalid. Received: " + tag);
        }
        // Entry 288, recyclerview_item_search_category, is bound by
        // AdvanceSearchCategoryItemBinding; the _group tag of entry 289 fails here.
        case 288: {
          if ("layout/recyclerview_item_search_category_0".equals(tag)) {
            return new AdvanceSearchCategoryItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_search_category is invalid. Received: " + tag);
        }
        // Entry 289, recyclerview_item_search_category_group, yields
        // RecyclerviewItemSearchCategoryGroupBinding on an exact match.
        case 289: {
          if ("layout/recyclerview_item_search_category_group_0".equals(tag)) {
            return new RecyclerviewItemSearchCategoryGroupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_search_category_group is invalid. Received: " + tag);
        }
        // Entry 290, recyclerview_item_search_history_header, returns
        // RecyclerviewItemSearchHistoryHeaderBinding for its one accepted tag.
        case 290: {
          if ("layout/recyclerview_item_search_history_header_0".equals(tag)) {
            return new RecyclerviewItemSearchHistoryHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_search_history_header is invalid. Received: " + tag);
        }
        // Entry 291, recyclerview_item_search_input, builds RecyclerviewItemSearchInputBinding for
        // its default-folder tag.
        case 291: {
          if ("layout/recyclerview_item_search_input_0".equals(tag)) {
            return new RecyclerviewItemSearchInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_search_input is invalid. Received: " + tag);
        }
        // Entry 292, recyclerview_item_search_invalid_length, yields
        // RecyclerviewItemSearchInvalidLengthBinding when the tag matches.
        case 292: {
          if ("layout/recyclerview_item_search_invalid_length_0".equals(tag)) {
            return new RecyclerviewItemSearchInvalidLengthBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_search_invalid_length is invalid. Received: " + tag);
        }
        // Entry 293, recyclerview_item_search_not_found, is bound by SearchNotFoundBinding on an
        // exact match.
        case 293: {
          if ("layout/recyclerview_item_search_not_found_0".equals(tag)) {
            return new SearchNotFoundBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_search_not_found is invalid. Received: " + tag);
        }
        // Entry 294, recyclerview_item_search_result_header, returns
        // RecyclerviewItemSearchResultHeaderBinding for its one accepted tag.
        case 294: {
          if ("layout/recyclerview_item_search_result_header_0".equals(tag)) {
            return new RecyclerviewItemSearchResultHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_search_result_header is invalid. Received: " + tag);
        }
        // Entry 295, recyclerview_item_search_suggestion, is bound by StoreSearchSuggestionBinding
        // for its default-folder tag.
        case 295: {
          if ("layout/recyclerview_item_search_suggestion_0".equals(tag)) {
            return new StoreSearchSuggestionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_search_suggestion is invalid. Received: " + tag);
        }
        // Entry 296, recyclerview_item_setting_notification, is bound by
        // NotificationSettingsItemBinding when the tag matches.
        case 296: {
          if ("layout/recyclerview_item_setting_notification_0".equals(tag)) {
            return new NotificationSettingsItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_setting_notification is invalid. Received: " + tag);
        }
        // Entry 297, recyclerview_item_subscribe_the_one, builds
        // RecyclerviewItemSubscribeTheOneBinding on an exact match.
        case 297: {
          if ("layout/recyclerview_item_subscribe_the_one_0".equals(tag)) {
            return new RecyclerviewItemSubscribeTheOneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_subscribe_the_one is invalid. Received: " + tag);
        }
        // Entry 298, recyclerview_item_tap_to_retry, yields RecyclerviewItemTapToRetryBinding;
        // tap_to_retry itself is entry 337.
        case 298: {
          if ("layout/recyclerview_item_tap_to_retry_0".equals(tag)) {
            return new RecyclerviewItemTapToRetryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_item_tap_to_retry is invalid. Received: " + tag);
        }
        // Entry 299, recycleview_buffet_button, spelled recycleview in its tag, returns
        // RecycleviewBuffetButtonBinding; the tag must use that exact spelling.
        case 299: {
          if ("layout/recycleview_buffet_button_0".equals(tag)) {
            return new RecycleviewBuffetButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycleview_buffet_button is invalid. Received: " + tag);
        }
        // Entry 300, recycleview_subscribe, also spelled recycleview, builds
        // RecycleviewSubscribeBinding for its default-folder tag.
        case 300: {
          if ("layout/recycleview_subscribe_0".equals(tag)) {
            return new RecycleviewSubscribeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recycleview_subscribe is invalid. Received: " + tag);
        }
        // Entry 301, scannerlayout, is bound by ScanFragmentBinding; the zbar scanner layouts are
        // entries 349 and 350.
        case 301: {
          if ("layout/scannerlayout_0".equals(tag)) {
            return new ScanFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for scannerlayout is invalid. Received: " + tag);
        }
        // Entry 302, search_short_cut_adapter_item, yields SearchShortCutAdapterItemBinding when
        // the tag matches.
        case 302: {
          if ("layout/search_short_cut_adapter_item_0".equals(tag)) {
            return new SearchShortCutAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for search_short_cut_adapter_item is invalid. Received: " + tag);
        }
        // Entry 303, serie_manage_wish_and_share_item, is bound by WishShareBinding on an exact
        // match.
        case 303: {
          if ("layout/serie_manage_wish_and_share_item_0".equals(tag)) {
            return new WishShareBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for serie_manage_wish_and_share_item is invalid. Received: " + tag);
        }
        // Entry 304, setting_end_adapter_item, builds SettingEndAdapterItemBinding; the setting_
        // layouts run to 311.
        case 304: {
          if ("layout/setting_end_adapter_item_0".equals(tag)) {
            return new SettingEndAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_end_adapter_item is invalid. Received: " + tag);
        }
        // Entry 305, setting_header_adapter_item, is bound by SettingHeaderBinding for its one
        // accepted tag.
        case 305: {
          if ("layout/setting_header_adapter_item_0".equals(tag)) {
            return new SettingHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_header_adapter_item is invalid. Received: " + tag);
        }
        // Entry 306, setting_option_adapter_item, returns SettingOptionAdapterItemBinding; the
        // longer setting_option_ tags of 307 to 309 do not match here.
        case 306: {
          if ("layout/setting_option_adapter_item_0".equals(tag)) {
            return new SettingOptionAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_option_adapter_item is invalid. Received: " + tag);
        }
        // Entry 307, setting_option_title_adapter_item, yields
        // SettingOptionTitleAdapterItemBinding when the tag matches.
        case 307: {
          if ("layout/setting_option_title_adapter_item_0".equals(tag)) {
            return new SettingOptionTitleAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_option_title_adapter_item is invalid. Received: " + tag);
        }
        // Entry 308, setting_option_with_icon_adapter_icon, whose name ends in _icon, builds
        // SettingOptionWithIconAdapterIconBinding on an exact match.
        case 308: {
          if ("layout/setting_option_with_icon_adapter_icon_0".equals(tag)) {
            return new SettingOptionWithIconAdapterIconBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_option_with_icon_adapter_icon is invalid. Received: " + tag);
        }
        // Entry 309, setting_option_with_switch_adapter_item, returns
        // SettingOptionWithSwitchAdapterItemBinding for its default-folder tag.
        case 309: {
          if ("layout/setting_option_with_switch_adapter_item_0".equals(tag)) {
            return new SettingOptionWithSwitchAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_option_with_switch_adapter_item is invalid. Received: " + tag);
        }
        // Entry 310, setting_shortcut_color_item, is bound by ColorPickerItemBinding for its one
        // accepted tag.
        case 310: {
          if ("layout/setting_shortcut_color_item_0".equals(tag)) {
            return new ColorPickerItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_shortcut_color_item is invalid. Received: " + tag);
        }
        // Entry 311, setting_shortcut_select_category_adapter_item, is bound by ButtonBindingImpl
        // when the tag matches.
        case 311: {
          if ("layout/setting_shortcut_select_category_adapter_item_0".equals(tag)) {
            return new ButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_shortcut_select_category_adapter_item is invalid. Received: " + tag);
        }
        // Entry 312, shelf_filter_dialog_header_item, yields ShelfFilterDialogHeaderItemBinding;
        // the shelf_filter_dialog_ layouts run to 314.
        case 312: {
          if ("layout/shelf_filter_dialog_header_item_0".equals(tag)) {
            return new ShelfFilterDialogHeaderItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for shelf_filter_dialog_header_item is invalid. Received: " + tag);
        }
        // Entry 313, shelf_filter_dialog_item, is bound by ShelfFilterItemBinding on an exact
        // match.
        case 313: {
          if ("layout/shelf_filter_dialog_item_0".equals(tag)) {
            return new ShelfFilterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for shelf_filter_dialog_item is invalid. Received: " + tag);
        }
        // Entry 314, shelf_filter_dialog_layout, is bound by RecyclerContainerBinding for its
        // default-folder tag.
        case 314: {
          if ("layout/shelf_filter_dialog_layout_0".equals(tag)) {
            return new RecyclerContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for shelf_filter_dialog_layout is invalid. Received: " + tag);
        }
        // Entry 315, shortcut_category_list_view_adapter_item, builds
        // ShortcutCategoryListViewAdapterItemBinding for its one accepted tag.
        case 315: {
          if ("layout/shortcut_category_list_view_adapter_item_0".equals(tag)) {
            return new ShortcutCategoryListViewAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for shortcut_category_list_view_adapter_item is invalid. Received: " + tag);
        }
        // Entry 316, should_review_cell, returns ShouldReviewCellBinding when the tag matches.
        case 316: {
          if ("layout/should_review_cell_0".equals(tag)) {
            return new ShouldReviewCellBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for should_review_cell is invalid. Received: " + tag);
        }
        // Entry 317, should_tag_book_item, is bound by ShouldTagBookBinding; the should_tag_book_
        // layouts run to 320.
        case 317: {
          if ("layout/should_tag_book_item_0".equals(tag)) {
            return new ShouldTagBookBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for should_tag_book_item is invalid. Received: " + tag);
        }
        // Entry 318, should_tag_book_loading_item, yields ShouldTagBookLoadingItemBinding on an
        // exact match.
        case 318: {
          if ("layout/should_tag_book_loading_item_0".equals(tag)) {
            return new ShouldTagBookLoadingItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for should_tag_book_loading_item is invalid. Received: " + tag);
        }
        // Entry 319, should_tag_book_main_layout, is bound by ShouldTagBookMainLayoutBindingImpl
        // for its default-folder tag.
        case 319: {
          if ("layout/should_tag_book_main_layout_0".equals(tag)) {
            return new ShouldTagBookMainLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for should_tag_book_main_layout is invalid. Received: " + tag);
        }
        // Entry 320, should_tag_book_tap_to_retry_item, builds ShouldTagBookTapToRetryItemBinding
        // for its one accepted tag.
        case 320: {
          if ("layout/should_tag_book_tap_to_retry_item_0".equals(tag)) {
            return new ShouldTagBookTapToRetryItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for should_tag_book_tap_to_retry_item is invalid. Received: " + tag);
        }
        // Entry 321, store_book_coming_soon_cell_adapter_item, is bound by
        // StoreBookComingsoonBinding when the tag matches; the store_ layouts run to 334.
        case 321: {
          if ("layout/store_book_coming_soon_cell_adapter_item_0".equals(tag)) {
            return new StoreBookComingsoonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for store_book_coming_soon_cell_adapter_item is invalid. Received: " + tag);
        }
        // Entry 322, store_horizontal_recyclerview_with_title, yields
        // StoreRecyclerViewHorizontalWithTitleBinding on an exact match.
        case 322: {
          if ("layout/store_horizontal_recyclerview_with_title_0".equals(tag)) {
            return new StoreRecyclerViewHorizontalWithTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for store_horizontal_recyclerview_with_title is invalid. Received: " + tag);
        }
        // Entry 323, store_main_cache_category_fragment, returns
        // StoreMainCacheCategoryFragmentBinding for its default-folder tag.
        case 323: {
          if ("layout/store_main_cache_category_fragment_0".equals(tag)) {
            return new StoreMainCacheCategoryFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for store_main_cache_category_fragment is invalid. Received: " + tag);
        }
        // Entry 324, store_main_shortcut_adapter_item, is bound by FlowLayoutBinding for its one
        // accepted tag.
        case 324: {
          if ("layout/store_main_shortcut_adapter_item_0".equals(tag)) {
            return new FlowLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for store_main_shortcut_adapter_item is invalid. Received: " + tag);
        }
        // Entry 325, store_personalize_main_item, builds StorePersonalizeMainItemBinding when the
        // tag matches.
        case 325: {
          if ("layout/store_personalize_main_item_0".equals(tag)) {
            return new StorePersonalizeMainItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for store_personalize_main_item is invalid. Received: " + tag);
        }
        // Entry 326, the campaign time count item, yields
        // StorePromotionCampaignTimeCountAdapterItemBinding on an exact match.
        case 326: {
          if ("layout/store_promotion_campaign_time_count_adapter_item_0".equals(tag)) {
            return new StorePromotionCampaignTimeCountAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for store_promotion_campaign_time_count_adapter_item is invalid. Received: " + tag);
        }
        // Entry 327, store_search_tag_input_item, is bound by SearchTagBinding for its
        // default-folder tag.
        case 327: {
          if ("layout/store_search_tag_input_item_0".equals(tag)) {
            return new SearchTagBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for store_search_tag_input_item is invalid. Received: " + tag);
        }
        // Entry 328, store_setting_add_shortcut_adapter_item, returns
        // StoreSettingAddShortcutAdapterItemBinding for its one accepted tag.
        case 328: {
          if ("layout/store_setting_add_shortcut_adapter_item_0".equals(tag)) {
            return new StoreSettingAddShortcutAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for store_setting_add_shortcut_adapter_item is invalid. Received: " + tag);
        }
        // Entry 329, store_setting_shortcut_adapter_item, builds
        // StoreSettingShortcutAdapterItemBinding; entry 330's save_button tag fails here.
        case 329: {
          if ("layout/store_setting_shortcut_adapter_item_0".equals(tag)) {
            return new StoreSettingShortcutAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for store_setting_shortcut_adapter_item is invalid. Received: " + tag);
        }
        // Entry 330, the shortcut save button item, yields
        // StoreSettingShortcutSaveButtonAdapterItemBinding when the tag matches.
        case 330: {
          if ("layout/store_setting_shortcut_save_button_adapter_item_0".equals(tag)) {
            return new StoreSettingShortcutSaveButtonAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for store_setting_shortcut_save_button_adapter_item is invalid. Received: " + tag);
        }
        // Entry 331, store_tab_recommend_category_adapter_item, returns
        // StoreTabRecommendCategoryAdapterItemBinding on an exact match.
        case 331: {
          if ("layout/store_tab_recommend_category_adapter_item_0".equals(tag)) {
            return new StoreTabRecommendCategoryAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for store_tab_recommend_category_adapter_item is invalid. Received: " + tag);
        }
        // Entry 332, store_tab_suggest_category_group_adapter_item, builds
        // StoreTabSuggestCategoryGroupAdapterItemBinding for its default-folder tag.
        case 332: {
          if ("layout/store_tab_suggest_category_group_adapter_item_0".equals(tag)) {
            return new StoreTabSuggestCategoryGroupAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for store_tab_suggest_category_group_adapter_item is invalid. Received: " + tag);
        }
        // Entry 333, store_tab_title_adapter_item, yields StoreTabTitleAdapterItemBinding for its
        // one accepted tag.
        case 333: {
          if ("layout/store_tab_title_adapter_item_0".equals(tag)) {
            return new StoreTabTitleAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for store_tab_title_adapter_item is invalid. Received: " + tag);
        }
        // Entry 334, store_tap_to_retry_book_adapter_item, returns
        // StoreTapToRetryBookAdapterItemBinding when the tag matches.
        case 334: {
          if ("layout/store_tap_to_retry_book_adapter_item_0".equals(tag)) {
            return new StoreTapToRetryBookAdapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for store_tap_to_retry_book_adapter_item is invalid. Received: " + tag);
        }
        // Entry 335, tag_item_layout, builds TagItemLayoutBinding on an exact match; here the word
        // tag is part of the layout name, not the view tag.
        case 335: {
          if ("layout/tag_item_layout_0".equals(tag)) {
            return new TagItemLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tag_item_layout is invalid. Received: " + tag);
        }
        // Entry 336, tap_serie, is bound by SeriesSortBinding for its default-folder tag.
        case 336: {
          if ("layout/tap_serie_0".equals(tag)) {
            return new SeriesSortBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tap_serie is invalid. Received: " + tag);
        }
        // Entry 337, tap_to_retry, is bound by TapToRetryBindingImpl; the no_background layout at
        // entry 338 has its own tag.
        case 337: {
          if ("layout/tap_to_retry_0".equals(tag)) {
            return new TapToRetryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tap_to_retry is invalid. Received: " + tag);
        }
        // Entry 338, tap_to_retry_no_background, yields TapToRetryNoBackgroundBinding for its one
        // accepted tag.
        case 338: {
          if ("layout/tap_to_retry_no_background_0".equals(tag)) {
            return new TapToRetryNoBackgroundBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tap_to_retry_no_background is invalid. Received: " + tag);
        }
        // Entry 339, toolbar_contact_root, is bound by ContactRootBinding when the tag matches;
        // the toolbar_ layouts run to 345.
        case 339: {
          if ("layout/toolbar_contact_root_0".equals(tag)) {
            return new ContactRootBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_contact_root is invalid. Received: " + tag);
        }
        // Entry 340, toolbar_large_title_with_action_button, builds
        // ToolbarLargeTitleWithActionButtonBinding on an exact match.
        case 340: {
          if ("layout/toolbar_large_title_with_action_button_0".equals(tag)) {
            return new ToolbarLargeTitleWithActionButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_large_title_with_action_button is invalid. Received: " + tag);
        }
        // Entry 341, toolbar_my_list_root, returns ToolbarMyListRootBinding for its default-folder
        // tag.
        case 341: {
          if ("layout/toolbar_my_list_root_0".equals(tag)) {
            return new ToolbarMyListRootBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_my_list_root is invalid. Received: " + tag);
        }
        // Entry 342, toolbar_my_shelf_root, yields ToolbarMyShelfRootBinding for its one accepted
        // tag.
        case 342: {
          if ("layout/toolbar_my_shelf_root_0".equals(tag)) {
            return new ToolbarMyShelfRootBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_my_shelf_root is invalid. Received: " + tag);
        }
        // Entry 343, toolbar_store_main, is bound by ToolbarBinding when the tag matches.
        case 343: {
          if ("layout/toolbar_store_main_0".equals(tag)) {
            return new ToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_store_main is invalid. Received: " + tag);
        }
        // Entry 344, toolbar_tab_layout, builds ToolbarTabLayoutBinding on an exact match.
        case 344: {
          if ("layout/toolbar_tab_layout_0".equals(tag)) {
            return new ToolbarTabLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_tab_layout is invalid. Received: " + tag);
        }
        // Entry 345, toolbar_title_with_action_button, is bound by
        // ToolbarTitleWithActionButtonBindingImpl; entry 340's tag adds large_ and fails here.
        case 345: {
          if ("layout/toolbar_title_with_action_button_0".equals(tag)) {
            return new ToolbarTitleWithActionButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_title_with_action_button is invalid. Received: " + tag);
        }
        // Entry 346, top_comment_header, returns TopCommentHeaderBinding for its default-folder
        // tag.
        case 346: {
          if ("layout/top_comment_header_0".equals(tag)) {
            return new TopCommentHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for top_comment_header is invalid. Received: " + tag);
        }
        // Entry 347, use_publisher_stamp_adapter_item, is bound by UsedStampItemBinding for its
        // one accepted tag.
        case 347: {
          if ("layout/use_publisher_stamp_adapter_item_0".equals(tag)) {
            return new UsedStampItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for use_publisher_stamp_adapter_item is invalid. Received: " + tag);
        }
        // Entry 348, webviewclientlayout, yields WebViewClientLayoutBinding when the tag matches.
        case 348: {
          if ("layout/webviewclientlayout_0".equals(tag)) {
            return new WebViewClientLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for webviewclientlayout is invalid. Received: " + tag);
        }
        // Entry 349, zbarscannerlayout, builds ZbarScannerLayoutBinding from a default-folder tag,
        // while its tablet layout at entry 350 needs a layout-v11 tag.
        case 349: {
          if ("layout/zbarscannerlayout_0".equals(tag)) {
            return new ZbarScannerLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for zbarscannerlayout is invalid. Received: " + tag);
        }
        // Entry 350, zbarscannerlayouttablet, the highest value in LAYOUT_IDS, accepts only a
        // layout-v11 tag; layout/zbarscannerlayouttablet_0 fails and throws. Adding a layout means
        // a new put with value 351 and a matching case here, because without the case the switch
        // falls through to return null.
        case 350: {
          if ("layout-v11/zbarscannerlayouttablet_0".equals(tag)) {
            return new ZbarScannerLayoutTabletBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for zbarscannerlayouttablet is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is absent from LAYOUT_IDS, giving 0, or maps to a value with
    // no case; every existing case either returns or throws.
    return null;
  }

  /**
   * Array form: returns null for a null or empty array, translates the layout id the same way as
   * the single-view form, and for a listed layout requires the first view to carry a tag. No case
   * selection follows, so every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Guards the views[0] read below; an empty array would otherwise throw
    // ArrayIndexOutOfBoundsException there.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view form: 0 means the layout is not in LAYOUT_IDS, and no view is
    // read.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is read; later views in the array are never inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both for unlisted layouts and for listed layouts whose first view has a non-null
    // tag.
    return null;
  }
}
