/*
 * Runs a store screen: a header with an auto-rotating banner pager above a list of book category
 * rows. onCreate builds the views and sizes the thumbnails, then sends a category request and a
 * banner request to the same endpoint. Both answers come back through
 * getASKAsyncTaskFinishedResponseString, which picks a branch by task name. The category branch
 * turns the JSON into ELibraryCategoryRow objects for BookListAdapter and passes each book to
 * prepareThumbnail. The banner branch fills banners and calls setupBannerPager, which pads short
 * lists and builds the fragment pager. The thumbnail maps and bookCategories are shared across
 * these steps, and resetBookData empties them before a reload.
 */
package com.belroto.meb;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belroto.meb.imageLoader.ImageRequestBuilder;
import com.belroto.meb.view.BannerHandler;
import com.belroto.meb.view.EndlessCirclePageIndicator;
import com.belroto.meb.view.EndlessViewPager;
import com.belroto.meb.view.ImageBannerFragment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.Navigator;
import unnamed.BookListAdapter;
import unnamed.ServiceLocator;
import unnamed.BookDetailArgs;
import unnamed.GlobalState;
import unnamed.ApiRequestTask;
import unnamed.ImageLoader;
import unnamed.BookStorage;
import unnamed.StoreBookGridAdapter;
import androidx.fragment.app.FragmentManager;
import unnamed.ELibraryCategoryRow;
import unnamed.Analytics;
import unnamed.PagerFragmentAdapter;
import unnamed.Banner;
import unnamed.Book2;
import unnamed.ThumbnailDownload;

/**
 * Marked deprecated. It acts as its own scroll listener for the book list and receives API results
 * through the base activity's callback.
 */
@Deprecated
public class ELibraryStoreActivity extends ASKActivity implements AbsListView.OnScrollListener {

    /**
     * Both requests post here. The category and banner calls differ only in the task name and
     * action strings they pass to ApiRequestTask.
     */
    public static final String STORE_API_URL = "https://" + AppConfig.apiHost + "/private/meb/api/released/index.php";

    /**
     * Running sequence number used as the key of thumbnailQueue. It only grows, and resetBookData
     * does not reset it, so keys keep rising across reloads.
     */
    public int thumbnailQueueCount = 0;
    /**
     * Static, so it is shared by every instance of the screen. The by-URL thumbnail response
     * decrements it once for each reply.
     */
    public static int thumbnailDownloadCount = 0;
    /**
     * Maps sequence number to book id. The TreeMap keeps entries in ascending key order, which is
     * the order the books were queued.
     */
    public SortedMap<Integer, Integer> thumbnailQueue;
    /**
     * Maps book id to the local file path where that book's thumbnail is expected, under the
     * small/ thumbnail folder.
     */
    public HashMap<Integer, String> thumbnailPathMap;
    /**
     * Maps book id to the row waiting for that book's thumbnail. The by-URL response cancels the
     * row and removes the entry.
     */
    public TreeMap<Integer, ELibraryCategoryRow> thumbnailCategoryMap;
    /**
     * Maps book id to its download record. The entry is removed when the by-URL response for that
     * book arrives.
     */
    public TreeMap<Integer, ThumbnailDownload> thumbnailRequestMap = new TreeMap<Integer, ThumbnailDownload>();
    /**
     * Rows handed to BookListAdapter. The category branch appends to it, which is why
     * resetBookData clears it before requesting again.
     */
    public ArrayList<ELibraryCategoryRow> bookCategories;
    /**
     * Stays null until a banner response parses. onResume restarts rotation only when it holds
     * more than one entry.
     */
    public ArrayList<Banner> banners = null;

    /**
     * Parallel to bannerPaths: the same index gives a banner and its save path. After padding,
     * both lists may repeat entries.
     */
    public ArrayList<Banner> bannerItems;
    public ArrayList<String> bannerPaths;

    public BannerPagerAdapter bannerPagerAdapter;
    public BannerHandler bannerHandler;
    public HashMap<String, String> bannerPathMap;

    public ListView bookListView;
    public BookListAdapter bookListAdapter;
    public TextView noBookTextView;
    public LinearLayout headerLayout = null;
    public ImageView headerImageView;
    public TextView bannerReloadTextView = null;
    public EndlessViewPager bannerViewPager = null;
    public EndlessCirclePageIndicator bannerPageIndicator = null;

    /**
     * Page key sent as page_cache and app_page. When the category request fails, it also selects
     * which empty-list message appears.
     */
    public String pageCache;

    /**
     * Set whenever a "touch to retry" message is shown. The click handler reloads only while this
     * is true and clears it first, so one tap gives one reload.
     */
    public boolean retryPending = false;
    /**
     * ARGB value with alpha 0, which is fully transparent. It is passed to the list adapter as the
     * row background.
     */
    public int backgroundColor = 0x00FFFFFF;
    /**
     * Set in onCreate from the store grid cell size. loadThumbnail uses both values as the preload
     * size.
     */
    public int thumbnailWidth;
    public int thumbnailHeight;

    /**
     * Static accessor used by the retry click listener.
     */
    public static boolean isRetryPending(ELibraryStoreActivity element) {
        return element.retryPending;
    }

    /**
     * Returns the value it has just stored, so a caller can set the flag and test it in one
     * expression.
     */
    public static boolean setRetryPending(ELibraryStoreActivity element, boolean retryPending) {
        element.retryPending = retryPending;
        return retryPending;
    }

    /**
     * Reuses the existing collections when present and creates them otherwise, so later references
     * stay valid. Every collection is emptied before requestCategories runs, because the response
     * appends rows and registers thumbnails.
     */
    public void resetBookData() {
        if(bookCategories == null) {
            bookCategories = new ArrayList<>();
        } else {
            bookCategories.clear();
        }

        if(thumbnailQueue == null) {
            thumbnailQueue = new TreeMap<>();
        } else {
            thumbnailQueue.clear();
        }

        if(thumbnailPathMap == null) {
            thumbnailPathMap = new HashMap<>();
        } else {
            thumbnailPathMap.clear();
        }

        if(thumbnailCategoryMap == null) {
            thumbnailCategoryMap = new TreeMap<>();
        } else {
            thumbnailCategoryMap.clear();
        }
        requestCategories();
    }

    /**
     * Returns quietly when the view is missing. Each call installs a new click listener, and a tap
     * does nothing unless a retry is pending. When it does act, it hides the message, clears the
     * flag and reloads.
     */
    public void showEmptyMessage(String empty_msg) {
        if(noBookTextView == null) {
            return;
        } else {
            noBookTextView.setText(empty_msg);
            noBookTextView.setGravity(Gravity.CENTER);
            noBookTextView.setVisibility(View.VISIBLE);
            noBookTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isRetryPending(ELibraryStoreActivity.this)) {
                        noBookTextView.setVisibility(View.INVISIBLE);
                        setRetryPending(ELibraryStoreActivity.this, false);
                        resetBookData();
                    }
                }
            });
            GlobalState.logDebug("showNoBookTextView " + empty_msg);
        }
    }

    /**
     * Hides the pager behind a reload prompt. showBannerPager does the opposite.
     */
    public void showBannerReloadText() {
        if(bannerReloadTextView != null) {
            bannerReloadTextView.setVisibility(View.VISIBLE);
        }

        if(bannerViewPager != null) {
            bannerViewPager.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the category request. When offline, it shows an alert and a tap-to-retry message, sets
     * retryPending and returns without sending anything.
     */
    @SuppressWarnings({ "static-access", "unused" })
    public void requestCategories() {
        JSONObject jsonObjSend = null;
        String v_name = "0";
        if(!checkInternetConnection()) {
            if("NIP".equals(AppConfig.appCode)) {
                showAlertMessage("Internet connection appears to be offline \nไม่สามารถเชื่อมต่ออินเทอร์เน็ตได้");
            } else {
                showAlertMessage("No internet connection. Cannot connect to server.");
            }

            // Device type 0 selects the second wording of the retry prompt. Both paths set
            // retryPending, so a tap triggers resetBookData.
            if(GlobalState.getDeviceType() == 0) {
                retryPending = true;
                showEmptyMessage("No internet connection. Cannot connect to server.\n\nแตะที่นี่เพื่อลองใหม่");
            } else {
                retryPending = true;
                showEmptyMessage("No internet connection. Cannot connect to server.\n\nTouch to retry");
            }

            return;
        }

        // set user information to global variable if no any user
        if (GlobalState.getCurrentUser() == null) {
            GlobalState.logDebugTagged("ELibraryStoreActivity", "GlobalVariables.loadUserProfile");

            GlobalState.refreshUser(this);
        }

        jsonObjSend = new JSONObject();
        try {
            // versionName stays "0" if the package lookup fails. A JSON failure partway through
            // still sends whatever fields were already put.
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            v_name = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            jsonObjSend.put("app_id", AppConfig.storeCode);
            jsonObjSend.put("app_type_id", AppConfig.appVariant);
            jsonObjSend.put("app_ver", "" + v_name);
            jsonObjSend.put("app_platform", "AND");
            jsonObjSend.put("result_per_page", 20);
            jsonObjSend.put("page_cache", pageCache);

            // Gender code 1 sends "male", 2 sends "female", and any other value sends "undefine".
            String genderParameter = "undefine";
            if (GlobalState.getCurrentUser().getGenderCode() == 1) {
                genderParameter = "male";
            } else if (GlobalState.getCurrentUser().getGenderCode() == 2) {
                genderParameter = "female";
            }
            jsonObjSend.put("gender", genderParameter);
            // Sends at most the first 8 ordered category ids. For example, 11 categories send
            // indices 0 to 7, and an empty list leaves the key out entirely.
            ArrayList<Integer> categoryList = GlobalState.buildCategoryOrder(ServiceLocator.getMyBookManager().getCategories());
            if(!categoryList.isEmpty()) {
                JSONArray catArr = new JSONArray();
                for(int i = 0; ((i < categoryList.size()) && (i < 8)); i++) {
                    catArr.put(categoryList.get(i));
                }
                jsonObjSend.put("category_id_list", catArr);
            }

            GlobalState.logDebug(jsonObjSend.toString(2));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // The dialog opened here is closed in the category branch of the response handler.
        showLoadingDialog("Connect to Server", "Loading ... Please wait", true, false);
        // This task name routes the reply to the userGetCacheBorrowFeatureCategory branch of the
        // response handler.
        new ApiRequestTask("userGetCacheBorrowFeatureCategory", "Borrow", "userGetCacheBorrowFeatureCategory", jsonObjSend, this, false).execute(STORE_API_URL);
    }

    @SuppressWarnings({ "static-access", "unchecked" })
    @Override
    public void getASKAsyncTaskFinishedResponseString(String taskName, String resultString) {
        if (GlobalState.getCurrentUser() == null) {//set user information to global variable
            LogD("ELibraryStoreActivity", "GlobalVariables.loadUserProfile");

            GlobalState.refreshUser(this);
        }

        if(taskName.contains("downloadThumbnailByUrl")) {
            LogD("check", "receieve response for thumbnail request" + resultString);
            // The name is split on "/", and the second segment is the book id. For example,
            // "downloadThumbnailByUrl/123" gives "123".
            StringTokenizer tokens = new StringTokenizer(taskName,"/");
            String[] progress = new String[2];
            int i = 0;

            while(tokens.hasMoreElements()) {
                progress[i] = tokens.nextToken();
                i++;
            }

            String bookId = progress[1];
            LogD("ELibraryStoreActivity", "thumbnail bookId = " + bookId);
            // Cancels the row's pending wait for this book and forgets it, so the row is not
            // notified twice.
            if(thumbnailCategoryMap.get(Integer.parseInt(bookId)) != null) {
                thumbnailCategoryMap.get(Integer.parseInt(bookId)).cancel();
                thumbnailCategoryMap.remove(Integer.parseInt(bookId));
            }
            thumbnailRequestMap.remove(Integer.parseInt(bookId));
            // Frees one slot in the shared count before calling checkDownloadThumbnail, then
            // records this book as done in the small/ folder.
            thumbnailDownloadCount--;
            checkDownloadThumbnail();
            BookStorage.markThumbnailDone(AppConfig.storeThumbnailDir + "small/", Integer.parseInt(bookId));
        } else if(taskName.startsWith("downloadThumbnail/")) {
            StringTokenizer tokens = new StringTokenizer(taskName,"/");
            String[] progress = new String[2];
            int i = 0;

            while(tokens.hasMoreElements()) {
                progress[i] = tokens.nextToken();
                i++;
            }

            String bookId = progress[1];
            LogD("ELibraryStoreActivity", "thumbnail bookId = " + bookId);

            // The body of the response is saved as <thumbnail dir>small/<bookId>.jpgmeb. The
            // folder is created first if it is missing.
            File folder = new File(AppConfig.storeThumbnailDir + "small/");

            // SAVING FILE FOR THUMBNAIL
            if (!folder.isDirectory()) {
                boolean hasDirCreated = folder.mkdirs();
                LogD("ELibraryStoreActivity", "hasDirCreated = " + hasDirCreated);
            }

            File file = new File(folder,bookId + ".jpgmeb");
            try {
                byte bytes[] = resultString.getBytes();
                new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

            try {
                Writer output = null;
                // FileWriter writes the response as characters using the platform default charset,
                // through an 8192-character buffer.
                output = new BufferedWriter(new FileWriter(file), 8192);
                output.write(resultString);
                LogD("ELibraryStoreActivity", "Report successfully saved to: " + file.getAbsolutePath());
                output.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Records completion for this book id in the same folder used above.
            BookStorage.markThumbnailDone(AppConfig.storeThumbnailDir + "small/", Integer.parseInt(bookId));
        } else {
            // s_mcode starts false. It stays false when the result is null or empty or the JSON
            // fails to parse, so the branches below take their failure paths.
            JSONObject jsonObjRecv = null;
            Boolean s_mcode = false;
            if (resultString != null && resultString != "") {
                try {
                    jsonObjRecv = new JSONObject(resultString);
                    LogD("ELibraryStoreActivity", "jsonObjRecv = " + jsonObjRecv.toString());
                    JSONObject status_obj = jsonObjRecv.getJSONObject("status");

                    // On a null status it alerts, shows an empty message for the listed list-style
                    // tasks, closes the dialog and returns without calling the superclass.
                    if(status_obj == null) {
                        showAlertMessage("No internet connection. Cannot connect to server.");
                        if(((taskName.startsWith("userGetCachePromotion")) ||
                                (taskName.startsWith("userGetItemsInList")) ||
                                (taskName.startsWith("userGetCacheBooks_")) ||
                                (taskName.startsWith("userGetCacheMagazine_"))) ) {
                            showEmptyMessage("No internet connection. Cannot connect to server.");
                        }
                        dismissLoadingDialog();
                        return;
                    }

                    String s_msg = status_obj.getString("message");
                    s_mcode = (Boolean) status_obj.get("success");

                    LogD("ELibraryStoreActivity", "success = " + s_mcode);
                    LogD("ELibraryStoreActivity", "message = " + s_msg);
                    LogD("Check", "Default case of result" + jsonObjRecv.toString());
                } catch (JSONException e) {
                    GlobalState.logTiming(taskName + "JSONException:" + e.getStackTrace());
                }
            }

            // Category reply. Group rows (type 1) are built first and then category rows (type 2),
            // and both kinds are appended to bookCategories.
            if(taskName.startsWith("userGetCacheBorrowFeatureCategory")) {
                if(s_mcode) {
                    try {
                        JSONObject j_obj = jsonObjRecv.getJSONObject("data");
                        // Each row keeps at most 6 books on a phone and 8 on a tablet.
                        int maxBookGroup = 6;
                        if (GlobalState.isTablet(ELibraryStoreActivity.this) == true) {
                            maxBookGroup = 8;
                        }

                        // The group list has its own try block, so a failure there still lets
                        // category_book_list be parsed below.
                        try {
                            JSONArray jsonArr = j_obj.optJSONArray("category_group_book_list");
                            if (jsonArr != null) {
                                for(int j = 0; j < jsonArr.length(); j++) {
                                    JSONObject jsonCat = jsonArr.getJSONObject(j);
                                    GlobalState.logDebug("category_group_book_list : " + jsonCat.toString(2));

                                    int catId = jsonCat.optInt("category_group_id");
                                    String catName = jsonCat.optString("category_group_name");

                                    JSONArray bookArr = jsonCat.optJSONArray("book_list");
                                    ArrayList<Book2> bookArray = new ArrayList<Book2>();
                                    ELibraryCategoryRow bookCat = new ELibraryCategoryRow(1, catId, catName, pageCache, bookArray);

                                    // Books that parse to null are skipped and do not count toward
                                    // the limit. For example, with 10 valid books on a phone, 6
                                    // are added and the loop breaks.
                                    for(int k = 0; k < bookArr.length(); k++) {
                                        JSONObject jsonObjBook = bookArr.getJSONObject(k);
                                        Book2 bookObj = Book2.createFromJSON(jsonObjBook);
                                        if(bookObj != null) {
                                            bookArray.add(bookObj);

                                            // Called for every kept book, before the row itself is
                                            // added to the list.
                                            prepareThumbnail(bookObj, bookCat);
                                        }
                                        if(bookArray.size() >= maxBookGroup) {
                                            break;
                                        }
                                    }

                                    int i_count = bookArray.size();
                                    // Rows left with no books are logged and dropped, so only
                                    // non-empty rows reach the adapter.
                                    if(i_count != 0) {
                                        bookCategories.add(bookCat);
                                    } else {
                                        GlobalState.logWarning("Empty page "+ catName);
                                    }
                                }
                            } else {
                                GlobalState.logWarning("Empty cache cat group list");
                            }
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                        JSONArray jsonArr = j_obj.optJSONArray("category_book_list");
                        if (jsonArr != null) {
                            for(int j = 0; j < jsonArr.length(); j++) {
                                JSONObject jsonCat = jsonArr.getJSONObject(j);
                                GlobalState.logDebug("category_book_list : " + jsonCat.toString(2));

                                int catId = jsonCat.optInt("category_id");
                                String catName = jsonCat.optString("category_name");

                                JSONArray bookArr = jsonCat.optJSONArray("book_list");
                                ArrayList<Book2> bookArray = new ArrayList<Book2>();
                                ELibraryCategoryRow bookCat = new ELibraryCategoryRow(2, catId, catName, pageCache, bookArray);

                                for(int k = 0; k < bookArr.length(); k++) {
                                    JSONObject jsonObjBook = bookArr.getJSONObject(k);
                                    Book2 bookObj = Book2.createFromJSON(jsonObjBook);
                                    if(bookObj != null) {
                                        bookArray.add(bookObj);

                                        prepareThumbnail(bookObj, bookCat);
                                    }
                                    if(bookArray.size() >= maxBookGroup) {
                                        break;
                                    }
                                }

                                int i_count = bookArray.size();
                                if(i_count != 0) {
                                    bookCategories.add(bookCat);
                                } else {
                                    GlobalState.logWarning("Empty page "+ catName);
                                }
                            }
                        } else {
                            GlobalState.logWarning("Empty cache cat list");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A new adapter is built over all the rows collected above and replaces the
                    // old one, even when both lists were missing.
                    bookListAdapter = new BookListAdapter(ELibraryStoreActivity.this, bookCategories);
                    bookListAdapter.setBackgroundColor(backgroundColor);
                    bookListView.setAdapter(bookListAdapter);
                } else if (("newentry".equals(pageCache))){
                    if(GlobalState.getDeviceType() == 0) {
                        retryPending = true;
                        showEmptyMessage("No internet connection. Cannot connect to server.\n\nแตะที่นี่เพื่อลองใหม่");
                    } else {
                        retryPending = true;
                        showEmptyMessage("No internet connection. Cannot connect to server.\n\nTouch to retry");
                    }
                } else if (("bestseller".equals(pageCache))){
                    showEmptyMessage("Sorry, Title not found\n\nขออภัย ไม่พบหนังสือในหมวด Best Seller");
                } else {
                    showEmptyMessage("Sorry, Title not found\n\nขออภัย ไม่พบหนังสือ");
                }

                // The category branch always closes the loading dialog and skips the superclass
                // handler.
                dismissLoadingDialog();
                return;
            }

            // Banner reply. It parses resultString again, independent of the parse above. A null
            // object shows the reload prompt and returns.
            if(taskName.startsWith("getAdBanner/")) {
                int imagesum = 0;
                if (resultString != null) {
                    try {
                        jsonObjRecv = new JSONObject(resultString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if(jsonObjRecv == null) {
                    showAlertMessage("No internet connection. Cannot connect to server.");
                    showBannerReloadText();
                    dismissLoadingDialog();
                    return;
                }
                showBannerPager();
                LogD("check", "receieve response for get Ad Banner request:" + resultString);
                try {
                    // The loop runs to the server's count rather than the array length. For
                    // example, a count of 3 reads entries 0 to 2. An exception midway keeps the
                    // banners parsed so far.
                    imagesum = jsonObjRecv.getInt("count");
                    JSONArray jsonObjArray = jsonObjRecv.getJSONArray("object");
                    if(jsonObjArray == null) {
                        showAlertMessage("No internet connection. Cannot connect to server.");
                        dismissLoadingDialog();
                        return;
                    }
                    banners = new ArrayList<Banner>();
                    for(int x=0; x<imagesum; x++) {
                        JSONObject jsonObject = jsonObjArray.getJSONObject(x);
                        Banner banner = Banner.fromJson(jsonObject);
                        banners.add(banner);
                        LogD("Check","create banner object: " + banner);
                    }
                    GlobalState.logDebug("Banner Fragment Size :: " + banners.size());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The pager is built only when count was non-zero, and then from whatever banners
                // parsed.
                if(imagesum != 0) {
                    setupBannerPager();
                }
            }
        }
        super.getASKAsyncTaskFinishedResponseString(taskName, resultString);
    }

    @Override
    public void getBookDetail(int book_id, String bookCode) {
        if(!checkInternetConnection()) {
            if("NIP".equals(AppConfig.appCode)) {
                showAlertMessage("Internet connection appears to be offline \nไม่สามารถเชื่อมต่ออินเทอร์เน็ตได้");
            } else {
                showAlertMessage("No internet connection. Cannot connect to server.");
            }
        } else if(book_id < 0) {
        } else {
            Navigator.navigateToBookDetail(this, BookDetailArgs.fromBookId(book_id));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.getInstance().trackScreen(this, "Store - Feature View: All Categories");

        setContentView(R.layout.elibrarystorelayout);

        this.noBookTextView = (TextView) findViewById(R.id.storeNoBookTextView);

        this.bookListView = (ListView) findViewById(R.id.bookStoreListView);
        // Below API 11, a transparent cache hint and a disabled scrolling cache keep list rows
        // from drawing a solid background while scrolling.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            this.bookListView.setCacheColorHint(0);
            this.bookListView.setScrollingCacheEnabled(false);
        }
        this.bookListView.setOnScrollListener(this);

        if(GlobalState.isTablet(ELibraryStoreActivity.this) == true) {
            this.noBookTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
        }

        this.bookCategories = new ArrayList<ELibraryCategoryRow>();

        this.thumbnailQueue = new TreeMap<Integer, Integer>();

        this.thumbnailPathMap = new HashMap<Integer, String>();
        this.thumbnailCategoryMap = new TreeMap<Integer, ELibraryCategoryRow>();

        // Inflated without a parent so it can be attached as the list header.
        headerLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.elibrarystoreheaderlayout, null, false);
        this.headerImageView = (ImageView) headerLayout.findViewById(R.id.headerImageView);
        Button ebookButton = (Button) headerLayout.findViewById(R.id.ebookCategoryButton);
        Button emagButton = (Button) headerLayout.findViewById(R.id.emagCategoryButton);
        bannerReloadTextView = (TextView) headerLayout.findViewById(R.id.bannerReloadTextView);

        bannerViewPager = (EndlessViewPager) headerLayout.findViewById(R.id.bannerView_pager);
        bannerPageIndicator = (EndlessCirclePageIndicator) headerLayout.findViewById(R.id.bannerCirclePageIndicator);

        // Thumbnail cells are sized for 3 per row on phones and 4 on tablets.
        int multiple = 3;
        if (GlobalState.isTablet(this) == true) {
            multiple = 4;
        }
        this.thumbnailWidth = StoreBookGridAdapter.computeCellWidth(this, multiple);
        this.thumbnailHeight = StoreBookGridAdapter.computeSubsCellHeight(this, multiple);
        // The header is sized before it is added to the list.
        updateHeaderSize();
        this.bookListView.addHeaderView(headerLayout);

        requestCategories();
        requestBannerAds();
        this.pageCache = "newentry";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stops banner rotation while the screen is not visible.
        super.onPause();
        if(bannerHandler != null) {
            bannerHandler.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(bannerHandler != null) {
            // Rotation restarts only with more than one banner, matching setupBannerPager, which
            // locks swiping for a single banner.
            if((banners == null) || (banners.size() <= 1)) {
            } else {
                bannerHandler.start();//restart callback if need
            }
        }
    }

    public void updateHeaderSize() {
        // Width is the smaller screen dimension, with a 350:800 height ratio. For example, 1080 px
        // wide gives 1080*350/800 = 472 after integer division.
        int width = (int) GlobalState.getScreenMinPx(ELibraryStoreActivity.this);
        int height = width * 350 / 800;
        headerImageView.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        bannerViewPager.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    /**
     * Builds a store-thumbnail cache request keyed by book id and cover edition, with the density
     * suffix as the file extension. It preloads at the cell size computed in onCreate.
     */
    public void loadThumbnail(int bookId, String uri, int coverVersion) {
        ImageRequestBuilder builder = ImageLoader.with(getBaseDialogContext()).load(uri);
        builder.setCacheType(ImageLoader.ImageCacheTypes.STORE_THUMBNAIL_CACHE);
        builder.setSignatureFromInt(bookId);
        builder.setFileExtension(BookStorage.getDensitySuffix(ELibraryStoreActivity.this));
        builder.setVariant(coverVersion);
        builder.preloadSize(thumbnailWidth, thumbnailHeight);
    }

    /**
     * First ensures the small/ folder exists off the main thread. onPostExecute then runs on the
     * main thread, so the thumbnail maps are changed only there.
     */
    public void prepareThumbnail(final Book2 book, final ELibraryCategoryRow category) {
        File folder = new File(AppConfig.storeThumbnailDir + "small/");
        final String linkFileName = AppConfig.storeThumbnailDir + "small/" + book.getThumbnailFileName();

        AsyncTask<Void, Void, Object> asyncStorageInitialize = new AsyncTask<Void, Void, Object>() {

            @Override
            protected Object doInBackground(Void... params) {
                // make sure the thumbnail folder exists
                if (!folder.isDirectory()) {
                    boolean hasDirCreated = folder.mkdirs();
                    LogD("ELibraryStoreActivity", "hasDirCreated = " + hasDirCreated);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                final String thumbnailDir = AppConfig.storeThumbnailDir + "small/";
                final String thumbnailPath = book.getThumbnailPath();
                final int bookId = book.getBookId();
                // Only books without a local thumbnail file are registered against their row.
                if (!book.isThumbnailFileExists(thumbnailDir)) {
                    thumbnailCategoryMap.put(bookId, category);
                    // A null, empty or literal "null" path means there is no link yet. The book is
                    // queued once, with the containsValue check preventing duplicates. For
                    // example, with the counter at 4, book 77 is stored under key 5.
                    if ((thumbnailPath == null || thumbnailPath.equals("null") || thumbnailPath.equals(""))) {
                        // no thumbnail link yet, queue the book
                        if (!thumbnailQueue.containsValue(bookId)) {
                            thumbnailQueueCount++;
                            LogD("check", "thumbnail not found!: " + bookId + " adding to queue in " + thumbnailQueueCount);
                            thumbnailQueue.put(new Integer(thumbnailQueueCount), bookId);

                            thumbnailPathMap.put(bookId, linkFileName);
                        }
                    } else {
                        // The URL is the thumbnail path plus the density suffix plus ".gif".
                        String uri = thumbnailPath + BookStorage.getDensitySuffix(ELibraryStoreActivity.this) + ".gif";
                        LogD("Check", "thumbnail not found. get from link: " + uri);
                        loadThumbnail(bookId, uri, book.getThumbnailEdition());
                    }
                }

                // Reached whether or not the book needed a thumbnail.
                checkDownloadThumbnail();
            }

        };
        asyncStorageInitialize.execute();
    }

    @Override
    public synchronized void checkDownloadThumbnail() {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @SuppressWarnings("static-access")
    public void requestBannerAds() {
        LogD("check" , "connect to get bannerAd");
        if(!checkInternetConnection()) {

            if("NIP".equals(AppConfig.appCode)) {
                showAlertMessage("Internet connection appears to be offline \nไม่สามารถเชื่อมต่ออินเทอร์เน็ตได้");
            } else {
                showAlertMessage("No internet connection. Cannot connect to server.");
            }
            showBannerReloadText();
            dismissLoadingDialog();
        } else {

            JSONObject jsonObjSend = new JSONObject();
            try {
                jsonObjSend.put("app_id", AppConfig.storeCode);
                jsonObjSend.put("app_type_id", AppConfig.appVariant);
                jsonObjSend.put("app_platform","AND");
                jsonObjSend.put("app_page",pageCache);
                // versionName falls back to an empty string here, unlike the "0" used in
                // requestCategories. A JSON failure sends a null payload.
                String v_name = "";
                try {
                    PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
                    v_name = pInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                jsonObjSend.put("app_ver", v_name);
                GlobalState.logInfoTagged("CheckConnectToGetAdBanner" , jsonObjSend.toString(4));
            } catch (JSONException e) {
                e.printStackTrace();jsonObjSend = null;
            }
            // The "getAdBanner/" prefix routes the reply to the banner branch whatever the page
            // key is.
            new ApiRequestTask("getAdBanner/" + pageCache, "Store", "getAdBanner", jsonObjSend, this, false).execute(STORE_API_URL);
        }
    }

    /**
     * Shows the pager and hides the reload prompt, the reverse of showBannerReloadText.
     */
    public void showBannerPager() {
        if(bannerReloadTextView != null) {
            bannerReloadTextView.setVisibility(View.GONE);
        }
        if(bannerViewPager != null) {
            bannerViewPager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ensures the banner folder exists off the main thread, then on the main thread builds the
     * parallel item and path lists and attaches the pager.
     */
    public void setupBannerPager() {


        if(banners == null) {
            return;
        }

        File folder = new File(AppConfig.bannerAdDir);

        AsyncTask<Void, Void, Object> asyncStorageInitialize = new AsyncTask<Void, Void, Object>() {

            @Override
            protected Object doInBackground(Void... params) {
                if (!folder.isDirectory()) {
                    boolean hasDirCreated = folder.mkdirs();
                    LogD("ELibraryStoreActivity", "hasDirCreated = " + hasDirCreated);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                bannerPaths = new ArrayList<String>();
                bannerItems = new ArrayList<Banner>();
                bannerPathMap = new HashMap<String, String>();
                for(int i = 0; i < banners.size(); i++) {
                    // The save path is the last URL segment with "meb" appended, under
                    // bannerAdDir. For example, ".../abc.jpg" becomes "abc.jpgmeb".
                    String[] components = banners.get(i).imageUrl.split("/");
                    String hashDrive = components[components.length-1] + "meb";
                    String savePath = AppConfig.bannerAdDir + hashDrive;
                    File file = new File(savePath);
                    if(!file.exists()) {
                        bannerPaths.add(savePath);
                        bannerItems.add(banners.get(i));

                    } else {

                        bannerPaths.add(savePath);
                        bannerItems.add(banners.get(i));
                    }
                }

                GlobalState.logDebug("Count of pageradapter another :: " + bannerPaths.size() + " BannerList = " + banners.size());
                if(bannerPaths.size() == banners.size()) {
                    // repeat short banner lists so the endless pager has enough pages
                    if(bannerPaths.size() < 4){
                        if(bannerPaths.size() == 1){
                            bannerPaths.clear();
                            bannerItems.clear();
                            for(int h=0;h<5;h++){
                                String[] components = banners.get(0).imageUrl.split("/");
                                String hashDrive = components[components.length-1] + "meb";
                                String savePath = AppConfig.bannerAdDir + hashDrive;
                                GlobalState.logDebug("added banner " + banners.get(0).title + " to bannerUpdatelist at position " + h + " BannerPathRes = " + bannerPaths.size());
                                bannerItems.add(banners.get(0));
                                bannerPaths.add(savePath);
                            }
                        } else if(bannerPaths.size() == 2){
                            for(int o=0;o<2;o++){
                               for(int x=0;x<2;x++){
                                   String[] components = banners.get(x).imageUrl.split("/");
                                   String hashDrive = components[components.length-1] + "meb";
                                   String savePath = AppConfig.bannerAdDir + hashDrive;
                                   bannerItems.add(banners.get(x));
                                   bannerPaths.add(savePath);
                               }
                            }
                        } else if(bannerPaths.size() == 3){
                            for(int r=0;r<3;r++) {
                                String[] components = banners.get(r).imageUrl.split("/");
                                String hashDrive = components[components.length - 1] + "meb";
                                String savePath = AppConfig.bannerAdDir + hashDrive;
                                bannerItems.add(banners.get(r));
                                bannerPaths.add(savePath);
                            }
                        }
                    }
                    GlobalState.logDebug("Banner List Value = " + banners);
                    // A new adapter and handler are created on each call. The handler listens for
                    // page changes through the indicator, which stays hidden.
                    bannerPagerAdapter = new BannerPagerAdapter(getSupportFragmentManager());
                    bannerViewPager.setAdapter(bannerPagerAdapter);
                    // Keeps one page on each side of the current page alive.
                    bannerViewPager.setOffscreenPageLimit(1);
                    bannerPageIndicator.setViewPager(bannerViewPager);
                    bannerHandler = new BannerHandler(bannerViewPager);
                    bannerPageIndicator.setOnPageChangeListener(bannerHandler);
                    bannerPageIndicator.setVisibility(View.GONE);

                    // The count is checked on the unpadded banners list, so a single banner locks
                    // swiping even though it fills 5 pages.
                    if(banners.size() == 1) {
                        bannerViewPager.setSwipeLocked(true);
                    } else {
                        bannerHandler.start(); // do callback for round robin viewpager
                    }

                    // Returning false leaves every touch event to the pager's own handling.
                    bannerViewPager.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });
                }
            }
        };
        asyncStorageInitialize.execute();
    }

    /**
     * Serves banner fragments from the padded parallel lists, so the page count includes repeats.
     */
    public class BannerPagerAdapter extends PagerFragmentAdapter{

        public BannerPagerAdapter(FragmentManager fm){
            super(fm);
        }

        @Override
        public int getItemPosition(Object object){
            return -1;
        }

        @Override
        public Fragment getItem(int position) {
            // Reads the same index from bannerItems and bannerPaths, so the two lists must stay
            // the same length.
            GlobalState.logDebug("Book " + position + " Fragment :: " + bannerItems.get(position).title);
            Banner data = bannerItems.get(position);
            String savePath =  bannerPaths.get(position);
            return ImageBannerFragment.newInstance(data,savePath,ELibraryStoreActivity.this, bannerViewPager);
        }

        @Override
        public int getCount() {
            // The count is the padded size. For example, one banner gives 5 pages.
            return bannerItems.size();
        }
    }
}
