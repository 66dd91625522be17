package unnamed

// The book detail screen names the store's shared types by its own words; each alias points at the
// class that does that job.

/** The series or book a follow button follows. */
typealias FollowTarget = InfoItem

/** The follow button's state for one book. */
typealias FollowViewModel = BookInfoViewModel

/** An entry of the detail screen's more menu. */
typealias MenuItemModel = CoverImage

typealias MoreMenuItem = CoverImage

/** An entry of a comment's menu (hide, reply, edit). */
typealias CommentMenuItem = CoverImage

/** A comment or reply row the user can pick (e.g. to edit it). */
typealias CommentModel = SelectableListItem

typealias EditableComment = SelectableListItem

/** The comment list's header, with its spoiler switch. */
typealias SpoilerCommentItem = CommentListHeaderItem

/** The box where the user writes a comment or gives a rating. */
typealias CommentBoxItem = AddCommentItemViewModel

/** A book row a buy or open action starts from. */
typealias OrderItem = BuyableBookItem

/** A subscription package the user can buy. */
typealias SubscriptionPlan = BookSubscription

/** The flexible-price picker. */
typealias PriceOptionViewModel = BookFlexiblePriceViewModel

/** One tag of the book. */
typealias BookTag = BookTagItem

/** One book of the detail pager's thumbnail strip. */
typealias BookThumbnail = BookThumbnailAdapterItem

/** Where the reader's choice to show or hide spoilers is kept. */
typealias CommentSpoilDataSource = SpoilerPreferences

/** The detail pager's state that its pages follow: whether the pager has stopped scrolling. */
typealias BookDetailPagerViewModel = ToggleViewModel
