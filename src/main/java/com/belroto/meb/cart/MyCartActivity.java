/*
 * Shows the user's shopping cart of books, totals their buying prices on the checkout button, and
 * starts checkout by one of three paths chosen by the app and brand codes: an in-app web view, a
 * pay@all order request, or a server order followed by a redirect page. onCreate binds the views,
 * then reloadCartItems copies books from the global user cache into cartItems and queues books
 * that have no local small thumbnail, and loadCartExtras asks the server which cart books resemble
 * books already on the shelf. Every server reply arrives in getASKAsyncTaskFinishedResponseString,
 * which dispatches on the task key built when the request was sent, so key formats and handler
 * prefixes must stay in step. Thumbnail links are fetched one book at a time, with
 * thumbnailRequestPending guarding each request.
 */
package com.belroto.meb.cart;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belroto.meb.ASKActivity;
import com.belroto.meb.R;
import com.belroto.meb.WebViewClientActivity;
import com.belroto.meb.facebook.FacebookManager;
import com.belroto.meb.imageLoader.ImageRequestBuilder;
import com.belroto.meb.util.NetworkUtil;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import com.belroto.meb.view.dialog.NoInternetConnectionDialog;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsTracker;
import unnamed.ApiRequest;
import unnamed.ApiRequestTask;
import unnamed.AppConfig;
import unnamed.Book2;
import unnamed.BookPack;
import unnamed.BookStorage;
import unnamed.ByteUtils;
import unnamed.CartListAdapter;
import androidx.databinding.DataBindingUtil;
import unnamed.GlobalState;
import unnamed.ImageLoader;
import com.bumptech.glide.Priority;
import unnamed.LocalizationHelper;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.MyThemesView;
import unnamed.Navigator;
import unnamed.ServiceLocator;
import unnamed.StoreEvent;
import unnamed.ThemeAttributes;

public class MyCartActivity extends ASKActivity implements AbsListView.OnScrollListener {

    /**
     * Both endpoints resolve to the same URL built from AppConfig.apiHost; the thumbnail request
     * uses the second one and every other request here uses the first, with the task name passed
     * separately to ApiRequestTask.
     */
    public static final String apiUrl = "https://" + AppConfig.apiHost + "/private/meb/api/released/index.php";
    public static final String thumbnailApiUrl = "https://" + AppConfig.apiHost + "/private/meb/api/released/index.php";
    /**
     * drawBooks clears this during onCreate's call to reloadCartItems, so by the first onResume it
     * is already false; while it is true, drawBooks builds a new adapter instead of notifying the
     * existing one.
     */
    public Boolean firstLoad = true;
    public LinearLayout backgroundLayout;
    public ImageView backButton;
    public ListView bookListView;
    public RadioGroup paymentMethodGroup;
    /**
     * Payment method sent with the pay@all order; the BS7 radio listener sets it to "03" when the
     * counter service button is checked and to "11" otherwise, and "11" also stands when the user
     * never touches the group.
     */
    public String paymentMethodCode = "11";
    public TextView emptyTextView;
    /**
     * Sum of getBuyingPrice over cartItems, reset to zero and recomputed on each drawBooks call;
     * the generic checkout branch refuses to proceed while it is zero or below, and checkout
     * reports it to analytics.
     */
    public double totalPrice = 0.0f;
    public RadioButton creditRadioButton;
    public RadioButton counterServiceRadioButton;
    public TextView promotionLabel;
    public RoundRectButton checkoutButton;
    public Button keepShoppingButton;
    public CartListAdapter cartAdapter;
    /**
     * Local list of the books in GlobalState's user cache; reloadCartItems clears and refills it,
     * removeBookFromCart removes entries from it, and it is the list passed to each new
     * CartListAdapter.
     */
    public ArrayList<Book2> cartItems;
    /**
     * Book ids of cartItems in the same order, rebuilt by reloadCartItems and sent as the id list
     * of both loadCartExtras requests.
     */
    public ArrayList<Integer> bookIds;
    /**
     * Ids of cart books the server flagged with similar_in_shelf equal to 1; stays null until the
     * first successful userCheckSimilarInMyShelf reply and reaches the list through the next new
     * adapter.
     */
    public ArrayList<Integer> similarInShelfIds;
    public MyThemesView globalConfig;
    /**
     * Books waiting for a thumbnail link, keyed by a time-of-day string built in reloadCartItems
     * and valued by book id. The keys are strings, so TreeMap orders them lexicographically and
     * firstKey is the smallest string, e.g. "3064005" sorts before "999".
     */
    public SortedMap<String, Integer> thumbnailQueue;
    /**
     * Set when a thumbnail-link request is sent and cleared in the success branch of its reply;
     * while it is set, requestBookThumbnailLink returns without sending, which keeps at most one
     * such request from this path in flight.
     */
    public boolean thumbnailRequestPending = false;

    /**
     * Counts books found without a local small thumbnail over every reloadCartItems call; nothing
     * here resets it.
     */
    public int missingThumbnailCount = 0;

    public MyCartActivity() {
        Environment.getExternalStorageDirectory();
        // Fetched at construction so onCreate can apply the selected theme before calling
        // super.onCreate.
        globalConfig = ServiceLocator.getThemesView();
    }

    /**
     * Static accessor for the adapter field of the given activity.
     */
    public static CartListAdapter getCartAdapter(MyCartActivity that) {
        return that.cartAdapter;
    }

    /**
     * Linear scan in key order that returns the first key whose value equals the given one, or
     * null when none does; the value must be non-null because equals is called on it. For a map
     * {"12"→7, "30"→7} and value 7 it returns "12".
     */
    public static <T, E> T findKeyByValue(SortedMap<T, E> map, E value) {
        for (Map.Entry<T, E> entry : map.entrySet()) {
            if (value.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Only peeks at the smallest key; the entry is removed when the link reply for that book
     * succeeds, so a second call while a request is pending picks the same book and is dropped by
     * the pending flag.
     */
    public void requestNextThumbnail() {
        if (!thumbnailQueue.isEmpty()) {
            int queuedBookId = thumbnailQueue.get(thumbnailQueue.firstKey());
            // The size string from BookStorage becomes the size parameter of the link request.
            String imageSize = BookStorage.getThumbnailSize(this);
            requestBookThumbnailLink(queuedBookId, imageSize);
        }
    }

    private void handleBackButton(View view) {
        // The back arrow behaves the same as the system back key.
        this.onBackPressed();
    }

    private void onCheckoutClicked(View view) {
        // The network check runs before any branch, so no checkout path starts work while offline.
        if (!NetworkUtil.isNetworkAvailable()) {
            NoInternetConnectionDialog.showNoInternetConnectionDialog(this);
            return;
        }

        // CUB and NIP open the fixed checkout web view, a BS7 brand code sends the pay@all order
        // with the chosen method, and every other app opens AppConfig.checkoutUrl; only that last
        // branch checks the cart here, the others check inside the methods they call.
        String appCode = AppConfig.appCode;
        if ("CUB".equals(appCode)) {
            openCheckoutWebView();
        }
        else if ("NIP".equals(appCode)) {
            openCheckoutWebView();
        }
        else if ("BS7".equals(AppConfig.brandCode)) {
            requestBuyViaPayAtAll(paymentMethodCode);
        }
        else {
            // An empty cart or a total of zero or less stops before the web view opens and before
            // the tracking calls below.
            if (GlobalState.getUserCache().getBooks().size() <= 0 || totalPrice <= 0) {
                showAlertMessage("No book in cart");
                return;
            }

            Intent mIntent = new Intent(getApplicationContext(),
                    WebViewClientActivity.class);
            mIntent.putExtra("paysbuyURL", AppConfig.checkoutUrl);
            mIntent.putExtra("title", getString(R.string.checkout_title));
            // 1995 is the request code onActivityResult matches to handle the result of the
            // checkout pages.
            startActivityForResult(mIntent, 1995);
        }
        // Reached on every branch except the early returns of this method, so an empty cart on the
        // CUB, NIP or BS7 paths, which return only from their own methods, still records the price
        // event and initiateCheckout.
        AnalyticsTracker.trackEvent(this, new StoreEvent.PriceEvent(totalPrice));
        FacebookManager.initiateCheckout();
    }

    /**
     * Removes the book from the global cache first and then from the local list; every local entry
     * that matches both the book id and the package id goes, while an entry with the same book id
     * but another package id stays.
     */
    public void removeBookFromCart(int bookId, int subsPackageId) {
        LogD("MyCartActivity", "removeBookFromCart");
        int bookIdToRemove = bookId;
        // Reloads the user when the cache is null so removeBook has a cache to act on.
        if (GlobalState.getUserCache() == null) {
            GlobalState.refreshUser(this);
        }
        GlobalState.getUserCache()
                .removeBook(bookIdToRemove, subsPackageId);

        // Matches are gathered first and removed afterwards because removing inside the for-each
        // over cartItems would throw ConcurrentModificationException.
        List<Book2> booksToRemove = new ArrayList<Book2>();
        for (Book2 book : cartItems) {
            if (book.getBookId() == bookId && book.getSubsPackageId() == subsPackageId) {
                booksToRemove.add(book);
            }
        }
        cartItems.removeAll(booksToRemove);

        // redrawBooks notifies the existing adapter and recomputes the total, then
        // updateEmptyState disables checkout if the last book is gone.
        redrawBooks();
        updateEmptyState();
    }

    /**
     * Sends the cart as a pay@all order; the reply comes back under the same key prefix and, on
     * success, opens AppConfig.payAtAllCheckoutUrl with the order fields.
     */
    public void requestBuyViaPayAtAll(String method) {
        GlobalState.logInfoTagged("Check", "requestBuyBookAndSubscriptionViaPayAtAll ");
        if (GlobalState.getUserCache() == null) {
            GlobalState.refreshUser(this);
        }
        // The cart check comes before the network check, so an empty cart gives its alert even
        // when offline.
        if (GlobalState.getUserCache().getBooks().size() <= 0) {
            showAlertMessage("No book in cart");
            return;
        }

        if (!checkInternetConnection()) {
            if ("NIP".equals(AppConfig.appCode)) {
                showAlertMessage("Internet connection appears to be offline \n"
                        + "ไม่สามารถเชื่อมต่ออินเทอร์เน็ตได้");
            } else {
                showAlertMessage("No internet connection. Cannot buy book");
            }
            return;
        }

        // Shown only after all early returns above, and dismissed by the pay@all branch of the
        // reply handler.
        showLoadingDialog("Connect to Server",
                "Connecting ... Please wait", true, false);
        JSONObject jsonObj = new JSONObject();
        JSONArray orderArr = new JSONArray();
        // An empty string is sent as app_ver when the package info cannot be read.
        String appVersion = "";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            jsonObj.put("token", GlobalState.getCurrentUser()
                    .getToken());
            jsonObj.put("app_id", AppConfig.brandCode);
            jsonObj.put("app_type_id", AppConfig.appVariant);
            jsonObj.put("app_platform", "AND");
            jsonObj.put("app_ver", appVersion);
            jsonObj.put("method", method);

            // Each cart book becomes one order entry at the same index, carrying book_id or, for
            // books bought as a subscription, subs_package_id, never both; seller and promo code
            // are always empty strings.
            for (int a = 0; a < GlobalState.getUserCache().getBooks()
                    .size(); a++) {
                JSONObject orderChild = new JSONObject();
                Book2 currentBook = GlobalState.getUserCache()
                        .getBooks().get(a);
                if (!currentBook.getBuyAsSubscription()) {
                    orderChild.put("book_id", currentBook.getBookId());
                } else {
                    orderChild.put("subs_package_id",
                            currentBook.getSubsPackageId());
                }

                orderChild.put("user_id_seller", "");
                orderChild.put("promo_code", "");
                orderArr.put(a, orderChild);
            }
            jsonObj.put("order", orderArr);
            // the session token is masked before logging
            GlobalState.logInfoTagged("MyCartActivity", new JSONObject(jsonObj.toString()).put("token", "***").toString(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The method follows a slash in the task key so the reply handler can split it back out,
        // e.g. "requestBuyBookAndSubscriptionViaPayAtAll/03".
        String task = "requestBuyBookAndSubscriptionViaPayAtAll";
        ApiRequestTask apiReqQuest = new ApiRequestTask(task + "/" + method, "Store", task, jsonObj, this, false);
        GlobalState.logInfoTagged("Check", apiUrl+"?"+task);
        apiReqQuest.execute(apiUrl);
    }

    /**
     * Applies the same empty-cart and offline checks as the pay@all path, then opens a fixed
     * checkout page; unlike the generic branch it sends no title extra and does not check the
     * total.
     */
    public void openCheckoutWebView() {
        if (GlobalState.getUserCache() == null) {
            GlobalState.refreshUser(this);
        }
        if (GlobalState.getUserCache().getBooks().size() <= 0) {
            showAlertMessage("No book in cart");
            return;
        }

        if (!checkInternetConnection()) {
            if ("NIP".equals(AppConfig.appCode)) {
                showAlertMessage("Internet connection appears to be offline \n"
                        + "ไม่สามารถเชื่อมต่ออินเทอร์เน็ตได้");
            } else {
                showAlertMessage("No internet connection. Cannot buy book");
            }
            return;
        }

        Intent mIntent = new Intent(getApplicationContext(),
                WebViewClientActivity.class);
        mIntent.putExtra("paysbuyURL", "https://api.partner-store.example/meb/checkout");
        // Uses the same request code 1995, so the NIP handling in onActivityResult also covers
        // this page.
        startActivityForResult(mIntent, 1995);
    }

    /**
     * Posts the order number, amount and method; the reply, keyed with the order number after a
     * slash, carries a redirect link that openPaysbuyUrl opens. It is called from the
     * requestBuyBookAndSubscriptionViaWeb reply handler.
     */
    public void sendPaysbuyData(String ext_order_id, String amount, int method) {
        GlobalState.logInfoTagged("MyCartActivity", "sendPaySbuyDataToServer");
        if (!checkInternetConnection()) {
            if ("NIP".equals(AppConfig.appCode)) {
                showAlertMessage("Internet connection appears to be offline \n"
                        + "ไม่สามารถเชื่อมต่ออินเทอร์เน็ตได้");
            } else {
                showAlertMessage("No internet connection. Cannot checkout");
            }
            return;
        }

        JSONObject jsonObj = new JSONObject();
        JSONArray orderArr = new JSONArray();
        try {
            jsonObj.put("token", GlobalState.getCurrentUser()
                    .getToken());
            jsonObj.put("order_no", ext_order_id);
            jsonObj.put("amount", amount);
            jsonObj.put("method", method);

            // the session token is masked before logging
            GlobalState.logInfoTagged("MyCartActivity", new JSONObject(jsonObj.toString()).put("token", "***").toString(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Puts the order id after the slash in the task key, so the reply handler can log which
        // order the response belongs to.
        ApiRequestTask apiReqQuest = new ApiRequestTask("sendPaySbuyDataToServer/" + ext_order_id, "Store", "sendPaySbuyDataToServer", jsonObj, this, false);
        apiReqQuest.execute(apiUrl);
    }

    public void updateBackgroundColor() {
        // The news flag takes precedence over the NIP code; when neither holds, the background
        // keeps its layout value. onCreate calls this only for the ASK, NIP or BS7 app codes.
        if (AppConfig.isNewsEnabled) {
            backgroundLayout
                    .setBackgroundColor(getResources().getColor(R.color.legacy_app_theme_main_color));
        } else if ("NIP".equals(AppConfig.appCode)) {
            backgroundLayout
                    .setBackgroundColor(getResources().getColor(R.color.legacy_app_theme_background_color));
        }
    }

    /**
     * Only the OK button navigates to the shelf; the dialog has no other buttons.
     */
    public void showShelfUpdatedDialog(String title, String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(title);
        alertDialog.setIcon(R.drawable.ic_meb);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        changeViewToMyBook();
                    }
                });
        alertDialog.show();
    }

    /**
     * Sends the user's token and profile version with the app identifiers; the reply under the key
     * "syncMyBooks" says whether the shelf changed. It runs after the NIP checkout page closes
     * with result code 0.
     */
    public void syncMyShelf() {
        if (!checkInternetConnection()) {
            if ("NIP".equals(AppConfig.appCode)) {
                showAlertMessage("Internet connection appears to be offline \n"
                        + "ไม่สามารถเชื่อมต่ออินเทอร์เน็ตได้");
            } else {
                showAlertMessage("No internet connection detected. My Shelf could not be synced.");
            }
            return;
        }

        JSONObject jsonObj = new JSONObject();
        try {
            String token = GlobalState.getCurrentUser().getToken();
            int version = GlobalState.getCurrentUser().getVersion();
            String appVersion = "";
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(
                        getPackageName(), 0);
                appVersion = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            jsonObj.put("token", token);
            jsonObj.put("version", version);
            jsonObj.put("app_id", AppConfig.brandCode);
            jsonObj.put("app_type_id", AppConfig.appVariant);
            jsonObj.put("app_platform", "AND");
            jsonObj.put("app_ver", appVersion);
            // the session token is masked before logging
            LogD("MyCartActivity", new JSONObject(jsonObj.toString()).put("token", "***").toString(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reply key "syncMyBooks" must equal the exact string the handler compares against.
        ApiRequestTask apiReqQuest = new ApiRequestTask("syncMyBooks", "MyBook", "syncMyBooks", jsonObj, this, false);
        apiReqQuest.execute(apiUrl);
    }

    public void changeViewToMyBook() {
        // Reached from the shelf-updated dialog and from a successful BS7 payment.
        Navigator.navigateToMyShelf(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setTheme must come before super.onCreate and before the layout is inflated so the views
        // pick up the theme attributes.
        setTheme(globalConfig.getSelectedTheme().getThemeInfo().getActivityThemeResId());
        super.onCreate(savedInstanceState);

        // Later requests read the token from the current user, so the profile is reloaded here
        // when it is missing.
        if (GlobalState.getCurrentUser() == null) {
            LogD("MyCartActivity", "GlobalVariables.loadUserProfile");
            GlobalState.refreshUser(this);
        }

        // The content view must be set before the findViewById calls below, which return null
        // otherwise.
        DataBindingUtil.setContentView(this, R.layout.mycartlayout);

        AnalyticsTracker.trackScreen(this, "MyCart");

        backgroundLayout = (LinearLayout) findViewById(R.id.mycartBgHolderLayout);
        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setOnClickListener(this::handleBackButton);

        String appCode = AppConfig.appCode;
        // Checks the app code, whereas the payment-group block further down checks the brand code
        // for BS7.
        if ("ASK".equals(appCode) || "NIP".equals(appCode) || "BS7".equals(appCode)) {
            updateBackgroundColor();
        }

        bookListView = (ListView) findViewById(R.id.bookStoreListView);
        bookListView
                .setBackgroundResource(R.drawable.list_selector_normal);
        // Below Honeycomb the list gets no cache color hint, no scrolling cache and no dividers.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            bookListView.setCacheColorHint(0);
            bookListView.setScrollingCacheEnabled(false);
            bookListView.setDividerHeight(0); // remove line
        }
        bookListView.setOnScrollListener(this);
        TextView totalTextView = (TextView) findViewById(R.id.textViewTotal);

        paymentMethodGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        creditRadioButton = (RadioButton) findViewById(R.id.radioCredit);
        emptyTextView = (TextView) findViewById(R.id.emptyText);
        creditRadioButton.setTextColor(getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
        counterServiceRadioButton = (RadioButton) findViewById(R.id.radioCounterService);
        counterServiceRadioButton.setTextColor(getResources().getColor(R.color.legacy_app_theme_shelf_text_color));
        // The brand-code block below sets the group's visibility again, so that block decides the
        // final state.
        if ("CUB".equals(appCode) || "NIP".equals(appCode)) {
            paymentMethodGroup.setVisibility(View.GONE);
        }

        registerForContextMenu(bookListView);

        String app_version = "";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(
                    this.getPackageName(), 0);
            app_version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        checkoutButton = (RoundRectButton)findViewById(R.id.buttonProceedCheckout);
        checkoutButton.setOnClickListener(this::onCheckoutClicked);


        promotionLabel = (TextView) findViewById(R.id.promotionLabelText);
        keepShoppingButton = (Button) findViewById(R.id.buttonKeepShopping);
        // The keep-shopping button is optional in the layout; for NIP it closes the cart and for
        // other apps it is hidden.
        if (keepShoppingButton != null) {
            if ("NIP".equals(AppConfig.appCode)) {
                keepShoppingButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MyCartActivity.this.finish();
                    }
                });
            } else {
                keepShoppingButton.setVisibility(View.GONE);
            }
        }

        if ("NIP".equals(AppConfig.appCode)) {
            // NIP sizes are layout constants times the activity's scale factors, e.g. a height of
            // 40 with a size factor of 1.5 gives 60.
            promotionLabel.getLayoutParams().height = (int) (40 * sizeScaleFactor);
            promotionLabel.setTextSize(25 * textSizeScaleFactor);
            checkoutButton.getLayoutParams().height = (int) (40 * sizeScaleFactor);
            checkoutButton.getLayoutParams().width = (int) (60 * sizeScaleFactor);
            checkoutButton.setTextSize(35 * buttonTextSizeScaleFactor);
            keepShoppingButton.getLayoutParams().height = (int) (40 * sizeScaleFactor);
            keepShoppingButton.getLayoutParams().width = (int) (60 * sizeScaleFactor);
            keepShoppingButton.setTextSize(35 * buttonTextSizeScaleFactor);
        }

        // Only a BS7 brand code shows the payment choice; the listener reads the checked id from
        // the group and maps it to the code that requestBuyViaPayAtAll sends.
        if ("BS7".equals(AppConfig.brandCode)) {
            // listener for credit and counterservice
            paymentMethodGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int selectedRadioId = group.getCheckedRadioButtonId();
                    if (selectedRadioId == counterServiceRadioButton.getId()) {
                        paymentMethodCode = "03";
                    } else {
                        paymentMethodCode = "11";
                    }
                }
            });

            paymentMethodGroup.setVisibility(View.VISIBLE);
        } else {
            paymentMethodGroup.setVisibility(View.GONE);
        }

        // The lists must exist before reloadCartItems, which also needs bookListView,
        // emptyTextView and checkoutButton bound above; loadCartExtras must run after it because
        // it reads the bookIds that reloadCartItems fills.
        cartItems = new ArrayList<Book2>();
        thumbnailQueue = new TreeMap<String, Integer>();
        thumbnailQueue.clear();
        reloadCartItems();
        loadCartExtras();
    }

    @Override
    public void onResume() {
        // On return the cart is rebuilt only when its count differs from the global cache, e.g.
        // after a book was added on another screen; a change that keeps the count the same does
        // not trigger a reload.
        if (!firstLoad) {
            if (cartItems != null && cartItems.size() != GlobalState.getUserCache().getBooks().size()) {
                reloadCartItems();
            }
        }
        super.onResume();
    }

    /**
     * Builds a shelf-similarity request and a condition-discount request from the same bookIds
     * list and sends them together through callMultipleRequest; each reply reaches the response
     * handler under its own name, and the discount reply has no handling there.
     */
    public final void loadCartExtras() {
        ArrayList<ApiRequest> requestsList = new ArrayList<ApiRequest>();
        try {
            // bookIds must already be filled by reloadCartItems, or the server receives an empty
            // list.
            JSONArray bookIdList = new JSONArray(bookIds);
            {
                JSONObject params = new JSONObject();
                params.put("token", GlobalState.getCurrentUser().getToken());
                params.put("book_id_list", bookIdList);
                params.put("app_id", AppConfig.brandCode);
                params.put("app_platform", "AND");
                params.put("app_ver", ByteUtils.getAppVersion());

                requestsList.add(new ApiRequest("userCheckSimilarInMyShelf", "MyBook", "userCheckSimilarInMyShelf", params));
            }
            {
                JSONObject params = new JSONObject();
                params.put("token", GlobalState.getCurrentUser().getToken());
                params.put("item_id_list", bookIdList);

                requestsList.add(new ApiRequest("userGetConditionDiscountAmount", "ConditionDiscount", "userGetConditionDiscountAmount", params));

            }
        }catch(JSONException e) {
            e.printStackTrace();
        }
        // If JSON building fails before the first request is added, nothing is sent.
        if (requestsList.isEmpty()) {
            return;
        }
        this.callMultipleRequest(requestsList, "para", 0, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GlobalState.logInfoTagged("Check", "onActivityResult " + requestCode + " resultCode " + resultCode);
        // Only request code 1995 is handled; the code 0 used by openPaysbuyUrl falls through with
        // nothing done.
        switch (requestCode) {
            case 1995:
                String appCode = AppConfig.appCode;
                // For NIP a result code of 0, Activity.RESULT_CANCELED, triggers a shelf sync; the
                // loading dialog is shown only when online because syncMyShelf alerts and returns
                // when offline, and the syncMyBooks reply dismisses it.
                if ("NIP".equals(appCode) && resultCode == 0) {
                    if (checkInternetConnection()) {
                        showLoadingDialog("Connect to Server",
                                "Connecting ... Please wait", true, false);
                    }
                    syncMyShelf();
                }
                if ("BS7".equals(appCode) && resultCode == RESULT_OK) {
                    // Expects the returning page to supply an intent with extras; a missing
                    // payment_success flag counts as false and leaves the user on the cart.
                    boolean isPaySuccess = data.getExtras().getBoolean("payment_success", false);
                    if (isPaySuccess) {
                        changeViewToMyBook();
                    }
                }
        }
    }

    @Override
    public void getASKAsyncTaskFinishedResponseString(String key,
                                                      String result) {
        if (GlobalState.getCurrentUser() == null) {
            LogD("ASKActivity", "GlobalVariables.loadUserProfile");
            GlobalState.refreshUser(this);
        }
        JSONObject jsonObjRecv = null;
        Boolean success = false;
        // A null or empty reply keeps success false and this message; a parse error keeps whatever
        // was read before it failed.
        String message = "Connection timeout";
        if (result != null && !result.isEmpty()) {
            try {
                jsonObjRecv = new JSONObject(result);
                LogD("MyCartActivity", "jsonObjRecv = " + jsonObjRecv.toString());
                JSONObject jsonObjStatus = jsonObjRecv
                        .getJSONObject("status");
                message = jsonObjStatus.getString("message");
                // The cast requires status.success to be a JSON boolean; any other type throws
                // ClassCastException, which the JSONException catch does not handle.
                success = (Boolean) jsonObjStatus.get("success");
                LogD("MyCartActivity", "success = " + success);
                LogD("MyCartActivity", "message = " + message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Matches with contains rather than startsWith; the key is split on slashes into at most
        // two tokens, and the second is the book id.
        if (key.contains("downloadThumbnailByUrl")) {

            StringTokenizer st = new StringTokenizer(key, "/");
            String[] data = new String[2];
            int k = 0;
            while (st.hasMoreElements()) {
                data[k] = st.nextToken();
                k++;
            }
            final String bookId = data[1];
            // Searches the adapter's rows through the list view; entries with id -5 are cast to
            // BookPack and their inner books searched. The break inside a pack only leaves the
            // inner loop, so the outer search continues, while a direct match ends it.
            for (int a = 0; a < bookListView.getCount(); a++) {
                Book2 theBook = (Book2) bookListView.getItemAtPosition(a);
                if (theBook == null) {
                    continue;
                }

                if (theBook.getBookId() == -5) {
                    // handle book pack
                    BookPack pack = (BookPack) theBook;

                    for (Book2 bk : pack.getBooks()) {
                        if (bk.getBookId() == Integer.parseInt(bookId)) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    cartAdapter.notifyDataSetChanged();
                                }
                            });
                            break;
                        }
                    }
                } else if (theBook.getBookId() == Integer.parseInt(bookId)) {
                    cartAdapter.notifyDataSetChanged();
                    break;
                }
            }
            // After the refresh, passes the small thumbnail directory and this book id to
            // BookStorage.deleteThumbnailFile.
            BookStorage.deleteThumbnailFile(AppConfig.storeThumbnailDir + "small/", Integer.parseInt(bookId));
        } else
        if (key.startsWith("getBookThumbnailLink")) {
            // 21 is the length of "getBookThumbnailLink/", so "getBookThumbnailLink/482" yields
            // "482".
            String bookId = key.substring(21);
            if (success) {
                if (jsonObjRecv != null) {
                    try {
                        String thumbnailLink = jsonObjRecv
                                .getString("link");
                        LogD("MyCartActivity",
                                "link from json = " + thumbnailLink);
                        // Stores the link as the thumbnail path on the matching cart book or pack
                        // member and refreshes the list on the UI thread, then downloadThumbnail
                        // preloads the image under the same key.
                        for (int a = 0; a < cartItems.size(); a++) {

                            Book2 theBook = cartItems.get(a);
                            if (theBook == null) {
                                continue;
                            }

                            if (theBook.getBookId() == -5) {
                                // handle book pack
                                BookPack pack = (BookPack) theBook;

                                for (Book2 bk : pack.getBooks()) {
                                    if (bk.getBookId() == Integer.parseInt(bookId)) {
                                        bk.setThumbnailPath(thumbnailLink);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                cartAdapter.notifyDataSetChanged();
                                            }
                                        });
                                        break;
                                    }
                                }
                            } else if (theBook.getBookId() == Integer.parseInt(bookId)) {
                                theBook.setThumbnailPath(thumbnailLink);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        cartAdapter.notifyDataSetChanged();
                                    }
                                });
                                break;
                            }
                        }
                        downloadThumbnail(key, thumbnailLink);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Removing this book's queue entry and clearing the pending flag lets
                // requestNextThumbnail move on; all of this happens only when success is true.
                if (!thumbnailQueue.isEmpty()) {
                    String bookIdKey = findKeyByValue(thumbnailQueue, Integer.parseInt(key.substring(21)));
                    LogD("MyCartActivity", "bookIdQueue remove key = " + bookIdKey);
                    LogD("MyCartActivity",
                            "bookIdQueue remove bookid = "
                                    + key.substring(21));
                    thumbnailQueue.remove(bookIdKey);
                }
                thumbnailRequestPending = false;
                requestNextThumbnail();
            }

        } else if (key.startsWith("requestBuyBookAndSubscriptionViaWeb")) {
            // The second token of the key is the payment method, parsed to an int for
            // sendPaysbuyData; on success the order's number and amount are forwarded. On failure
            // the four listed server messages become an already-owned alert, any other non-empty
            // message is shown as it is, and an empty message shows nothing.
            StringTokenizer st = new StringTokenizer(key, "/");
            String[] data = new String[2];
            int k = 0;
            while (st.hasMoreElements()) {
                data[k] = st.nextToken();
                k++;
            }
            String method = data[1];
            LogD("MyCartActivity", "request Buy Book Via Web method" + method);
            if (success) {
                try {
                    JSONArray resultList = new JSONArray();
                    jsonObjRecv = new JSONObject(result);
                    LogD("MyCartActivity", "jsonObjRecv = " + jsonObjRecv.toString());
                    JSONObject orderObj = jsonObjRecv.getJSONObject("order");
                    String ext_order_id = orderObj.getString("number");
                    String amount = orderObj.getString("amount");
                    this.sendPaysbuyData(ext_order_id, amount, Integer.parseInt(method));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (message != null && !message.equals("")) {
                    if (message.contentEquals("requestFreeBookViaWebHasBookAlready")
                            || message.contentEquals("requestBuyBookAndSubscriptionViaWebNoBookAndSubscriptionToBuy")
                            || message.contentEquals("requestBuyBookAndSubscriptionViaWebNoBookToBuy")
                            || message.contentEquals("requestBuyBookAndSubscriptionViaWebNoSubscriptionToBuy")) {
                        showAlertDialog("Get Book Error",
                                "You already have this Book คุณมีหนังสือเล่มนี้อยู่แล้ว");
                        dismissLoadingDialog();
                    } else {
                        showAlertDialog("Get Book Error",
                                message);
                        dismissLoadingDialog();
                    }
                }
            }

        } else if (key.startsWith("requestBuyBookAndSubscriptionViaPayAtAll")) {
            // For an empty reply the message stays "Connection timeout" and success stays false,
            // so this alert is followed by a second one carrying that message below.
            if (result == null || result.equals("")) {
                showAlertDialog("Get Book Error", "request buy book failed");
            }
            GlobalState.logInfoTagged("Check", "requestBuyBookAndSubscriptionViaPayAtAll result: '" + result + "'");
            StringTokenizer st = new StringTokenizer(key, "/");
            String[] data = new String[2];
            int k = 0;
            while (st.hasMoreElements()) {
                data[k] = st.nextToken();
                k++;
            }
            String method = data[1];
            LogD("MyCartActivity", "request Buy Book Via pay@all method " + method);
            if (success) {
                try {
                    JSONArray resultList = new JSONArray();
                    jsonObjRecv = new JSONObject(result);
                    LogD("MyCartActivity", "jsonObjRecv = " + jsonObjRecv.toString());
                    JSONObject orderObj = jsonObjRecv.getJSONObject("order");
                    // On success the order's ext_order_id, amount and order_no, plus the method
                    // from the key, go as extras to the pay@all page under request code 1995,
                    // whose BS7 result onActivityResult checks.
                    String ext_order_id = orderObj.getString("ext_order_id");
                    String amount = orderObj.getString("amount");
                    String order_no = orderObj.getString("order_no");

                    dismissLoadingDialog();
                    Intent mIntent = new Intent(getApplicationContext(),
                            WebViewClientActivity.class);
                    mIntent.putExtra("paysbuyURL", AppConfig.payAtAllCheckoutUrl);
                    mIntent.putExtra("ext_order_id", ext_order_id);
                    mIntent.putExtra("amount", amount);
                    mIntent.putExtra("order_no", order_no);
                    mIntent.putExtra("method", method);
                    startActivityForResult(mIntent, 1995);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (message != null && !message.equals("")) {
                    if (message.contentEquals("requestBuyBookAndSubscriptionViaPayAtAllHasBookAlready")
                            || message.contentEquals("requestBuyBookAndSubscriptionViaPayAtAllNoBookAndSubscriptionToBuy")
                            || message.contentEquals("requestBuyBookAndSubscriptionViaPayAtAllNoBookToBuy")
                            || message.contentEquals("requestBuyBookAndSubscriptionViaPayAtAllNoSubscriptionToBuy")) {
                        showAlertDialog("Get Book Error",
                                "You already have this Book คุณมีหนังสือเล่มนี้อยู่แล้ว");
                    } else {
                        showAlertDialog("Get Book Error",
                                message);
                    }
                }
            }
            // Runs on every path of this branch, including after the success path has already
            // dismissed the dialog.
            dismissLoadingDialog();

        } else if (key
                .startsWith("sendPaySbuyDataToServer")) {
            // The second token is the order number, used here only for logging; success opens the
            // returned redirect link and failure shows the status message.
            StringTokenizer st = new StringTokenizer(key, "/");
            String[] data = new String[2];
            int k = 0;
            while (st.hasMoreElements()) {
                data[k] = st.nextToken();
                k++;
            }
            LogD("MyCartActivity",
                    "sendPaySbuyDataToServer : orderNo "
                            + data[1]);
            if (success) {
                try {
                    String paysbuyUrl = jsonObjRecv.getString("redirect");
                    LogD("MyCartActivity", "link to paysbuy = " + paysbuyUrl);
                    openPaysbuyUrl(paysbuyUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showAlertMessage("Connection Error : " + message);
            }

        } else if ("syncMyBooks".equals(key)) {
            // Clears the thumbnail queue on every sync reply, whatever its outcome.
            this.thumbnailQueue.clear();
            if (success) {
                try {
                    // An update value of 1 reloads the books of the user cache and offers a return
                    // to the shelf; any other value only logs.
                    int hasUpdate = jsonObjRecv.getInt("update");
                    if (hasUpdate == 1) {
                        if (GlobalState.getUserCache() == null) {
                            GlobalState.refreshUser(this);
                        }
                        LogD("MyCartActivity", "has update...");
                        GlobalState.getUserCache().reloadBooks();
                        showShelfUpdatedDialog(
                                "Shelf is update",
                                "Your shelf is update Press 'OK' to back to shelf");
                    } else {
                        LogD("MyCartActivity", "no update, mybooks is up to date");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The loading dialog is dismissed only in portrait orientation, on both the
                // success and failure paths.
                boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                if (!isLandscape) {
                    dismissLoadingDialog();
                }
            } else {
                boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                if (!isLandscape) {
                    dismissLoadingDialog();
                }
                showAlertMessage("Sync my shelf error : " + message);
            }
        }
        else if ("userGetConditionDiscountAmount".equals(key)) {

        }
        else if ("userCheckSimilarInMyShelf".equals(key)) {
            // Reuses or creates the id list, adds each book_id whose similar_in_shelf equals 1,
            // then calls reloadCartItems, whose forced redraw hands the list to a new adapter and
            // also re-queues missing thumbnails.
            if (success) {
                if (similarInShelfIds == null) {
                    similarInShelfIds = new ArrayList<Integer>();
                }
                else {
                    similarInShelfIds.clear();
                }
                try {
                    JSONObject data = jsonObjRecv.getJSONObject("data");
                    JSONArray bookList = data.getJSONArray("book_list");
                    for (int i = 0; i < bookList.length(); ++i) {
                        JSONObject book = bookList.getJSONObject(i);
                        boolean similarInShelf = book.getInt("similar_in_shelf") == 1;
                        if (similarInShelf) {
                            String bookId = book.getString("book_id");
                            similarInShelfIds.add(Integer.parseInt(bookId));
                        }
                    }

                    reloadCartItems();


                }catch(JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The superclass handler runs after the local handling for every key, including the keys
        // handled above.
        super.getASKAsyncTaskFinishedResponseString(key, result);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // True once the last row is visible, e.g. first visible 5, 4 visible and 9 total gives 9
        // >= 9; the empty-list case is excluded by the total check.
        boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
        if (loadMore && totalItemCount > 0) {
            LogD("onScroll", "onScroll = Loadmore");
        }

    }

    @Override
    public void getASKAsyncTaskFinishedResponseStream(String key, InputStream result) {

    }

    public final void openPaysbuyUrl(String paysbuyLink) {
        // Dismissed before the network check so an offline return does not leave the dialog
        // showing; request code 0 has no handling in onActivityResult.
        dismissLoadingDialog();
        if (!checkInternetConnection()) {
            showAlertMessage("No internet connection. Cannot check out");
            return;
        }

        Intent mIntent = new Intent(getApplicationContext(),
                WebViewClientActivity.class);
        mIntent.putExtra("paysbuyURL", paysbuyLink);
        startActivityForResult(mIntent, 0);

    }


    /**
     * Rebuilds cartItems and bookIds from the global cache, queues books without a local small
     * thumbnail, redraws with a new adapter, starts the thumbnail chain and updates the empty
     * state.
     */
    public final void reloadCartItems() {
        if (GlobalState.getUserCache() == null) {
            GlobalState.refreshUser(this);
        }
        if (cartItems == null) {
            cartItems = new ArrayList<>();
        } else {
            cartItems.clear();
        }
        if (bookIds == null) {
            bookIds = new ArrayList<Integer>();
        }
        else {
            bookIds.clear();
        }
        for (int a = 0; a < GlobalState.getUserCache().getBooks().size(); a++) {
            Book2 currentBook = GlobalState.getUserCache().getBooks().get(a);
            cartItems.add(currentBook);
            bookIds.add(currentBook.getBookId());

            // The key is a time-of-day value, e.g. hour 2 (12-hour field), minute 3, second 4 and
            // millisecond 5 give 5 + 4000 + 180000 + 2880000 = 3064005. Books processed within the
            // same millisecond get the same key, and put keeps only the later book id.
            Calendar cal = Calendar.getInstance();
            String queueKey = ""
                    + (cal.get(Calendar.MILLISECOND) + cal
                    .get(Calendar.SECOND) * 1000
                    + cal.get(Calendar.MINUTE) * 1000 * 60 + cal
                    .get(Calendar.HOUR) * 1000 * 60 * 24);
            if (!currentBook.isThumbnailFileExists(AppConfig.storeThumbnailDir + "small/")) {
                LogD("MyCartActivity",
                        "thumbnail not found!: " + currentBook.getBookId());
                missingThumbnailCount++;
                thumbnailQueue.put(queueKey, currentBook.getBookId());
            }
        }
        // Forcing a new adapter passes the current similarInShelfIds; the thumbnail chain starts
        // only after the queue is filled.
        drawBooks(true);
        requestNextThumbnail();
        updateEmptyState();
    }

    /**
     * With an empty cart, checkout is disabled and dimmed to 0.3 alpha, and the empty text gets a
     * link. The span runs from the end of the title to the end of the combined text, so only the
     * store part is colored and clickable; e.g. a 10-character title with a 5-character store part
     * spans characters 10 to 15.
     */
    public final void updateEmptyState() {
        if (cartItems.isEmpty()) {
            emptyTextView.setVisibility(View.VISIBLE);
            checkoutButton.setEnabled(false);
            checkoutButton.setAlpha(0.3f);
            checkoutButton.setText(getString(R.string.checkout_title));

            final String emptyShelfTitle = LocalizationHelper.getString(R.string.empty_cart_title);
            final String emptyShelfTitleStore = LocalizationHelper.getString(R.string.empty_cart_title_store);

            ClickableSpan linkClick = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    // Closes the cart before opening the store.
                    MyCartActivity.this.finish();
                    Navigator.navigateToStore(MyCartActivity.this);
                }
            };
            Spannable spannable = new SpannableString(emptyShelfTitle + emptyShelfTitleStore);
            spannable.setSpan(new ForegroundColorSpan(ThemeAttributes.getColor(R.attr.app_theme_link_color)), emptyShelfTitle.length(), (emptyShelfTitle + emptyShelfTitleStore).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(linkClick, emptyShelfTitle.length(), (emptyShelfTitle + emptyShelfTitleStore).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is needed for the TextView to deliver taps to the ClickableSpan.
            emptyTextView.setMovementMethod(LinkMovementMethod.getInstance());
            emptyTextView.setText(spannable);
            emptyTextView.setLinkTextColor(ThemeBindingHelper.linkColor());
        }
        else {
            // With books present, the text is hidden and checkout is enabled again.
            emptyTextView.setVisibility(View.GONE);
            checkoutButton.setEnabled(true);
        }
    }

    /**
     * The key is the thumbnail-link task key, and its second token, the book id, becomes the cache
     * signature so each book's image is cached separately. preload fetches the image into the
     * store thumbnail cache at low priority without showing it.
     */
    public void downloadThumbnail(String key, String link) {
        LogD("MyCartActivity", "downloadThumbnailByUrl : " + link);

        String[] data = new String[2];
        {
            int k = 0;
            StringTokenizer tokenizer = new StringTokenizer(key, "/");
            while (tokenizer.hasMoreElements()) {
                data[k] = tokenizer.nextToken();
                k++;
            }
        }
        String bookId = data[1];

        LogD("MyCartActivity", "thumbnail bookId = " + bookId);
        String imageSize = BookStorage.getThumbnailSize(this);
        ImageRequestBuilder builder = ImageLoader.with(getBaseDialogContext())
                .load(link);
        builder.setCacheType(ImageLoader.ImageCacheTypes.STORE_THUMBNAIL_CACHE);
        builder.setSignature(bookId);
        builder.setFileExtension(imageSize);
        builder.setVariant(1);
        builder.setMemoryPolicy(DiskCacheStrategy.AUTOMATIC);
        builder.setPriority(Priority.LOW);
        builder.preload();
    }



    public void redrawBooks() {
        drawBooks(false);
    }

    /**
     * A new adapter is built on the first draw or when forced; otherwise the existing one is
     * notified of changes to cartItems.
     */
    public void drawBooks(boolean force) {
        GlobalState.logDebug("cart drawBooks");
        if (firstLoad || force) {
            firstLoad = false;
            cartAdapter = new CartListAdapter(
                    this, cartItems, similarInShelfIds);
            bookListView.setAdapter(cartAdapter);
        }
        else {
            cartAdapter.notifyDataSetChanged();
        }
        // The total is always recomputed from cartItems; e.g. prices 1200 and 350 give 1550, which
        // "#,###" formats as "1,550" for the button label.
        totalPrice = 0;
        for (int a = 0; a < cartItems.size(); a++) {
            Book2 currentBook = cartItems.get(a);
            totalPrice += currentBook.getBuyingPrice();
        }
        DecimalFormat formatter = new DecimalFormat("#,###");
        String priceString = formatter.format(totalPrice);
        this.checkoutButton.setText(this.getString(R.string.title_purchase, priceString));
    }


    public void requestBookThumbnailLink(int bookId, String size) {
        LogD("MyCartActivity",
                "getBookThumbnailLink bookid : "
                        + bookId);
        // A call made while a request is pending is dropped, but its book stays queued and is
        // picked up after the pending reply succeeds.
        if (thumbnailRequestPending) {
            return;
        }
        thumbnailRequestPending = true;
        // The reply handler strips the 21-character prefix "getBookThumbnailLink/" from this key
        // to recover the book id.
        String bookInfoTaskString = "getBookThumbnailLink"
                + "/" + bookId;
        JSONObject param = new JSONObject();
        try {
            param.put("size", size);
            param.put("book_id", bookId);
            GlobalState.logInfoTagged("MyCartActivity", param.toString(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequestTask resurveyTask = new ApiRequestTask(bookInfoTaskString, "MyBook", "getBookThumbnailLink", param, this, false);
        resurveyTask.execute(thumbnailApiUrl);
    }

}
