/*
 * Builds intents for the app's screens and starts them from a caller's Activity; it has no state
 * of its own. Most navigateTo methods call a matching get...Intent builder and pass the result to
 * navigate. That one method either starts the activity or, when the caller is already the targeted
 * MainActivity, hands it the intent through onNavigationIntent. Many builders aim at MainActivity
 * and put a route string under the "activity_navigation_uri" extra. A few methods pick a partner
 * web page by Constants.APP_CODE, and some start screens for a result with a fixed request code.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import com.belroto.meb.AskbookandroidActivity
import com.belroto.meb.CreateUserActivity
import com.belroto.meb.R
import com.belroto.meb.WebViewClientActivity
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.dialog.writecommentdialog.WriteCommentDialog
import com.belroto.meb.facebook.FacebookManager
import com.belroto.meb.facebook.IShareToFacebookListener
import com.belroto.meb.main.MainActivity
import com.belroto.meb.myreview.review.FullReviewInitialData
import com.belroto.meb.view.ZoomActivity
import com.belroto.meb.webview.WebViewActivityNew
import com.belroto.meb.webview.model.WebViewPageInitialData
import com.belroto.one.TheOneCardLoginActivity

/**
 * Intent-building and navigation helpers for the app's screens.
 */
object Navigator {

    /**
     * Starts the given intent. An intent targeting the current MainActivity is handed to it
     * directly instead of starting a new instance.
     */
    @JvmStatic
    fun navigate(activity: Activity, intent: Intent?, requestCode: Int? = null) {
        // A null intent is silently ignored, which lets callers pass nullable builder results such
        // as getBrowserIntent's straight through.
        if (intent != null) {
            // The class name is compared rather than the type, so only an intent whose component
            // is exactly the running MainActivity class is delivered in place. Any other intent,
            // including one for a different activity, falls through to a normal start.
            if (activity is MainActivity && intent.component?.className == activity.javaClass.name) {
                // In this in-place branch any requestCode is dropped, because no new activity is
                // started.
                activity.onNavigationIntent(intent)
                return
            }
            // With a request code the result comes back to this activity's onActivityResult, so
            // callers must match the same number there.
            if (requestCode != null) {
                activity.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivity(intent)
            }
        }
    }

    /**
     * Navigate to the zoom/image activity.
     */
    @JvmStatic
    fun navigateToZoomActivity(activity: Activity, s: String?) {
        // ZoomActivity lives outside MainActivity, so the in-place branch of navigate never
        // applies here.
        navigate(activity, getZoomIntent(activity, s))
    }

    /**
     * Navigate to Google Play Store via market:// URI, falling back to the browser.
     */
    @JvmStatic
    fun navigateToPlayStore(activity: Activity): Unit? {
        // startActivity throws ActivityNotFoundException when no app handles the market scheme,
        // and the catch turns that into a browser launch. The returned Unit? is null only when the
        // fallback finds no browser either.
        return try {
            navigate(activity, Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${Constants.APP_PACKAGE}")))
        } catch (e: ActivityNotFoundException) {
            navigateToExternalBrowser(activity, "http://play.google.com/store/apps/details?id=${Constants.APP_PACKAGE}")
        }
    }

    /**
     * Navigate to Google Play Store for the e-ink app via market:// URI, falling back to the browser.
     */
    @JvmStatic
    fun navigateToEinkPlayStore(activity: Activity): Unit? {
        return try {
            // Follows the same try-then-browser pattern as navigateToPlayStore, but with a fixed
            // package id instead of Constants.APP_PACKAGE.
            navigate(activity, Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.ereader")))
        } catch (e: ActivityNotFoundException) {
            navigateToExternalBrowser(activity, "http://play.google.com/store/apps/details?id=com.example.ereader")
        }
    }

    /**
     * Navigate to the device management page in WebViewActivityNew with post data.
     */
    @JvmStatic
    fun navigateToMyDevice(
        activity: Activity,
        username: String?,
        password: String?,
        facebookToken: String?,
        lineToken: String?
    ) {
        // The title is read from resources up front so it can be put on the page data with copy
        // after the POST body is built.
        val deviceTitle = activity.getString(R.string.setting_my_devices)
        val deviceBackground = DisplayUtils.isTablet()
        // Only one kind of credential is posted, chosen in priority order. For example, with both
        // lineToken and facebookToken set, the list holds just ("line_token", lineToken). Username
        // and password are added only when both are non-null.
        val deviceParams = mutableListOf<Pair<String, String>>().also { params ->
            when {
                lineToken != null -> params.add(Pair("line_token", lineToken))
                facebookToken != null -> params.add(Pair("facebook_token", facebookToken))
                username != null && password != null -> {
                    params.add(Pair("username", username))
                    params.add(Pair("password", password))
                }
            }
        }
        // With all four credentials null the list stays empty, and buildParams is told so through
        // its first argument.
        val deviceEmpty = deviceParams.isEmpty()
        // The encoded body travels as POST data, so the credentials are not placed in the URL's
        // query string.
        val deviceBody: String = UrlUtils.buildParams(deviceEmpty, deviceParams, deviceBackground)
        navigateToWebViewActivityNew(
            activity,
            WebViewPageInitialData.createWithPostData(
                Constants.MY_DEVICE_URL,
                deviceBody,
            ).copy(pageTitle = deviceTitle)
        )
    }

    /**
     * Navigate to the stamp web page as a POST.
     */
    @JvmStatic
    fun navigateToMyStamp(
        activity: Activity,
        token: String,
        businessId: String,
        membershipNumber: String?
    ) {
        val stampPageTitle = activity.getString(R.string.setting_my_stamp)
        val stampBackground = DisplayUtils.isTablet()
        // token and business_id are always sent. customer_mobile_id is appended only when a
        // membership number exists, so a null number gives a two-pair body.
        val stampPostData = mutableListOf<Pair<String, String>>().also { params ->
            params.add(Pair("token", token))
            params.add(Pair("business_id", businessId))
            if (membershipNumber != null) {
                params.add(Pair("customer_mobile_id", membershipNumber))
            }
        }
        // Named arguments are used here, while navigateToMyDevice passes the empty flag
        // positionally. This call relies on buildParams' default for that parameter.
        val stampUrlEncoded = UrlUtils.buildParams(extra = stampPostData, isTablet = stampBackground)
        val stampUri = "https://stamp.market.example/?action=my_stamp"
        navigateToWebViewActivityNew(
            activity,
            WebViewPageInitialData.createWithPostData(
                stampUri,
                stampUrlEncoded,
            ).copy(pageTitle = stampPageTitle)
        )
    }

    /**
     * Navigate to the contact page, either inside the main flow or in a WebView.
     */
    @JvmStatic
    fun navigateToContactUs(activity: Activity, showAds: Boolean) {
        // There are three outcomes. The showAds argument sends the user to the ads route inside
        // MainActivity. When ads are off app-wide, the basic WebViewClientActivity is used. Only
        // the remaining case, ads on app-wide but not requested, opens WebViewActivityNew with a
        // localized tab title.
        if (showAds) {
            navigate(
                activity,
                getMainActivityIntentWithExtraChildUri(activity, AdsNavigationUris.adsFragmentNavigation())
            )
        } else if (!Constants.SHOW_ADS) {
            navigateToWebViewClientActivity(activity, Constants.CONTACT_US_URL)
        } else {
            val contactUrl = Constants.CONTACT_US_URL
            val tabName = LocalizationHelper.getLocalizedString(R.string.contact_tab_name)
            navigateToWebViewActivityNew(
                activity,
                WebViewPageInitialData.createWithTitle(contactUrl, pageTitle = tabName)
            )
        }
    }

    /**
     * Navigate to the change-password screen in the main flow.
     */
    @JvmStatic
    fun navigateToChangePassword(activity: Activity) {
        // getPurchaseHistoryIntent is the builder whose route comes from buildChangePasswordUri,
        // so this leads to the change-password route despite the builder's name.
        navigate(activity, getPurchaseHistoryIntent(activity))
    }

    /**
     * Navigate to an external change-password URL for partner brands.
     */
    @JvmStatic
    fun navigateToChangePasswordExternal(activity: Activity, username: String) {
        // This when has no else branch, so for any APP_CODE other than the two listed the call
        // does nothing. The same holds for the forgot-password and edit-profile variants below.
        when (Constants.APP_CODE) {
            "CUB" -> navigateToWebViewClientActivity(activity, "https://api.bookstore-b.example/app/change-password")
            "NIP" -> navigateToWebViewClientActivity(activity, "https://www.bookstore-a.example/portal/member-change-password/$username")
        }
    }

    /**
     * Navigate to an external forgot-password URL for partner brands.
     */
    @JvmStatic
    fun navigateToForgetPasswordExternal(activity: Activity, username: String) {
        // Request code 0 means the web page's result returns to the caller. The username is passed
        // as an extra on the intent rather than in the URL.
        when (Constants.APP_CODE) {
            "CUB" -> navigateToWebViewClientActivity(
                activity, "https://m.bookstore-b.example/user/forgot-password",
                requestCode = 0, username = username
            )
            "NIP" -> navigateToWebViewClientActivity(
                activity, "https://www.bookstore-a.example/portal/member-forgot-password",
                requestCode = 0, username = username
            )
        }
    }

    /**
     * Navigate to an external edit-profile URL for partner brands.
     */
    @JvmStatic
    fun navigateToEditProfileExternal(activity: Activity, token: String) {
        // For one brand the token is appended to the URL path, while the other brand's URL carries
        // no user data.
        when (Constants.APP_CODE) {
            "CUB" -> navigateToWebViewClientActivity(activity, "https://api.bookstore-b.example/app/edit-profile")
            "NIP" -> navigateToWebViewClientActivity(activity, "https://www.bookstore-a.example/portal/member-edit-profile/$token")
        }
    }

    /**
     * Launch the Facebook sharing flow for a book link.
     */
    @JvmStatic
    fun navigateToShareFaceBook(activity: Activity, link: String, bookName: String, idBook: Int) {
        // The listener is told the share window is showing before FacebookManager is called, so it
        // sees the event even if the share itself fails.
        if (activity is IShareToFacebookListener) {
            activity.onShareWindowShow()
        }
        val fbManager = FacebookManager.getInstance()
        // Constants.SECURE_STORAGE selects between the two FacebookManager share methods. The
        // plain-book variant takes an extra trailing argument, fixed at 0 here.
        if (Constants.SECURE_STORAGE) {
            fbManager.shareLinkOnFacebook(activity, link, bookName, idBook)
        } else {
            fbManager.shareBookOnFacebook(activity, link, bookName, idBook, 0)
        }
    }

    /**
     * Finish the current activity and navigate to the login screen (AskbookandroidActivity).
     */
    @JvmStatic
    fun navigateToLogin(activity: Activity, forceRegisterKey: Boolean = false) {
        // finish only marks the activity to close. The activity stays usable as the Context that
        // starts the login screen on the next line.
        activity.finish()
        navigate(activity, getLoginIntent(activity, forceRegisterKey))
    }

    /**
     * Navigate to a web page shown inside the main flow.
     */
    @JvmStatic
    fun navigateToWebViewWithUrl(activity: Activity, title: String, url: String, email: String?) {
        // Despite the builder's name, the result is a MainActivity intent that opens an in-app web
        // view route wrapped with the app bar.
        navigate(activity, getExternalAuthIntent(activity, title, url, email))
    }

    /**
     * Navigate to the checkout WebView.
     */
    @JvmStatic
    fun navigateToWebCheckoutActivity(activity: Activity, paysbuyUrl: String) {
        navigate(activity, getWebCheckoutIntent(activity, paysbuyUrl))
    }

    /**
     * Navigate to WebViewClientActivity (basic WebView), for a result if a request code is given.
     */
    @JvmStatic
    fun navigateToWebViewClientActivity(
        activity: Activity, url: String, title: String = "", username: String = "", requestCode: Int? = null
    ) {
        val intent = getWebViewClientIntent(activity, url, title, username)
        // Passing requestCode only when non-null keeps navigate's startActivity branch for plain
        // launches.
        if (requestCode != null) navigate(activity, intent, requestCode)
        else navigate(activity, intent)
    }

    /**
     * Navigate to the full review page.
     */
    @JvmStatic
    fun navigateToFullReviewPage(activity: Activity, data: FullReviewInitialData) {
        navigate(activity, getFullReviewIntent(activity, data))
    }

    /**
     * Navigate to the registration page of the partner brand, or to the CreateUser screen for a result.
     */
    @JvmStatic
    fun navigateToCreateUser(activity: Activity) {
        // Both partner brands open their registration web page. Every other brand opens
        // CreateUserActivity. All three branches start for a result with request code 0.
        when (Constants.APP_CODE) {
            "CUB" -> navigateToWebViewClientActivity(
                activity, "https://api.bookstore-b.example/app/register",
                requestCode = 0
            )
            "NIP" -> navigateToWebViewClientActivity(
                activity, "https://www.bookstore-a.example/portal/member-registration",
                requestCode = 0
            )
            else -> navigate(activity, getCreateUserIntent(activity), 0)
        }
    }

    /**
     * Navigate to CreateUser with Facebook login extras.
     */
    @JvmStatic
    fun navigateToCreateUserWithFacebook(activity: Activity) {
        // This start is for a result with request code 0, the same as the default registration
        // path in navigateToCreateUser.
        navigate(activity, getCreateUserWithFacebookIntent(activity), 0)
    }

    /**
     * Navigate to CreateUser with LINE login extras.
     */
    @JvmStatic
    fun navigateToCreateUserWithLine(activity: Activity, lineUserId: String, lineDisplayName: String) {
        // The LINE variant is started without a request code, so no result returns to the caller.
        navigate(activity, getCreateUserWithLineIntent(activity, lineUserId, lineDisplayName))
    }

    /**
     * Navigate to the deep-linked book detail page in the main flow.
     */
    @JvmStatic
    fun navigateToDeepLinkBookDetail(activity: Activity, bookId: Int) {
        navigate(activity, getDeepLinkBookDetailIntent(activity, bookId))
    }

    /**
     * Navigate to the publisher page.
     */
    @JvmStatic
    fun navigateToPublisherPage(
        activity: Activity,
        publisherName: String,
        type: Int,
        isLogin: Boolean,
        contentType: TypeFilter
    ) {
        // type is turned to its string form and looked up with CacheValue.fromCode. The listing is
        // fixed to the publisher cache, all content and the top-paid page type, with only the
        // content type and login flag taken from the caller.
        activity.navigateToCachePage(
            publisherName, CacheValue.fromCode(type.toString()),
            PageCache.PUBLISHER_ID, ContentFilter.ALL,
            contentType, isLogin, PageType.TOP_PAID
        )
    }

    /**
     * Navigate to the store in the main flow.
     */
    @JvmStatic
    fun navigateToStore(activity: Activity) {
        navigate(activity, getStoreIntent(activity))
    }

    /**
     * Navigate to the download list in the main flow.
     */
    @JvmStatic
    fun navigateToDownloadListPage(activity: Activity) {
        navigate(activity, getDownloadListIntent(activity))
    }

    /**
     * Navigate to the profile editing screen in the main flow.
     */
    @JvmStatic
    fun navigateToEditProfile(activity: Activity) {
        navigate(activity, getEditProfileIntent(activity))
    }

    /**
     * Navigate to the follow editing screen in the main flow.
     */
    @JvmStatic
    fun navigateToEditFollow(activity: Activity) {
        navigate(activity, getEditFollowIntent(activity))
    }

    /** The shelf with no filters (the end-of-book screen's "go to shelf"). */
    @JvmStatic
    fun navigateToMyShelfWithExtras(activity: Activity) = navigateToMyShelf(activity)

    /**
     * Navigate to the shelf with favorite/downloaded filters and optional extra intent extras.
     */
    @JvmStatic
    @JvmOverloads
    fun navigateToMyShelf(
        activity: Activity,
        isFav: Boolean = false,
        isDownload: Boolean = false,
        extras: Intent? = null
    ) {
        val intent = getMyShelfIntent(activity, isFav, isDownload)
        // Extras from the passed intent are merged after the shelf route is set. A key equal to
        // "activity_navigation_uri" would therefore replace the route.
        extras?.let { intent.putExtras(it) }
        navigate(activity, intent)
    }

    /**
     * Navigate to the scanner screen (or the promotion page for a promo code) in the main flow.
     */
    @JvmStatic
    fun navigateToScannerPage(activity: Activity, isPromotion: Boolean, promoCode: String) {
        // The builder decides the route: with isPromotion it targets the promo-code route,
        // otherwise the scanner route.
        navigate(activity, getMyHistoryIntent(activity, isPromotion, promoCode))
    }

    /**
     * Navigate to a collection in the main flow.
     */
    @JvmStatic
    fun navigateToCollection(activity: Activity, priceFrom: Int, priceTo: Int?) {
        navigate(activity, getCollectionIntent(activity, priceFrom, priceTo))
    }

    /**
     * Navigate to the book reader in its own activity.
     */
    @JvmStatic
    fun navigateToReader(
        activity: Activity,
        fileType: ContentFormat,
        bookId: Int,
        forceDRM: Boolean? = null,
        bookTitle: String? = null,
        openSummary: Boolean = false,
        hideForCasting: Boolean? = null,
        drmReBuy: Boolean? = null,
        parentRoute: String? = null
    ) {
        // The ReaderStateEvent for this book is posted on the bus before the reader intent is
        // started, so subscribers receive it ahead of the launch.
        BookStorage.postBus(ReaderStateEvent(bookId))
        navigate(
            activity, createReaderIntent(
                activity, fileType, bookId, forceDRM, bookTitle,
                openSummary, hideForCasting, drmReBuy, parentRoute
            )
        )
    }

    /**
     * Navigate to the book detail page in the main flow.
     */
    @JvmStatic
    fun navigateToBookDetail(activity: Activity, data: BookDetailArgs) {
        navigate(activity, getBookDetailIntent(activity, data))
    }

    /**
     * Open WebViewActivityNew with the given page data.
     */
    @JvmStatic
    fun navigateToWebViewActivityNew(activity: Activity, data: WebViewPageInitialData) {
        navigate(activity, getWebViewActivityNewIntent(activity, data))
    }

    /**
     * Navigate to the "should review" list in the main flow.
     */
    @JvmStatic
    fun navigateToSeeAllShouldReview(activity: Activity) {
        navigate(activity, getSeeAllShouldReviewIntent(activity))
    }

    /**
     * Navigate to the picked comment list in the main flow.
     */
    @JvmStatic
    fun navigateToSeeAllPickedComment(activity: Activity) {
        navigate(activity, getSeeAllPickedCommentIntent(activity))
    }

    /**
     * Open an external browser with the given URL, if one can handle it.
     */
    @JvmStatic
    fun navigateToExternalBrowser(activity: Activity, url: String): Unit? {
        // The let runs only when getBrowserIntent returns an intent. With no handler found the
        // method returns null and nothing is started.
        return getBrowserIntent(url, activity.packageManager)?.let { intent ->
            navigate(activity, intent)
        }
    }

    /**
     * Show the write-comment dialog for a book.
     */
    @JvmStatic
    fun navigateToWriteComment(activity: FragmentActivity, mode: Int, bookName: String, parentState: Int) {
        // The dialog is shown on the activity's support fragment manager, which is why this method
        // needs a FragmentActivity. The view model gets the book name, a zero, the tablet flag and
        // false, and events go to NoOpListener, so the caller gets no callback.
        WriteCommentDialog.newInstance().showDialog(
            activity.supportFragmentManager,
            mode, parentState,
            WriteCommentViewModel(bookName, 0, GlobalState.isTablet(activity), false),
            NoOpListener
        )
    }

    /**
     * Navigate to the TheOne card login screen for a result.
     */
    @JvmStatic
    fun navigateToTheOneLogin(activity: Activity) {
        // The request code 6115 is fixed here, so the caller's onActivityResult must check for
        // that exact value.
        navigate(activity, activity.newIntent(TheOneCardLoginActivity::class.java), 6115)
    }

    // Intent builders

    @JvmStatic
    fun getExternalAuthIntent(context: Context, title: String, url: String, email: String?): Intent {
        // The web route carries the url, the optional email and the title, and is wrapped by
        // createNavigationAppBarUri before it becomes the MainActivity extra.
        return getMainActivityIntentWithExtraChildUri(
            context,
            NavigationUris.createNavigationAppBarUri(NavigationUris.webViewWithUrlNavigation(url, email, title))
        )
    }

    /**
     * ImageUrlHelper turns the raw value s, which may be null, into the URL stored under
     * "image_url".
     */
    @JvmStatic
    fun getZoomIntent(activity: Activity, s: String?): Intent {
        val intent = activity.newIntent(ZoomActivity::class.java)
        intent.putExtra("image_url", ImageUrlHelper.getImageUrl(s))
        return intent
    }

    /**
     * The book detail route is passed unwrapped, without createNavigationAppBarUri, unlike most
     * builders here.
     */
    @JvmStatic
    fun getBookDetailIntent(context: Context, data: BookDetailArgs): Intent {
        return getMainActivityIntentWithExtraChildUri(context, NavigationUris.bookDetailNavigation(data))
    }

    /**
     * Builds the route from buildChangePasswordUri. The method name and the route differ, and
     * navigateToChangePassword relies on this builder.
     */
    @JvmStatic
    fun getPurchaseHistoryIntent(context: Context): Intent {
        val intent = getMainActivityIntent(context)
        intent.putExtra(
            "activity_navigation_uri",
            NavigationUris.createNavigationAppBarUri(buildChangePasswordUri())
        )
        return intent
    }

    /**
     * priceTo may be null, and it is forwarded as is to the collection route builder.
     */
    @JvmStatic
    fun getCollectionIntent(context: Context, priceFrom: Int, priceTo: Int?): Intent {
        return getMainActivityIntentWithExtraChildUri(
            context,
            NavigationUris.createNavigationAppBarUri(CollectionNavigationUris.collectionNavigation(priceFrom, priceTo))
        )
    }

    /**
     * This is the base intent that the Facebook and LINE variants below extend with their own
     * extras.
     */
    @JvmStatic
    fun getCreateUserIntent(context: Context): Intent {
        return context.newIntent(CreateUserActivity::class.java)
    }

    @JvmStatic
    fun getCreateUserWithFacebookIntent(context: Context): Intent {
        val intent = getCreateUserIntent(context)
        intent.putExtra("is_facebook_login", true)
        return intent
    }

    /**
     * The boolean flag marks the LINE path, and the user id and display name travel alongside it
     * for CreateUserActivity to read.
     */
    @JvmStatic
    fun getCreateUserWithLineIntent(context: Context, lineUserId: String, lineDisplayName: String): Intent {
        val intent = getCreateUserIntent(context)
        intent.putExtra("is_line_login", true)
        intent.putExtra("line_user_id", lineUserId)
        intent.putExtra("display_name", lineDisplayName)
        return intent
    }

    /**
     * Like the plain book detail route, the deep-link route is not wrapped with the app bar.
     */
    @JvmStatic
    fun getDeepLinkBookDetailIntent(context: Context, bookId: Int): Intent {
        return getMainActivityIntentWithExtraChildUri(context, NavigationUris.deepLinkBookDetailNavigation(bookId))
    }

    @JvmStatic
    fun getDownloadListIntent(context: Context): Intent {
        return getMainActivityIntentWithExtraChildUri(
            context,
            NavigationUris.createNavigationAppBarUri(NavigationUris.downloadListNavigation())
        )
    }

    /**
     * The edit-follow route is wrapped with createNavigationAppBarUri and written under the same
     * extra key that getMainActivityIntentWithExtraChildUri uses.
     */
    @JvmStatic
    fun getEditFollowIntent(context: Context): Intent {
        val intent = getMainActivityIntent(context)
        intent.putExtra(
            "activity_navigation_uri",
            NavigationUris.createNavigationAppBarUri(buildEditFollowUri())
        )
        return intent
    }

    /**
     * This builder follows the same pattern as getEditFollowIntent, using the route from
     * buildEditProfileUri.
     */
    @JvmStatic
    fun getEditProfileIntent(context: Context): Intent {
        val intent = getMainActivityIntent(context)
        intent.putExtra(
            "activity_navigation_uri",
            NavigationUris.createNavigationAppBarUri(buildEditProfileUri())
        )
        return intent
    }

    /**
     * Two extras are set: the app-bar-wrapped full-review route and the review data under
     * "intentInitialData". The data must therefore be a type that Intent.putExtra accepts.
     */
    @JvmStatic
    fun getFullReviewIntent(context: Context, data: FullReviewInitialData): Intent {
        val intent = getMainActivityIntent(context)
        intent.putExtra(
            "activity_navigation_uri",
            NavigationUris.createNavigationAppBarUri(NavigationUris.fullReviewNavigation())
        )
        intent.putExtra("intentInitialData", data)
        return intent
    }

    /**
     * forceRegisterKey is always written, even when false. childUriFromNoti is added only when
     * non-null, so the receiver can treat a missing key as "no pending route".
     */
    @JvmStatic
    fun getLoginIntent(context: Context, forceRegisterKey: Boolean = false, childUriFromNoti: String? = null): Intent {
        val intent = context.newIntent(AskbookandroidActivity::class.java)
        intent.putExtra("forceRegisterKey", forceRegisterKey)
        if (childUriFromNoti != null) {
            intent.putExtra("childUriFromNoti", childUriFromNoti)
        }
        return intent
    }

    /**
     * This is the shared base for every MainActivity intent here, and the class name that navigate
     * compares to decide on in-place delivery.
     */
    @JvmStatic
    fun getMainActivityIntent(context: Context): Intent {
        return context.newIntent(MainActivity::class.java)
    }

    /**
     * Defines the "activity_navigation_uri" key that the hand-written builders also use. Both
     * paths must keep the same key string.
     */
    @JvmStatic
    fun getMainActivityIntentWithExtraChildUri(context: Context, uri: String): Intent {
        val intent = getMainActivityIntent(context)
        intent.putExtra("activity_navigation_uri", uri)
        return intent
    }

    /**
     * The shelf route depends only on the two filter flags. Callers add any further extras
     * afterwards, as navigateToMyShelf does.
     */
    @JvmStatic
    fun getMyShelfIntent(context: Context, isFav: Boolean, isDownload: Boolean): Intent {
        return getMainActivityIntentWithExtraChildUri(
            context,
            buildMyShelfUri(isFav, isDownload)
        )
    }

    /**
     * Login intent that opens the navigation target after login.
     */
    @JvmStatic
    fun getLoginIntentWithNavigationData(context: Context, data: NavigationData): Intent {
        // The navigation data is converted to a route string and stored as childUriFromNoti, with
        // forceRegisterKey left false.
        return getLoginIntent(context, childUriFromNoti = NavigationUris.fromNavigationData(data))
    }

    /**
     * This is the same conversion as the login variant, but the route goes straight to
     * MainActivity instead of through the login screen.
     */
    @JvmStatic
    fun getMainActivityIntentWithNavigationData(context: Context, data: NavigationData): Intent {
        return getMainActivityIntentWithExtraChildUri(context, NavigationUris.fromNavigationData(data))
    }

    /**
     * Only the scanner branch is wrapped with createNavigationAppBarUri. The promo-code route is
     * used unwrapped.
     */
    @JvmStatic
    fun getMyHistoryIntent(context: Context, isPromotion: Boolean, promoCode: String): Intent {
        val intent = getMainActivityIntent(context)
        intent.putExtra(
            "activity_navigation_uri",
            if (isPromotion) PromotionNavigationUris.promoCodeNavigation(promoCode)
            else NavigationUris.createNavigationAppBarUri(NavigationUris.scannerNavigation())
        )
        return intent
    }

    /**
     * The picked-comment route comes from buildPickedCommentUri and is wrapped with the app bar
     * before being stored.
     */
    @JvmStatic
    fun getSeeAllPickedCommentIntent(context: Context): Intent {
        val intent = getMainActivityIntent(context)
        intent.putExtra(
            "activity_navigation_uri",
            NavigationUris.createNavigationAppBarUri(buildPickedCommentUri())
        )
        return intent
    }

    /**
     * The should-review list route is app-bar-wrapped, following the same pattern as the
     * picked-comment builder.
     */
    @JvmStatic
    fun getSeeAllShouldReviewIntent(context: Context): Intent {
        val intent = getMainActivityIntent(context)
        intent.putExtra(
            "activity_navigation_uri",
            NavigationUris.createNavigationAppBarUri(NavigationUris.seeAllShouldReviewNavigation())
        )
        return intent
    }

    /**
     * The store route is stored unwrapped, so it is not passed through createNavigationAppBarUri.
     */
    @JvmStatic
    fun getStoreIntent(context: Context): Intent {
        return getMainActivityIntentWithExtraChildUri(context, NavigationUris.storeNavigation())
    }

    /**
     * Returns a VIEW intent for the URL, or null if the package manager finds no activity for it.
     */
    @JvmStatic
    fun getBrowserIntent(url: String, manager: PackageManager?): Intent? {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // With a null manager no lookup is done and the intent is returned anyway. With a manager,
        // the intent is returned only when resolveActivity finds a handler.
        return if (manager != null && intent.resolveActivity(manager) == null) null else intent
    }

    /**
     * Construction is delegated to WebViewActivityNew.createIntent, so how the page data is packed
     * is decided there.
     */
    @JvmStatic
    fun getWebViewActivityNewIntent(context: Context, data: WebViewPageInitialData): Intent {
        return WebViewActivityNew.createIntent(context, data)
    }

    /**
     * This opens the same WebViewClientActivity as getWebViewClientIntent but stores the address
     * under "paysbuyURL" instead of "url", along with a resource title.
     */
    @JvmStatic
    fun getWebCheckoutIntent(context: Context, paysbuyUrl: String): Intent {
        val intent = context.newIntent(WebViewClientActivity::class.java)
        intent.putExtra("title", ResourceHelper.getString(R.string.checkout_title))
        intent.putExtra("paysbuyURL", paysbuyUrl)
        return intent
    }

    /**
     * All three extras are always set. The default empty title and username from
     * navigateToWebViewClientActivity arrive as empty strings, not as missing keys.
     */
    @JvmStatic
    fun getWebViewClientIntent(context: Context, url: String, title: String, username: String): Intent {
        val intent = context.newIntent(WebViewClientActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        intent.putExtra("username", username)
        return intent
    }
}
