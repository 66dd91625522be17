package unnamed;

import com.google.gson.reflect.TypeToken;
import android.content.Context;

import com.belroto.meb.dataaccess.webservice.mybook.model.AudioChapterListBookDownloadStartMebResponse;
import com.belroto.meb.dataaccess.webservice.mybook.model.BookDownloadStartMebResponse;
import com.belroto.meb.dataaccess.webservice.store.model.book.BooksPackage;
import com.belroto.meb.reader.model.ReadingDirection;
import com.belroto.meb.view.Listable;

import androidx.documentfile.provider.DocumentFile;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Book2 implements Listable
{
    /**
     * Reserved non-positive id values kept apart from real book ids. Within this class only
     * BOOK_SERIES_ID is tested, by getThumbnailFileName, which then names the thumbnail after
     * seriesId instead of bookId.
     */
    public static final int BOOK_LOADING_ID = -1;
    public static final int EMPTY_BOOK_ID = 0;
    public static final int BOOK_BANNER_ID = -2;
    public static final int BOOK_RELATED_ID = -3;
    public static final int BOOK_PAGE_NAME_ID = -4;
    public static final int BOOK_PACK_ID = -5;
    public static final int BOOK_BACKBUTTON_ID = -6;
    public static final int BOOK_BOTTOM_ROW_MARGIN_ID = -7;
    public static final int BOOK_SERIES_ID = -8;
    public static final int BOOK_CATEGORY_ID = -9;
    public static final int BOOK_ADD_BUTTON_ID = -10;
    public static final int ARTICLE_ID = -11;
    public static final int BOOK_TAP_TO_RETRY_ID = -12;
    public static final int NIP_MAGAZINE_HOLDER_ID = -7771;
    public static final int NIP_BOOK_HOLDER_ID = -7770;
    /**
     * Integer values of DisplayMode that are compared against is_use_alter. isUsingAlter returns
     * BOOK_ALTER_TYPE_MAIN whenever no alternate file is available, whatever is_use_alter holds.
     */
    public static final int BOOK_ALTER_TYPE_NONE = DisplayMode.NONE.getValue();
    public static final int BOOK_ALTER_TYPE_MAIN = DisplayMode.MAIN.getValue();
    public static final int BOOK_ALTER_TYPE_ALTER = DisplayMode.ALTER.getValue();

    public static String thumbnailSize = null;

    private int bookId;
    private String bookName;
    private String author;
    private String authorCode;
    private int publisherId;
    private String publisherCode;
    private String publisherName;
    private Date publisherStampExpireDate = null;
    private int categoryId;
    private String categoryCode;
    private String categoryName;
    private String synopsis;
    private boolean isSample;
    /**
     * A priceBaht of 0 makes getBahtPriceText show the free text and makes setBuyingPrice discard
     * any buying price.
     */
    private double priceBaht = 0;
    /**
     * -1 means no separate buying price. setBuyingPrice keeps a value only when it is above a
     * non-zero priceBaht, and getBuyingPrice returns the larger of the two, so with the sentinel
     * the getter yields priceBaht.
     */
    private double buyingPrice = -1;
    private double priceDollar;
    private double priceCover;
    /**
     * 0 in theOnePointCover means unset, and getTheOnePointCover then derives a value from
     * priceCover.
     */
    private double theOneRedeemPrice;
    private double theOnePointCover;
    private double conditionPrice = -1;
    private Double promotionPriceBaht = 0.0;
    private Double promotionPriceDollar = 0.0;
    private Double originalPriceBaht = 0.0;
    private Double originalPriceDollar = 0.0;
    private Date promotionEndDate_;
    private Date serverDateTime;
    /**
     * Only the promotion type codes are kept here, in arrival order with duplicates.
     * isPromotionPrice reads this list, and isFreeLimitedTime reads it together with
     * promotionBenefitList_.
     */
    private ArrayList<Integer> promotionBenefitTypeList;
    /**
     * Full benefit entries, assigned only by the BookDetail constructor. The promotion text
     * getters scan this list and return their empty-string result while it is null.
     */
    private List<PromotionBookBenefit> promotionBenefitList_;
    private String isbn = "";
    private Date releaseDate = null;
    private String articleCode;
    private int quotaMaxOrderSuccess = -1;
    private int quotaUsedOrderSuccess = -1;
    private boolean hasSubsPackage = false;

    private boolean enable = true;

    private boolean buyAsSubscription = false;
    private int subsPackageId;
    private int subsId;
    private String subsName;
    private boolean buyAsBundle = false;
    private String subsArticleCode;

    private String rewardTypeToGetFree = null;
    private int rewardAmountToGetFree = 0;
    private String rewardUnitToGetFree = null;

    private double rating;
    private int ratingCount;
    private boolean hasStruct = false;
    private String fileType;
    private boolean hallMovie = false;
    private boolean hallAward = false;
    private boolean hallBestSeller = false;
    private String relatedBook;
    private String relatedScore;
    private List<String> tags;
    private List<TagItemModel> genreTags;
    /**
     * Starts empty and is only appended to, by the BookDetail constructor and by
     * setPackageBookIdList, so ids from repeated calls accumulate.
     */
    private List<Integer> packageBookIdList = new ArrayList<>();
    private boolean isGroupBook = false;

    private String promo_code = null;
    private String expireType;

    private int currentPage;
    private int loadedPageCount;
    /**
     * The constructors that read a direction use it to pick the starting page: the last page index
     * when inverted, otherwise 0.
     */
    private ReadingDirection readingDirection = ReadingDirection.NORMAL;
    private String encodedOptKey;
    private String encodedAlterOptKey;
    private String encodedBookFileName;
    private String encodedPageLoaded;
    private TableOfContents toc;

    /**
     * -1 in these reading-position fields means no position has been recorded yet.
     */
    private int currentPagePdf = -1;
    private Date readingDatePdf = null;
    private int currentChapterEpub = -1;
    private int currentPositionEpub = -1;
    private int chapterCountEpub = -1;
    private Date readingDateEpub = null;
    private int currentChapterAudio = -1;
    private int currentSecAudio = -1;
    /**
     * Raw JSON text of the chapter list, kept unparsed; getAudioBookChapters parses it again on
     * every call.
     */
    private String audio_chapter_list = null;
    private Date readingDateAudio = null;
    private String bookPath = null;

    private boolean isActive = true;
    private boolean hasNewEdition;
    private int bookEdition;
    private boolean isNew;
    private String thumbnailPath;
    /**
     * Starts at 1 and is part of the thumbnail file name and URL, so raising it points both at a
     * new image.
     */
    private int thumbnailEdition = 1;
    private int thumbnailId;
    private String buyDate;
    /**
     * Null until getRecentDate or one of the date setters runs generateRecentDate, which only ever
     * moves it to a later string.
     */
    private String recentDate;
    private String localBuyDate;
    private String lastOpenDate;
    private String downloadDate;
    /**
     * A null, empty or "NULL" (any case) value makes isFreeOrOwnedBook return true.
     */
    private String borrowExpiredDate = null;

    private int bookIdOffset;
    private int seriesId;
    private String seriesName;
    private int seriesIssueId;
    private boolean seriesIsFinal;
    private int seriesIssueCount;

    private int collectionId;

    private int bookFileSize;
    private int itemId;
    private int sampleFileSize;
    private int pageCount;
    private int packSize;

    private String valid_through_validation = null;
    private ArrayList<MagazinePurchaseOption> subsPackageArr;
    /**
     * Becomes true only through setAllMediaFileDownloaded, which sets it together with the result
     * flag.
     */
    private boolean isMediaFileCountChecked = false;
    private boolean isAllMediaFileDownloaded = false;
    public double mediaDownloadProgress = 0;
    /**
     * When null, getBookFolderName falls back to the book id as text.
     */
    private String bookFolderName;
    private boolean isHasEpubToc = false;
    private int toc_version;

    public boolean isPromotionClass = false;
    private boolean alter_is_available = false;
    private String alter_file_type = null;
    private int alter_book_file_size = -1;
    private int alter_sample_file_size = -1;
    private int alter_book_edition = -1;
    private int alter_pack_size = -1;
    private int alter_page_count = -1;
    /**
     * Read only while alter_is_available is true. It is written by setUsingAlter, setUsingFileType
     * and updateLoadedFileCount, and starts as the NONE value, meaning no format decision yet.
     */
    private int is_use_alter = DisplayMode.NONE.getValue();
    /**
     * Starts as the one-character string "0", which counts as non-empty in getLatestLastOpenDate.
     * It sorts before any longer timestamp string that begins with "0", so it never wins that
     * comparison against such a value.
     */
    private String last_open_date_alter = "0";
    /**
     * Holds the hash written by setIsAllowCapture. isAllowCapture recomputes the expected hash and
     * compares it with this value instead of keeping a boolean.
     */
    private String allowCaptureCode = "";
    private int pdfPageStartOffset = 0;
    private int pdfPageEndOffset = 0;
    private boolean isAdultOnly = false;
    public ArrayList<Banner> bannerList;
    private int db_book_edition;
    private boolean db_is_sample;
    private boolean db_is_active;

    private boolean flexiblePricingEnable;
    private String flexiblePricingDescription;
    /**
     * bytesDownloaded is the last progress figure reported for the current transfer.
     * bytesTotalDownloaded adds up the deltas between reports, so it keeps growing across
     * transfers until clearBytesDownloaded.
     */
    private double bytesDownloaded = 0;
    private double bytesTotalDownloaded = 0;
    private boolean isShopCampaign = false;
    /**
     * -1 until updateLoadedFileCount counts the files actually on disk.
     */
    private int loadedFileCount = -1;
    private int parent_package_book_id;
    /**
     * When this is TypeFilter.AUDIO, getUsingFileType returns the audio format whatever the main
     * or alternate file type says.
     */
    private TypeFilter contentType;

    /**
     * Compares the stored metadata field by field with another book, for example to tell whether a
     * server copy differs from a local one. The strings are compared with equals on this object's
     * fields, so those fields must be non-null here. For the alternate edition the test is only
     * that this edition is not newer than the other's. isAllowCapture is evaluated on both sides
     * with the current user's salt.
     */
    public boolean dataEqual(Book2 other){
        return bookEdition == other.getBookEdition()
                && bookName.equals(other.getBookName())
                && author.equals(other.getAuthor())
                && publisherId ==  other.getPublisherId()
                && publisherName.equals( other.getPublisherName())
                && categoryId ==  other.getCategoryId()
                && categoryName.equals(other.getCategoryName())
                && isSample == other.getIsSample()
                && bookFileSize == other.getBookFileSize()
                && pageCount==  other.getPageCount()
                && sampleFileSize == other.getSampleFileSize()
                && buyDate.equals(other.getBuyDate())
                && packSize ==  other.getPackSize()
                && hasStruct == other.isHasStruct()
                && relatedBook.equals(other.getRelatedBook())
                && relatedScore.equals(other.getRelatedScore())
                && subsId ==  other.getSubsId()
                && expireType.equals(other.getExpireType())
                && subsName.equals(other.getSubsName())
                && bookIdOffset == other.getBookIdOffset()
                && readingDirection ==  other.getReadingDirection()
                && alter_book_edition <= other.getAlterBookEdition()
                && alter_book_file_size == other.getAlterBookFileSize()
                && alter_sample_file_size == other.getAlterSampleFileSize()
                && alter_page_count == other.getAlterPageCount()
                && alter_pack_size == other.getAlterPackSize()
                && isAllowCapture() ==other.isAllowCapture()
                && toc_version == other.getTocversion()
                && seriesName.equals(other.getSeriesName())
                && pdfPageStartOffset ==  other.getPdfPageStartOffset()
                && pdfPageEndOffset ==  other.getPdfPageEndOffset()
                && parent_package_book_id == other.getParentPackageBookId();
    }

    /**
     * Builds a nearly empty book holding only the id and a promo code; every other field keeps its
     * declared default.
     */
    public Book2(int bookId, String promo_code){
        this.bookId = bookId;
        this.promo_code = promo_code;
    }

    /**
     * Fills the book from a store detail record, copying catalogue, price and flag fields
     * directly. It derives the promotion data and the package-book ids, and marks the book as a
     * subscription purchase when a subscription package id is present.
     */
    public Book2(BookDetail detail) {
        this.bookId = detail.bookId;
        this.bookName = detail.title;
        this.author = detail.author;
        this.publisherId = detail.publisherUserId;
        this.publisherName = detail.publisher;
        this.categoryId = detail.categoryId;
        this.categoryName = detail.category;
        this.bookFileSize = detail.bookFileSize;
        this.sampleFileSize = detail.sampleFileSize;

        this.bookEdition = detail.edition;
        String now = GlobalState.formatDateTime(new java.util.Date());
        // buyDate has not been assigned in this constructor, so this condition always holds here
        // and the buy date becomes the current time.
        if (this.buyDate == null || this.buyDate.equals("0") || this.buyDate.compareTo(now) > 0) this.buyDate = now;

        this.priceCover = detail.coverPrice;
        this.priceBaht = detail.bahtPrice;
        this.priceDollar = detail.dollarPrice;
        this.rating = detail.rating;
        this.fileType = detail.fileType;
        this.hasStruct = detail.hasStruct;
        this.thumbnailPath = detail.thumbnailPath;
        this.relatedBook = detail.bookRelated;
        this.subsId = detail.subsId;
        this.subsName = detail.subsName;
        this.seriesId = detail.seriesId;
        this.seriesName = detail.seriesName;
        this.alter_is_available = detail.alterAvailable;
        this.isAdultOnly = detail.adultOnly;
        this.flexiblePricingEnable = detail.flexiblePricingEnabled;
        this.flexiblePricingDescription = detail.flexiblePricingDescription;
        this.isShopCampaign = detail.bIsShopCampaign;

        // The promotion end date is taken only when a promotion exists; otherwise
        // promotionEndDate_ stays null for isPromotionExpire to handle.
        PromotionBook promotionBook = detail.promotionBook;
        if(promotionBook != null)
            this.promotionEndDate_ = promotionBook.getEndDate();

        this.serverDateTime = detail.serverDateTime;

        // Created before the check below so that isPromotionPrice and isFreeLimitedTime see an
        // empty list, not null, when there is no promotion.
        promotionBenefitTypeList = new ArrayList<>();

        if(detail.promotionBook != null) {
            promotionBenefitList_ = detail.promotionBook.getBooks();

            // Each benefit's type code is appended in order. For type 1 entries the original baht
            // price is also copied, so when several type 1 entries exist the last one wins.
            for (PromotionBookBenefit promotionBookBenefit : detail.promotionBook.getBooks()) {
                if (promotionBookBenefit.getPromotionType() == 1) {
                    originalPriceBaht = promotionBookBenefit.getOriginalPriceBaht();
                }
                promotionBenefitTypeList.add(promotionBookBenefit.getPromotionType());
            }
        }

        this.tags = detail.tags;

        this.genreTags = detail.genreTags;


        // detail.packageBooks must be non-null; each package entry adds its book id to the list,
        // which may already hold ids.
        for(BooksPackage bp : detail.packageBooks){
            packageBookIdList.add(bp.getBookId());
        }

        this.hasSubsPackage = detail.hasSubsPackage;
        this.subsName = detail.subsName;

        // The package id is a boxed value. A non-null id both stores it and switches
        // buyAsSubscription on; otherwise subsPackageId stays 0.
        if(detail.subsPackageId != null){
            this.subsPackageId = detail.subsPackageId;
            buyAsSubscription = true;
        }

        this.promo_code = detail.promoCode;
        this.isbn = detail.isbnEbook;
        this.articleCode = detail.articleCode;
        this.theOneRedeemPrice = detail.theOneRedeemPrice;

        this.alter_file_type = detail.alterFileType;

        this.isHasEpubToc = detail.isHasEpubToc;
    }

    /**
     * Builds a book from a download-start response whose getters return boxed or nullable values.
     * The private optInt and optString helpers turn nulls into 0 or "" unless a different default
     * is passed. Fields the response does not carry are set to fixed neutral values: empty names,
     * no capture permission, no PDF offsets.
     */
    public Book2(int bookId, BookDownloadStartMebResponse bookDownloadStartMebResponse) {
        // The id in the response wins; the bookId argument is used only when the response omits
        // it.
        this.bookId = optInt(bookDownloadStartMebResponse.getBook_id(), bookId);
        this.bookName = GlobalState.normalizeSpaces(optString(bookDownloadStartMebResponse.getBook_name()));
        this.author =  GlobalState.normalizeSpaces(optString(bookDownloadStartMebResponse.getBook_author()));
        this.publisherId = optInt(bookDownloadStartMebResponse.getPublisher_id());
        this.publisherName = "";
        this.categoryId = optInt(bookDownloadStartMebResponse.getCategory_id());
        this.categoryName = "";
        this.isSample = false;
        this.bookFileSize = optInt(bookDownloadStartMebResponse.getBook_file_size());
        this.sampleFileSize = optInt(bookDownloadStartMebResponse.getSample_file_size());
        // isSample was just set to false, so the fallback always uses the full book file count
        // when the page count is missing.
        this.pageCount = optInt(bookDownloadStartMebResponse.getPage_count(), optInt(isSample ? bookDownloadStartMebResponse.getSample_file_count() : bookDownloadStartMebResponse.getBook_file_count()));
        this.bookEdition = optInt(bookDownloadStartMebResponse.getBook_edition());
        this.buyDate = optString(bookDownloadStartMebResponse.getBuy_date());

        String now = GlobalState.formatDateTime(new java.util.Date());

        // A missing, "0" or future buy date is replaced by now. Future is judged by string order,
        // which matches time order only for fixed-width year-first timestamps such as "0000-00-00
        // 00:00:00".
        if (this.buyDate == null || this.buyDate.equals("0") || this.buyDate.compareTo(now) > 0) this.buyDate = now;
        this.fileType = optString(bookDownloadStartMebResponse.getFile_type());
        this.hasStruct = optInt(bookDownloadStartMebResponse.getHas_struct()) == 1;
        this.packSize = optInt(bookDownloadStartMebResponse.getPack_size());
        this.thumbnailPath = optString(bookDownloadStartMebResponse.getBook_thumbnail_path());

        this.relatedBook = optString(bookDownloadStartMebResponse.getBook_related());
        this.relatedScore = optString(bookDownloadStartMebResponse.getBook_related_score());
        this.subsId = optInt(bookDownloadStartMebResponse.getSubs_id());
        this.subsName = "";

        this.bookIdOffset = optInt(bookDownloadStartMebResponse.getBook_id_offset());

        this.readingDirection = ReadingDirection.fromTypeValue(optInt(bookDownloadStartMebResponse.getInvert_read_direction()));
        // Inverted books open on the last page index: 120 pages gives 119. Otherwise the book
        // opens on page 0.
        this.currentPage =  this.isInvertReadDirection() ? this.pageCount - 1 : 0;
        // In library flavors a missing date becomes a fixed epoch timestamp. Otherwise the null
        // fallback goes through optString and becomes "", which isFreeOrOwnedBook counts as free
        // or owned.
        this.borrowExpiredDate = optString(bookDownloadStartMebResponse.getBorrow_expired_date(), AppConfig.flavor.contains("library") ? "1970-01-01 00:00:00" : null);

        this.expireType = optString(bookDownloadStartMebResponse.getExpire_type());

        this.toc_version = optInt(bookDownloadStartMebResponse.getToc_ver());

        this.seriesId = optInt(bookDownloadStartMebResponse.getSeries_id());
        this.seriesName = "";
        this.seriesIssueId = 0;

        // Runs after bookId is assigned, because the id is part of the hashed capture code.
        this.setIsAllowCapture(false);

        // The alternate fields are filled only when an alternate is available; otherwise they keep
        // their -1 defaults. Here the alternate sizes stay -1 and its page count starts at 0.
        this.alter_is_available = optInt(bookDownloadStartMebResponse.getAlter_is_available()) == 1 ? true : false;
        if (this.alter_is_available) {
            this.alter_book_file_size = -1;
            this.alter_sample_file_size = -1;
            this.alter_page_count = 0;
            this.alter_book_edition = optInt(bookDownloadStartMebResponse.getAlter_book_edition(), -1);
            this.alter_pack_size = optInt(bookDownloadStartMebResponse.getAlter_pack_size(), -1);
            this.alter_file_type = optString(bookDownloadStartMebResponse.getAlter_file_type());
        }

        this.parent_package_book_id = 0;
        this.pdfPageStartOffset = 0;
        this.pdfPageEndOffset = 0;
        this.isAdultOnly = false;
        this.flexiblePricingEnable = false;
        this.flexiblePricingDescription = "";

        this.audio_chapter_list = null;
        this.bookPath = bookDownloadStartMebResponse.getBook_path();
        this.chapterCountEpub = optInt(bookDownloadStartMebResponse.getCurrent_chapter_epub());

        this.isShopCampaign = false;
    }

    /**
     * Builds a full book from a stored or received JSON object using org.json opt* lookups.
     * Missing numbers become 0 unless a default is given, and missing strings become "". Names are
     * normalised through GlobalState.normalizeSpaces.
     */
    public Book2(JSONObject jsonObject) {
        // A missing id gives -1, the same value as BOOK_LOADING_ID.
        this.bookId = jsonObject.optInt("book_id", -1);
        this.bookName = GlobalState.normalizeSpaces(jsonObject.optString("book_name"));
        this.author = GlobalState.normalizeSpaces(jsonObject.optString("book_author"));
        this.publisherId = jsonObject.optInt("publisher_id");
        // publisher_name is preferred; book_publisher is used only when that key is absent.
        this.publisherName = GlobalState.normalizeSpaces(jsonObject.optString("publisher_name", jsonObject.optString("book_publisher")));
        this.categoryId = jsonObject.optInt("category_id");
        this.categoryName = GlobalState.normalizeSpaces(jsonObject.optString("category_name"));
        this.isSample = jsonObject.optInt("is_sample") == 1;
        this.bookFileSize = jsonObject.optInt("book_file_size");
        this.sampleFileSize = jsonObject.optInt("sample_file_size");
        // page_count is used first; otherwise the sample or full file count is used, depending on
        // isSample, which must be read before this line.
        this.pageCount = jsonObject.optInt("page_count", jsonObject.optInt(isSample ? "sample_file_count" : "book_file_count"));
        this.bookEdition = jsonObject.optInt("book_edition");
        this.buyDate = jsonObject.optString("buy_date");

        String now = GlobalState.formatDateTime(new java.util.Date());

        // Same buy-date clamping as the other constructors: missing, "0" or future becomes now.
        if (this.buyDate == null || this.buyDate.equals("0") || this.buyDate.compareTo(now) > 0) this.buyDate = now;
        this.fileType = jsonObject.optString("file_type");
        this.hasStruct = jsonObject.optInt("has_struct") == 1;
        this.packSize = jsonObject.optInt("pack_size");
        this.thumbnailPath = jsonObject.optString("book_thumbnail_path");

        this.relatedBook = jsonObject.optString("book_related");
        this.relatedScore = jsonObject.optString("book_related_score");
        this.subsId = jsonObject.optInt("subs_id");
        this.subsName = GlobalState.normalizeSpaces(jsonObject.optString("subs_name"));

        this.bookIdOffset = jsonObject.optInt("book_id_offset");

        this.readingDirection = ReadingDirection.fromTypeValue(jsonObject.optInt("invert_read_direction"));
        this.currentPage = this.isInvertReadDirection() ? this.pageCount - 1 : 0;
        // Only a missing key uses the fallback. A literal "null" text value is matched by
        // isFreeOrOwnedBook's case-insensitive "NULL" test.
        this.borrowExpiredDate = jsonObject.optString("borrow_expired_date", AppConfig.flavor.contains("library") ? "1970-01-01 00:00:00" : null);

        this.expireType = jsonObject.optString("expire_type");

        this.toc_version = jsonObject.optInt("toc_ver");

        this.seriesId = jsonObject.optInt("series_id");
        this.seriesName = jsonObject.optString("series_name");
        this.seriesIssueId = jsonObject.optInt("series_issue_id");

        // bookId is already set above, so the capture hash is built for the right id.
        this.setIsAllowCapture(jsonObject.optInt("allow_capture") == 1);

        this.alter_is_available = jsonObject.optInt("alter_is_available") == 1;
        if (this.alter_is_available) {
            this.alter_book_file_size = jsonObject.optInt("alter_book_file_size", -1);
            this.alter_sample_file_size = jsonObject.optInt("alter_sample_file_size", -1);
            // The alternate page count falls back to the matching alternate file count, then to
            // -1, mirroring the main pageCount lookup.
            this.alter_page_count = jsonObject.optInt("alter_page_count", jsonObject.optInt(isSample ? "alter_sample_file_count" : "alter_book_file_count", -1));
            this.alter_book_edition = jsonObject.optInt("alter_book_edition", -1);
            this.alter_pack_size = jsonObject.optInt("alter_pack_size", -1);
            this.alter_file_type = jsonObject.optString("alter_file_type");
        }

        this.parent_package_book_id = jsonObject.optInt("parent_package_book_id");
        this.pdfPageStartOffset = jsonObject.optInt("pdf_start");
        this.pdfPageEndOffset = jsonObject.optInt("pdf_end");
        this.isAdultOnly = jsonObject.optInt("adult_only", 0) == 1;
        this.flexiblePricingEnable = jsonObject.optInt("flexible_pricing_enable", 0) == 1;
        this.flexiblePricingDescription = jsonObject.optString("flexible_pricing_description", "");

        // These two keep null rather than "" when the key is missing, so getAudioBookChapters and
        // getBookPath can tell that nothing was stored.
        this.audio_chapter_list = jsonObject.optString("audio_chapter_list", null);
        this.bookPath = jsonObject.optString("bookPath", null);

        this.isShopCampaign = jsonObject.optInt("is_shop_campaign", 0) == 1;
    }
/**
 * Writes the store-list subset of fields under the keys that createFromJSON reads back. Booleans
 * are written as 1 or 0. Keys that createFromJSON reads but this method does not write, such as
 * the promotion type list, shop campaign and bookPath, come back with their defaults after a round
 * trip.
 */
public JSONObject toJsonObject(){
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("book_id",this.bookId);
            jsonObject.put("book_name",this.bookName);
            jsonObject.put("book_author",this.author);
            jsonObject.put("book_publisher",this.publisherName);
            // Prices and rating can be NaN after createFromJSON reads a missing key with
            // optDouble. org.json put rejects NaN and infinities with JSONException, so those
            // values are skipped instead.
            putIfFinite(jsonObject,"book_cover_price",this.priceCover);
            putIfFinite(jsonObject,"book_baht_price",this.priceBaht);
            putIfFinite(jsonObject,"book_dollar_price",this.priceDollar);
            putIfFinite(jsonObject,"buying_price",this.buyingPrice);
            putIfFinite(jsonObject,"book_ratings",this.rating);
            jsonObject.put("rating_count",this.ratingCount);
            jsonObject.put("book_thumbnail_path",this.thumbnailPath);
            jsonObject.put("article_code",this.articleCode);
            jsonObject.put("has_struct",this.hasStruct ? 1 : 0);
            jsonObject.put("file_type",this.fileType);
            jsonObject.put("hall_movie",this.hallMovie ? 1:0 );
            jsonObject.put("hall_award",this.hallAward ? 1:0);
            jsonObject.put("hall_bestseller",this.hallBestSeller ? 1:0);
            jsonObject.put("has_subs_package",this.hasSubsPackage ? 1:0);
            jsonObject.put("subs_id",this.subsId);
            jsonObject.put("subs_name",this.subsName);
            jsonObject.put("thumbnail_edition",this.thumbnailEdition);
            putIfFinite(jsonObject,"book_t1c_price",this.theOneRedeemPrice);
            jsonObject.put("buy_as_subs",this.buyAsSubscription ? 1:0);
            jsonObject.put("buy_as_bundle",this.buyAsBundle ? 1:0);
            jsonObject.put("flexible_pricing_enable",this.flexiblePricingEnable ? 1:0);
            jsonObject.put("flexible_pricing_description",this.flexiblePricingDescription);
            jsonObject.put("adult_only",this.isAdultOnly ? 1 : 0);
            // org.json put with a null value removes the key, so null strings here simply leave no
            // entry behind.
            jsonObject.put("audio_chapter_list",this.audio_chapter_list);
        }catch (JSONException je){je.printStackTrace();}

        return jsonObject;
}

    /**
     * Puts the value only when it is a finite double, so a NaN or infinite value leaves the key
     * absent instead of throwing.
     */
    private static void putIfFinite(JSONObject jsonObject, String key, double value) throws JSONException {
        if (!Double.isNaN(value) && !Double.isInfinite(value)) jsonObject.put(key, value);
    }

    /**
     * The code is the hash of "true" or "false", followed by the book id and the salt key. It
     * changes whenever any of the three changes.
     */
    public static String createAllowCaptureCode(String saltKey, String bookId, boolean allowCapture) {
        return GlobalState.hash((allowCapture ? "true" : "false") + bookId + saltKey);
    }

    /**
     * True only when the given code equals the hash built with "true". A code made with
     * allowCapture false, or for another id or salt, evaluates to false.
     */
    public static boolean evaluateCaptureCode(String saltKey, String bookId, String captureCode) {
        return GlobalState.hash("true" + bookId + saltKey).equals(captureCode);
    }

/**
 * Rebuilds a store-list book from the keys toJsonObject writes. Values are read into locals first
 * and then applied through setters, so setter rules apply, such as the buying-price filter. Any
 * exception is printed and turns into a null return.
 */
public static Book2 createFromJSON(JSONObject obj) {
        try{
            int bookId = obj.optInt("book_id");
            String bookName = obj.optString("book_name");
            String author =  obj.optString("book_author");
            String bPublisher =  obj.optString("book_publisher");
            if(bPublisher == null) bPublisher = obj.optString("publisher_name");
            String publisher = bPublisher;
            // optDouble returns NaN for a missing or non-numeric key, and that NaN is stored as is
            // in the price and rating fields.
            double priceCover = obj.optDouble("book_cover_price");
            double priceBaht = obj.optDouble("book_baht_price");
            double priceDollar = obj.optDouble("book_dollar_price");
            double rating = obj.optDouble("book_ratings");
            int ratingCount = obj.optInt("rating_count");
            String thumbnailPath =  obj.optString("book_thumbnail_path",null);
            String articleCode = obj.optString("article_code");
            boolean hasStruct = obj.optInt("has_struct",0) == 1;
            String fileType = obj.optString("file_type");
            boolean hallMovie = obj.optInt("hall_movie",0) == 1;
            boolean hallAward = obj.optInt("hall_award",0) == 1;
            boolean hallBestSeller = obj.optInt("hall_bestseller",0) == 1;
            boolean hasSubsPackage = obj.optInt("has_subs_package",0) == 1;
            int subsId = obj.optInt("subs_id",0);
            // A missing subscription name becomes the fixed text "Magazine", not "".
            String subsName = obj.optString("subs_name","Magazine");
            int thumbnailEdition = obj.optInt("thumbnail_edition",1);
            double theOneRedeemPrice = obj.optDouble("book_t1c_price");
            ArrayList<Integer> promotionBenefitTypeList = new ArrayList<>();
            // A missing key leaves the list empty rather than null, so isPromotionPrice and
            // isFreeLimitedTime simply find no types.
            JSONArray jsonArray = obj.optJSONArray("promotion_benefit_type_list");
            if(jsonArray != null){
                for( int i = 0 ; i < jsonArray.length() ;i++ ){
                    GlobalState.logDebugTagged("checkpromotionBenefitTypeList"," index " + i + "value = " + jsonArray.optInt(i));
                    promotionBenefitTypeList.add(jsonArray.optInt(i));
                }
            }
            boolean isShopCampaign = obj.optInt("is_shop_campaign", 0) == 1;

            Book2 book = new Book2(bookId);
            book.setBookId(bookId);
            book.setBookName(bookName);
            book.setAuthor(author);
            book.setPublisherName(publisher);
            // priceBaht must be set before setBuyingPrice runs, because that setter compares
            // against it.
            book.setPriceBaht(priceBaht);
            book.setPriceCover(priceCover);
            book.setPriceDollar(priceDollar);
            // buying_price defaults to priceBaht. An equal value fails setBuyingPrice's
            // strictly-greater test and is stored as -1, so getBuyingPrice still returns
            // priceBaht.
            double buyingPrice = obj.optDouble("buying_price",priceBaht);
            book.setBuyingPrice(buyingPrice);
            book.setRating(rating);
            book.setRatingCount(ratingCount);
            book.setThumbnailPath(thumbnailPath);
            book.setThumbnailEdition(thumbnailEdition);
            book.setSubsId(subsId);
            book.setSubsName(subsName);
            book.setHasSubsPackage(hasSubsPackage);
            book.setArticleCode(articleCode);
            book.setHasStruct(hasStruct);
            book.setFileType(fileType);
            book.setHallMovie(hallMovie);
            book.setHallAward(hallAward);
            book.setHallBestSeller(hallBestSeller);
            book.setTheOneRedeemPrice(theOneRedeemPrice);
            book.setFlexiblePricingEnable(obj.optInt("flexible_pricing_enable", 0) == 1);
            book.setFlexiblePricingDescription(obj.optString("flexible_pricing_description", ""));
            book.setBuyAsSubscription(obj.optInt("buy_as_subs", 0) == 1);
            book.setBuyAsBundle(obj.optInt("buy_as_bundle", 0) == 1);
            book.setPromotionBenefitTypeList(promotionBenefitTypeList);
            book.setAudioChapterList(obj.optString("audio_chapter_list",null));
            book.setBookPath(obj.optString("bookPath", null));
            book.setShopCampaign(isShopCampaign);
            return book;
        }catch (Exception e){e.printStackTrace();return null;}
}

    /**
     * Converts each object element with createFromJSON and skips elements that are not objects.
     * The list can contain null wherever createFromJSON failed; a null array gives an empty list.
     */
    public static List<Book2> createFromJSONArray(JSONArray arr){
        List<Book2> bookList = new ArrayList<Book2>();
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                if(obj != null) bookList.add(Book2.createFromJSON(obj));
            }
        }
        return bookList;
    }

    public Book2(int bookId){
        this.bookId  = bookId;
    }

    /**
     * Builds a book with only identity, category, structure flag and file type. A structType of
     * exactly 1 means the book has structure.
     */
    public Book2(int bookId,String bookName,String author,int publisherId,String publisherName,int categoryId,String categoryName, int structType,String fileType){
        this.bookId = bookId;
        this.bookName = bookName;
        this.author = author;
        this.publisherId = publisherId;
        this.publisherName = publisherName;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.hasStruct = structType == 1;
        this.fileType = fileType;
    }

    /**
     * The rating arrives as an int, so fractional ratings cannot be passed here. The price goes
     * straight into buyingPrice without setBuyingPrice's filter.
     */
    public Book2(int bookId,String bookName,String author,int publisherId,String publisherName,int rating,int ratingCount,double price, String thumbnailPath , int thumbnailEdition){
        this.bookId = bookId;
        this.bookName = bookName;
        this.author = author;
        this.publisherId = publisherId;
        this.publisherName = publisherName;
        this.rating = rating;
        this.ratingCount = ratingCount;
        this.buyingPrice = price;
        this.thumbnailEdition = thumbnailEdition;
        this.thumbnailPath = thumbnailPath;
    }

    /**
     * Returns the running total across transfers, not the last per-transfer figure.
     */
    public double getBytesDownloaded(){
        return bytesTotalDownloaded;
    }
    /**
     * Resets both the running total and the current transfer's last reading.
     */
    public void clearBytesDownloaded(){
      bytesTotalDownloaded = bytesDownloaded =0;
    }
    /**
     * Expects cumulative progress for the current transfer and adds only the growth since the last
     * call. Starting from zero, calls with 100 and then 250 give a total of 250. A call with 0
     * marks a new transfer without changing the total, and a following call with 80 adds 80,
     * giving 330.
     */
    public void updateBytesDownloaded(double bytesDownloaded){
      if(bytesDownloaded > 0){
          bytesTotalDownloaded = bytesTotalDownloaded + (bytesDownloaded - this.bytesDownloaded);
          this.bytesDownloaded = bytesDownloaded;
      }else this.bytesDownloaded = 0;
    }
    public String getAllowCaptureCode() {
        return allowCaptureCode;
    }

    public int getAlterBookEdition() {
        return alter_book_edition ;
    }

    public int getAlterBookFileSize() {
        return alter_book_file_size;
    }

    public String getAlterFileType() {
        return alter_file_type;
    }

    public int getAlterPackSize() {
        return alter_pack_size;
    }

    public int getAlterPageCount() {
        return alter_page_count;
    }

    public int getAlterSampleFileSize() {
        return alter_sample_file_size;
    }

    public String getArticleCode() {
        return articleCode;
    }

    /**
     * Parses the chapter JSON with Gson, using a TypeToken to keep the element type of the generic
     * list.
     */
    private List<AudioChapterListBookDownloadStartMebResponse> parseAudioChapterList( String audioChapterListString ){
        java.lang.reflect.Type type = new TypeToken<List<AudioChapterListBookDownloadStartMebResponse>>(){}.getType();
        List<AudioChapterListBookDownloadStartMebResponse> chapterList = (List) GsonHelper.fromJson(audioChapterListString, type);
        return chapterList;
    }

    /**
     * Returns an empty list for a null or empty chapter string; otherwise it returns whatever the
     * Gson parse produces.
     */
    public List<AudioChapterListBookDownloadStartMebResponse> getAudioBookChapters() {

        List<AudioChapterListBookDownloadStartMebResponse> audioChapterListBookDownloadStartMebResponseList = new ArrayList<>();

        if(audio_chapter_list != null && !("").equals(audio_chapter_list)){
            audioChapterListBookDownloadStartMebResponseList = parseAudioChapterList(audio_chapter_list);
        }

        return audioChapterListBookDownloadStartMebResponseList;
    }

    public String getAudioChapterList() {
        return audio_chapter_list;
    }

    /**
     * Counts files only for the main file type "mp3meb" by summing each chapter's file count and
     * skipping null counts. Chapters with 3, null and 2 files give 5; any other file type gives 0.
     */
    public int getAudioFileCount() {

        int fileCount = 0;

        if("mp3meb".equals(fileType)) {
            List<AudioChapterListBookDownloadStartMebResponse> audioChapterListBookDownloadStartMebResponseList = getAudioBookChapters();
            for (AudioChapterListBookDownloadStartMebResponse audioChapterListBookDownloadStartMebResponse : audioChapterListBookDownloadStartMebResponseList){
                Integer fileCountInt = audioChapterListBookDownloadStartMebResponse.getFile_count();
                if(fileCountInt != null) {
                    fileCount += fileCountInt;
                }
            }
        }

        return fileCount;

    }

    public String getAuthor() {
        return author != null ? author : "";
    }

    public String getAuthorCode() {
        return authorCode;
    }

    /**
     * Chooses between a purchase text that embeds priceBaht and a fixed free text. A price of 99
     * is concatenated as a double and reads "99.0".
     */
    public String getBahtPriceText(){
        String priceText = priceBaht > 0 ? "ซื้อ " + priceBaht + " บาท" : "ฟรี";
        return priceText;
    }



    public ArrayList<Banner> getBannerList() {
        return bannerList;
    }

    public int getBookEdition() {
        return bookEdition;
    }

    public int getBookFileSize() {
        return this.bookFileSize;
    }

    /**
     * Falls back to the book id as text when no folder name has been set.
     */
    public String getBookFolderName() {
        return (bookFolderName != null) ? bookFolderName : this.bookId + "";
    }

    /**
     * Walks the directory tree recursively and adds up the sizes of regular files. A null
     * directory, or one that listFiles cannot read, contributes 0.
     */
    public long getBookFolderSize(File directory) {
        long length = 0;
        if(directory != null && directory.listFiles() != null)
            for (File file : directory.listFiles()) {
                if (file.isFile()) {
                    length += file.length();
                } else {
                    length += getBookFolderSize(file);
                }
            }
        return length;
    }

    public int getBookId() {
        return this.bookId;
    }

    public int getBookIdOffset() {
        return bookIdOffset;
    }

    public String getBookName() {
        return bookName != null ? bookName : "";
    }

    public String getBookPath() {
        return bookPath;
    }

    public String getBorrowExpiredDate() {
        return borrowExpiredDate;
    }

    public boolean getBuyAsBundle() {
        return buyAsBundle;
    }

    public boolean getBuyAsSubscription() {
        return buyAsSubscription;
    }

    public String getBuyDate() {
        return buyDate;
    }

    /**
     * The larger of the stored buying price and priceBaht, so the -1 sentinel never shows through
     * unless priceBaht is lower.
     */
    public double getBuyingPrice() {
        return  Math.max(buyingPrice,priceBaht);
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName != null ? categoryName : "";
    }

    public int getChapterCountEpub() {
        return chapterCountEpub;
    }

    public double getConditionPrice() {
        return conditionPrice;
    }

    public TypeFilter getContentType() {
        return contentType;
    }

    public int getCurrentChapterAudio() {
        return currentChapterAudio;
    }

    public int getCurrentChapterEpub() {
        return currentChapterEpub;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getCurrentPagePdf() {
        return currentPagePdf;
    }

    public int getCurrentPositionEpub() {
        return currentPositionEpub;
    }

    public int getCurrentSecAudio() {
        return currentSecAudio;
    }

    public int getDb_book_edition() {
        return db_book_edition;
    }

    public String getDownloadDate() {
        return downloadDate;
    }

    public boolean getEnable() {
        return enable;
    }

    public String getEncodedBookFileName() {
        return encodedBookFileName;
    }

    public String getEncodedOptKey() {
        return encodedOptKey;
    }

    public String getEncodedOptKeyAlter() {
        return encodedAlterOptKey;
    }

    public String getEncodedPageLoaded(String packetId) {
        return encodedPageLoaded;
    }

    public String getExpireType() {
        return expireType;
    }

    public String getFileType() {
        return fileType;
    }

    /**
     * Builds the format label. Structured books show "interactive book", plus ", epub" when an
     * alternate exists. Otherwise an alternate gives "pdf, epub", a current epub format gives
     * "epub", a current audio format gives "Audio Book", and anything else stays "pdf".
     */
    public String getFileTypeText(){
        String pdf = "pdf";
        if(hasStruct){
            pdf = "interactive book";
            if(alter_is_available)pdf += ", epub";
        }else{
            if(alter_is_available){
                pdf += ", epub";
            }else if(isEPUB())
                pdf = "epub";
            else if(isAudio())
                pdf = "Audio Book";
        }
        return pdf;
    }

    public String getFlexiblePricingDescription() {
        return flexiblePricingDescription;
    }

    /**
     * Takes the thumbnail path of the last type 2 benefit and appends "small.gif". With no type 2
     * entry the result is just "small.gif"; a null benefit list gives "".
     */
    public String getFreeBookBundleCoverUrl() {
        if(promotionBenefitList_ == null)
            return "";

        String freeBookBundleCoverUrl = "";

        for (PromotionBookBenefit promotionBookBenefit :promotionBenefitList_){
            if(promotionBookBenefit.getPromotionType() == 2){
                freeBookBundleCoverUrl = promotionBookBenefit.getItemToGetFree().thumbnailPath;
            }
        }

        return freeBookBundleCoverUrl+"small.gif";

    }

    /**
     * Returns the name of the free item in the last type 2 benefit, or "" when there is none or
     * the list is null.
     */
    public String getFreeBookBundleName() {
        if(promotionBenefitList_ == null)
            return "";

        String freeBookBundleName = "";
        for (PromotionBookBenefit promotionBookBenefit :promotionBenefitList_){
            if(promotionBookBenefit.getPromotionType() == 2){
                freeBookBundleName = promotionBookBenefit.getItemToGetFree().bookName;
            }
        }

        return freeBookBundleName;
    }

    /**
     * Builds a value text from the last type 2 benefit's baht price, truncated to an int, so 99.75
     * shows 99. With no type 2 entry it shows -1; a null list gives "".
     */
    public String getFreeBookBundlePrice() {
        if(promotionBenefitList_ == null)
            return "";

        int freeBookBundleName = -1;
        for (PromotionBookBenefit promotionBookBenefit :promotionBenefitList_){
            if(promotionBookBenefit.getPromotionType() == 2){
                freeBookBundleName = (int)promotionBookBenefit.getItemToGetFree().priceBaht;
            }
        }

        return "มูลค่า "+freeBookBundleName+" "+"บาท";
    }

    /**
     * Joins the thumbnail path, the screen-resolution suffix from BookStorage and ".gif". It then
     * adds the thumbnail edition as a v query parameter, so a new edition yields a different URL.
     */
    public String getFullThumbnailPathBaseOnScreenResolution(Context context) {
        return thumbnailPath + BookStorage.getResolutionSuffix(context) + ".gif?v=" + thumbnailEdition;
    }

    public List<TagItemModel> getGenreTags() {
        return genreTags;
    }

    public boolean getHasNewEdition() {
        return hasNewEdition;
    }

    public boolean getHasSubsPackage() {
        return hasSubsPackage;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public boolean getIsNew() {
        return isNew;
    }

    public boolean getIsSample() {
        return isSample;
    }

    public int getIsSampleInt() {
        return isSample? 1 : 0;
    }

    public String getIsbn() {
        return isbn;
    }

    public int getItemId() {
        return this.itemId;
    }

    public int getLoadedFileCount() {
        return loadedFileCount;
    }

    public int getLoadedPageCount() {
        return loadedPageCount;
    }

    public String getLocalBuyDate() {
        return this.localBuyDate;
    }

    public Double getOriginalPriceBaht() {
        return originalPriceBaht;
    }

    public Double getOriginalPriceDollar() {
        return originalPriceDollar;
    }

    /**
     * A pack size of 0 is reported as 1, so callers never receive zero.
     */
    public int getPackSize() {
        return this.packSize != 0 ? this.packSize : 1;
    }

    public List<Integer> getPackageBookIdList() {
        return packageBookIdList;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getParentPackageBookId() {
        return parent_package_book_id;
    }

    public int getPdfPageEndOffset() {
        return pdfPageEndOffset;
    }

    public int getPdfPageStartOffset() {
        return pdfPageStartOffset;
    }

    public double getPriceBaht() {
        return priceBaht;
    }

    public double getPriceCover() {
        return priceCover;
    }

    public double getPriceDollar() {
        return priceDollar;
    }

    public String getPromo_code() {
        return promo_code;
    }

    public ArrayList<Integer> getPromotionBenefitTypeList() {
        return promotionBenefitTypeList;
    }

    /**
     * Builds a cover-price text from the original baht price of the last type 1 benefit, truncated
     * to an int. It shows -1 when no such benefit exists and returns "" for a null list.
     */
    public String getPromotionCoverPrice() {

        if(promotionBenefitList_ == null)
            return "";

        int coverPrice=-1;
        for (PromotionBookBenefit promotionBookBenefit :promotionBenefitList_){
            if(promotionBookBenefit.getPromotionType() == 1){
                coverPrice = (int) promotionBookBenefit.getOriginalPriceBaht();
            }
        }
        return "จากราคาปก " + coverPrice + " " + "บาท";
    }

    public Date getPromotionEndDate_() {
        return promotionEndDate_;
    }

    public Date getPromotionFreeExpireDate() {

        Date date = new Date();

        // Returns the limit date of the last benefit in the list, or now when the list is empty.
        // A null list is treated as empty.
        if (promotionBenefitList_ == null)
            return date;
        for (PromotionBookBenefit promotionBookBenefit :promotionBenefitList_){
            date = promotionBookBenefit.getLimitDate();
        }

        return date;
    }

    /**
     * Formats the limit date of the last type 5 benefit. It returns "" when there is none or when
     * the list is null.
     */
    public String getPromotionFreeExpireDateText() {

        if(promotionBenefitList_ == null)
            return "";

        String expireDate = "";
        for (PromotionBookBenefit promotionBookBenefit :promotionBenefitList_){
            if(promotionBookBenefit.getPromotionType() == 5){
                expireDate = DateFormatter.format(promotionBookBenefit.getLimitDate());
            }
        }

        return expireDate;
    }

    /**
     * Builds a promotion-price text from the last type 1 benefit's promotion baht price, truncated
     * to an int. It shows -1 when no such benefit exists and returns "" for a null list.
     */
    public String getPromotionPrice() {

        if(promotionBenefitList_ == null)
            return "";

        int promotionPrice=-1;
        for (PromotionBookBenefit promotionBookBenefit :promotionBenefitList_){
            if(promotionBookBenefit.getPromotionType() == 1){
                promotionPrice = (int) promotionBookBenefit.getPromotionPriceBaht();
            }
        }
        return "เหลือเพียง " + promotionPrice + " " + "บาท";
    }

    public Double getPromotionPriceBaht() {
        return promotionPriceBaht;
    }

    public Double getPromotionPriceDollar() {
        return promotionPriceDollar;
    }

    public String getPublisherCode() {
        return publisherCode;
    }

    public int getPublisherId() {
        return publisherId;
    }

    public String getPublisherName() {
        return publisherName != null ? publisherName : "";
    }

    public Date getPublisherStampExpireDate() {
        return publisherStampExpireDate;
    }

    public int getQuotaMaxOrderSuccess() {
        return quotaMaxOrderSuccess;
    }

    public int getQuotaUsedOrderSuccess() {
        return quotaUsedOrderSuccess;
    }

    public double getRating() {
        return rating;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public Date getReadingDateAudio() {
        return readingDateAudio;
    }

    public Date getReadingDateEpub() {
        return readingDateEpub;
    }

    public Date getReadingDatePdf() {
        return readingDatePdf;
    }

    public ReadingDirection getReadingDirection() {
        return readingDirection;
    }

    /**
     * Computes recentDate lazily on first read; later date setters recompute it.
     */
    public String getRecentDate() {
        if (recentDate == null)
            generateRecentDate();
        return recentDate;
    }

    public String getRelatedBook() {
        return relatedBook;
    }

    public String getRelatedScore() {
        return relatedScore;
    }

    public Date getReleaseDate() {
        return releaseDate;
    }

    public int getRewardAmountToGetFree() {
        return rewardAmountToGetFree;
    }

    public String getRewardAmountToGetFreeString(){
        return String.valueOf(rewardAmountToGetFree);
    }

    public String getRewardTypeToGetFree() {
        return rewardTypeToGetFree;
    }

    public String getRewardUnitToGetFree() {
        return rewardUnitToGetFree;
    }

    public int getSampleFileSize() {
        return this.sampleFileSize;
    }

    /**
     * Returns the saving against the cover price as a whole-number percent: cover 200 and price
     * 150 give ((200-150)*100)/200 = 25. A cover price of 0 or below returns 0, and so does any
     * failure to format or parse the rounded text.
     */
    public float getSavePercent() {
        if (priceCover <= 0)
            return 0;
        try {
            // The "0" pattern rounds half-even, so 12.5 becomes 12 while 13.5 becomes 14.
            DecimalFormat df = new DecimalFormat("0");
            double percent = ((priceCover - priceBaht) * 100) / priceCover;
            float output = Float.valueOf(df.format(percent));
            return output;
        } catch (Exception e) {
            return 0;
        }

    }

    public int getSeriesId() {
        return seriesId;
    }

    public int getSeriesIssueCount() {
        return seriesIssueCount;
    }

    public int getSeriesIssueId() {
        return seriesIssueId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public Date getServerDateTime() {
        return serverDateTime;
    }

    public String getStringPriceBaht() {
        return "฿" + priceBaht;
    }

    public String getSubsArticleCode() {
        return subsArticleCode;
    }

    public int getSubsId() {
        return subsId;
    }

    public String getSubsName() {
        return subsName;
    }

    public ArrayList<MagazinePurchaseOption> getSubsPackageArray() {
        return subsPackageArr;
    }

    public int getSubsPackageId() {
        return subsPackageId;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * A stored value of 0 counts as unset. The result then becomes eight times the cover price, so
     * a cover of 120 gives 960.
     */
    public double getTheOnePointCover() {
        if(theOnePointCover != 0)
            return theOnePointCover;
        else
            return priceCover*8;
    }

    public double getTheOneRedeemPrice() {
        return theOneRedeemPrice;
    }
    public int getThumbnailEdition() {
        return thumbnailEdition;
    }

    /**
     * Builds "<id>_<edition>.jpgmeb", so book 1234 at edition 2 gives "1234_2.jpgmeb". For the
     * series placeholder id, the series id takes the book id's place.
     */
    public String getThumbnailFileName() {

        if (bookId == BOOK_SERIES_ID)
            return seriesId + "_" +
                    thumbnailEdition + ".jpgmeb";
        else
            return bookId + "_" +
                    thumbnailEdition + ".jpgmeb";

    }

    public int getThumbnailId() {
        return thumbnailId;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public TableOfContents getToc() {

        return toc;
    }

    public int getTocversion() {
        return toc_version;
    }

    /**
     * Returns the alternate file size only when isUsingAlter returns exactly 1; any other decision
     * value, including undecided, reads the main size.
     */
    public int getUsingBookFileSize() {
        return isUsingAlter() != 1 ? bookFileSize : alter_book_file_size;
    }

    /**
     * Picks the alternate key only when the decision maps to DisplayMode.ALTER; otherwise it
     * returns the main key.
     */
    public String getUsingEncodedOptKey() {
        return (DisplayMode.fromValue(isUsingAlter()) == DisplayMode.ALTER) ? getEncodedOptKeyAlter() : getEncodedOptKey();
    }

    /**
     * An audio content type forces the audio format. Otherwise the alternate type applies only
     * under the ALTER decision, so isEPUB and isAudio follow the current decision.
     */
    public String getUsingFileType() {
        if(contentType == TypeFilter.AUDIO) return ContentFormat.AUDIO.getValue();
        return (DisplayMode.fromValue(isUsingAlter()) == DisplayMode.ALTER) ? alter_file_type : fileType;
    }

    public String getUsingLastOpenDate() {
        return DisplayMode.fromValue(isUsingAlter()) == DisplayMode.ALTER ? getLastOpenDateAlter() : getLastOpenDate();
    }
    /**
     * Under the raw value 1 it returns alter_pack_size, but the zero test still looks at the main
     * packSize: a main size of 0 gives 1 even when the alternate size is set. Outside the
     * alternate, a 0 main size also becomes 1.
     */
    public int getUsingPackSize() {
        return (isUsingAlter() != 1) ? (this.packSize != 0 ? this.packSize : 1) : (this.packSize != 0 ? alter_pack_size : 1);
    }
    public int getUsingPageCount(){
        return (DisplayMode.fromValue(isUsingAlter()) == DisplayMode.ALTER) ? alter_page_count : pageCount;

    }

    public int getUsingSampleFileSize() {
        return isUsingAlter() != 1 ? sampleFileSize : alter_sample_file_size;
    }

    public String getValidThroughValidation() {
        return valid_through_validation;
    }

    public boolean get_db_is_active() {
        return db_is_active;
    }

    public boolean get_db_is_sample() {
        return db_is_sample;
    }

    public boolean isAdultOnly() {
        return isAdultOnly;
    }

    public boolean isAllMediaFileDownloaded() {
        return isAllMediaFileDownloaded;
    }

    /**
     * Recomputed on every call with the current user's salt, so the answer depends on who is
     * signed in and on the current bookId.
     */
    public boolean isAllowCapture() {
        return evaluateCaptureCode(GlobalState.getCurrentUser().getSaltKey(), Integer.toString(bookId), allowCaptureCode);
    }

    public boolean isAlterAvailable() {
        return alter_is_available;
    }

    public boolean isAudio() {
        return "mp3meb".equals(getUsingFileType());
    }

    public boolean isEPUB() {
        return "mpub".equals(getUsingFileType());
    }

    public boolean isFlexiblePricingEnable() {
        return flexiblePricingEnable;
    }

    /**
     * True if the type-code list holds a 5, or if any full benefit entry reports isTypeFive;
     * either source alone is enough.
     */
    public boolean isFreeLimitedTime() {
        if (promotionBenefitTypeList != null && !promotionBenefitTypeList.isEmpty()) {
            for (Integer promotionType : promotionBenefitTypeList) {
                if (promotionType == 5) {
                    return true;
                }
            }
        }

        if (promotionBenefitList_ != null && !promotionBenefitList_.isEmpty()) {
            for (PromotionBookBenefit promotionBookBenefit : promotionBenefitList_) {
                if (promotionBookBenefit.isTypeFive()) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * True when no borrow expiry is recorded: null, empty, or the text "NULL" in any case.
     */
    public boolean isFreeOrOwnedBook() {
        return  borrowExpiredDate == null || "".equals(borrowExpiredDate) || "NULL".equalsIgnoreCase(this.borrowExpiredDate);
    }

    public boolean isGroupBook() {
        return isGroupBook;
    }

    public boolean isHallAward() {
        return hallAward;
    }

    public boolean isHallBestSeller() {
        return hallBestSeller;
    }

    public boolean isHallMovie() {
        return hallMovie;
    }

    public boolean isHasEpubToc() {
        return isHasEpubToc;
    }
    /**
     * Looks for a folder or file named after the book id inside the current user's app-code folder
     * under the root directory. It returns false when either level is missing.
     */
    public boolean isHasFile() {
        File rootDir = new File(GlobalState.getRootDir());
        DocumentFile documentFile = DocumentFile.fromFile(rootDir);
        DocumentFile documentUserAppCodeDir = documentFile.findFile(GlobalState.getCurrentUser().getAppCode());
        DocumentFile bookFile = documentUserAppCodeDir == null ? null : documentUserAppCodeDir.findFile(String.valueOf(bookId));
        return bookFile != null;
    }

    public boolean isHasStruct() {
        return hasStruct;
    }

    public boolean isHasToc() {
        return toc_version > 0;
    }

    public boolean isInvertReadDirection() {
        return readingDirection == ReadingDirection.INVERT;
    }

    public boolean isMediaFileCountChecked() {
        return isMediaFileCountChecked;
    }

    /**
     * Treats zero or negative remaining time as expired, whatever DateUtil returns for a null end
     * date.
     */
    public boolean isPromotionExpire() {
        long time = DateUtil.getRemainingMillis(promotionEndDate_);
        return time <= 0;

    }

    /**
     * True when any recorded promotion type is 1 or 5; a null list returns false.
     */
    public boolean isPromotionPrice() {

        if (promotionBenefitTypeList == null)
            return false;

        for (Integer promotionType : promotionBenefitTypeList) {
            if (promotionType == 1 || promotionType == 5)
                return true;
        }
        return false;
    }

    /**
     * True when the latest of the two last-open dates is at or after the given date. The
     * comparison is by string order, so both values need the same fixed-width year-first layout.
     * With no open date at all it is false.
     */
    public boolean isReadAfter(String date) {
        String lastOpenDate = getLatestLastOpenDate();
        return lastOpenDate != null && !lastOpenDate.isEmpty()
                && date.compareTo(lastOpenDate) <= 0;
    }

    public boolean isSeriesIsFinal() {
        return seriesIsFinal;
    }

    public boolean isShopCampaign() {
        return isShopCampaign;
    }

    /**
     * Checks whether the large store thumbnail for this id and thumbnail edition exists at the
     * path BookStorage builds.
     */
    public boolean isStoreLargeThumbnailExist() {
        File thumbnail = new File(BookStorage.getThumbnailFilePath(Integer.toString(this.bookId), BookStorage.ThumbnailType.STORE_THUMBNAIL, this.thumbnailEdition, "large"));
        return  thumbnail.exists();
    }

    /**
     * Joins the folder and file name with exactly one slash. When the current edition's file is
     * missing, it also asks BookStorage to remove older-edition thumbnails in that folder before
     * returning false.
     */
    public boolean isThumbnailFileExists(String folderPath) {
        File thumbnail = new File(folderPath.endsWith("/") ? folderPath + this.getThumbnailFileName() : folderPath + "/" + this.getThumbnailFileName());
        if(thumbnail.exists() == true){ return true; }else { this.removeThumbnailOlderEdition(folderPath); return false; }
    }

    /**
     * Without an alternate file the decision is always MAIN, so any stored is_use_alter is
     * ignored.
     */
    public int isUsingAlter() {
        return isAlterAvailable() ? is_use_alter : BOOK_ALTER_TYPE_MAIN;
    }

    /**
     * A decision exists when the value is not negative, which matches the undecided test in
     * updateLoadedFileCount.
     */
    public boolean isUsingAlterHasDecision() {
        return isUsingAlter() >= 0;
    }

    public void removeThumbnailOlderEdition(String folderPath) {
        BookStorage.removeOlderThumbnails(folderPath, thumbnailEdition);
    }

    public void setAdultOnly(boolean isAdultOnly) {
        this.isAdultOnly = isAdultOnly;
    }

    /**
     * Also marks the media count as checked, so isMediaFileCountChecked turns true even when the
     * result is false.
     */
    public void setAllMediaFileDownloaded(boolean isAllMediaFileDownloaded) {
        this.isMediaFileCountChecked = true;
        this.isAllMediaFileDownloaded = isAllMediaFileDownloaded;
    }

    public void setAllowCaptureCode(String allowCaptureCode) {
        this.allowCaptureCode = allowCaptureCode;
    }


    public void setAlterBookEdition(int alter_book_edition) {
        this.alter_book_edition = alter_book_edition;
    }

    public void setAlterBookFileSize(int alter_book_file_size) {
        this.alter_book_file_size = alter_book_file_size;
    }

    public void setAlterFileType(String alter_file_type) {
        this.alter_file_type = alter_file_type;
    }

    public void setAlterPackSize(int alter_pack_size) {
        this.alter_pack_size = alter_pack_size;
    }

    public void setAlterPageCount(int alter_page_count) {
        this.alter_page_count = alter_page_count;
    }

    public void setAlterSampleFileSize(int alter_sample_file_size) {
        this.alter_sample_file_size = alter_sample_file_size;
    }

    public void setArticleCode(String articleCode) {
        this.articleCode = articleCode;
    }

    public void setAudioChapterList( String audio_chapter_list){
        this.audio_chapter_list = audio_chapter_list;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorCode(String authorCode) {
        this.authorCode = authorCode;
    }

    public void setBannerList(ArrayList<Banner> bannerList) {
        this.bannerList = bannerList;
    }

    public void setBookEdition(int bookEdition) {
        this.bookEdition = bookEdition;
    }

    public void setBookFileSize(int bookFileSize) {
        this.bookFileSize = bookFileSize;
    }

    public void setBookFolderName(String bookFolderName) {
        this.bookFolderName = bookFolderName;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setBookIdOffset(int bookIdOffset) {
        this.bookIdOffset = bookIdOffset;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookPath(String bookPath) {
        this.bookPath = bookPath;
    }

    public void setBorrowExpiredDate(String borrowExpiredDate) {
        this.borrowExpiredDate = borrowExpiredDate;
    }

    public void setBuyAsBundle(boolean buyAsBundle) {
        this.buyAsBundle = buyAsBundle;
    }

    public void setBuyAsSubscription(boolean buyAsSubscription) {
        this.buyAsSubscription = buyAsSubscription;
    }

    /**
     * Replaces a missing, "0" or future buy date with now, judged by string order, and then
     * refreshes recentDate.
     */
    public void setBuyDate(String buyDate) {
        String now = DateFormats.getDateTimeFormat().format(new java.util.Date());

        this.buyDate = buyDate;
        if (this.buyDate == null || this.buyDate.equals("0") || this.buyDate.compareTo(now) > 0)
            this.buyDate = now;

        generateRecentDate();
    }

    /**
     * Keeps the value only when it is strictly above a non-zero priceBaht, and stores -1
     * otherwise. With priceBaht 99, passing 150 keeps 150 while 80 gives -1, and getBuyingPrice
     * then returns 99. Set priceBaht first.
     */
    public void setBuyingPrice(double buyingPrice) {
        this.buyingPrice = buyingPrice > priceBaht && priceBaht != 0 ? buyingPrice : -1 ;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setChapterCountEpub(int chapterCountEpub) {
        this.chapterCountEpub = chapterCountEpub;
    }

    public int getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(int collectionId) {
        this.collectionId = collectionId;
    }

    public void setConditionPrice(double conditionPrice) {
        this.conditionPrice = conditionPrice;
    }

    public void setContentType(TypeFilter contentType) {
        this.contentType = contentType;
    }
    public void setCurrentChapterAudio(int currentChapterAudio) {
        this.currentChapterAudio = currentChapterAudio;
    }

    public void setCurrentChapterEpub(int currentChapterEpub) {
        this.currentChapterEpub = currentChapterEpub;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setCurrentPagePdf(int currentPagePdf) {
        this.currentPagePdf = currentPagePdf;
    }

    public void setCurrentPositionEpub(int currentPositionEpub) {
        this.currentPositionEpub = currentPositionEpub;
    }

    public void setCurrentSecAudio(int currentSecAudio) {
        this.currentSecAudio = currentSecAudio;
    }

    /**
     * A null or "0" download date is normalised to the all-zero timestamp text.
     */
    public void setDownloadDate(String downloadDate) {
        this.downloadDate = downloadDate;
        if (this.downloadDate == null || this.downloadDate.equals("0"))
            this.downloadDate = "0000-00-00 00:00:00";
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setEncodedBookFileName(String encodedBookFileName) {
        this.encodedBookFileName = encodedBookFileName;
    }

    public void setEncodedOptKey(String encodedOptKey) {
        this.encodedOptKey = encodedOptKey;
    }

    public void setEncodedOptKeyAlter(String encodedOptKey) {
        this.encodedAlterOptKey = encodedOptKey;
    }

    public void setEncodedPageLoaded(String encodeKey) {
        this.encodedPageLoaded = encodeKey;
    }

    public void setExpireType(String expireType) {
        this.expireType = expireType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFlexiblePricingDescription(String flexiblePricingDescription) {
        this.flexiblePricingDescription = flexiblePricingDescription;
    }

    public void setFlexiblePricingEnable(boolean flexiblePricingEnable) {
        this.flexiblePricingEnable = flexiblePricingEnable;
    }

    public void setGroupBook(boolean isGroupBook) {
        this.isGroupBook = isGroupBook;
    }

    public void setHallAward(boolean hallAward) {
        this.hallAward = hallAward;
    }

    public void setHallBestSeller(boolean hallBestSeller) {
        this.hallBestSeller = hallBestSeller;
    }

    public void setHallMovie(boolean hallMovie) {
        this.hallMovie = hallMovie;
    }

    public void setHasNewEdition(boolean hasNewEdition) {
        this.hasNewEdition = hasNewEdition;
    }

    public void setHasStruct(boolean hasStruct) {
        this.hasStruct = hasStruct;
    }

    public void setHasSubsPackage(boolean hasSubsPackage) {
        this.hasSubsPackage = hasSubsPackage;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * Stores the hash for the current bookId and user salt. Calling setBookId afterwards leaves a
     * code built for the old id, so set the id first.
     */
    public void setIsAllowCapture(boolean allowCapture) {
        allowCaptureCode = createAllowCaptureCode(GlobalState.getCurrentUser().getSaltKey(), Integer.toString(bookId), allowCapture);
    }

    public void setIsAlterAvailable(boolean alter_is_available) {
        this.alter_is_available = alter_is_available;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setIsSample(boolean isSample) {
        this.isSample = isSample;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    /**
     * Normalises a null or "0" date to the all-zero timestamp and then refreshes recentDate, which
     * can only move forward.
     */
    public void setLastOpenDate(String lastOpenDate) {
        this.lastOpenDate = lastOpenDate;

        if (this.lastOpenDate == null || this.lastOpenDate.equals("0"))
            this.lastOpenDate = "0000-00-00 00:00:00";
        generateRecentDate();
    }

    /**
     * Same normalisation for the alternate file's open date; recentDate uses it only while the
     * alternate is selected.
     */
    public void setLastOpenDateAlter(String lastOpenDate) {
        this.last_open_date_alter = lastOpenDate;

        if (this.last_open_date_alter == null || this.last_open_date_alter.equals("0"))
            this.last_open_date_alter = "0000-00-00 00:00:00";

        generateRecentDate();
    }

    public void setLoadedFileCount(int loadedFileCount) {
        this.loadedFileCount = loadedFileCount;
    }

    public void setLoadedPageCount(int loadedPageCount) {
        this.loadedPageCount = loadedPageCount;
    }

    /**
     * Null or "0" becomes the epoch formatted by the shared date-time format. The refresh that
     * follows uses this value only when the device is not on Wi-Fi.
     */
    public void setLocalBuyDate(String localBuyDate) {
        this.localBuyDate = localBuyDate;
        if (this.localBuyDate == null || this.localBuyDate.equals("0"))
            this.localBuyDate = DateFormats.getDateTimeFormat().format(new java.util.Date(0));
        generateRecentDate();
    }

    public void setOriginalPriceBaht(Double originalPriceBaht) {
        this.originalPriceBaht = originalPriceBaht;
    }

    public void setOriginalPriceDollar(Double originalPriceDollar) {
        this.originalPriceDollar = originalPriceDollar;
    }

    public void setPackSize(int packSize) {
        this.packSize = packSize;
    }

    /**
     * Appends to the existing list instead of replacing it, so calling it twice with the same ids
     * stores them twice.
     */
    public void setPackageBookIdList(List<Integer> packageBookIdList) {

        this.packageBookIdList.addAll(packageBookIdList);
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setParentPackageBookId(int parentPackageBookId) {
        this.parent_package_book_id = parentPackageBookId;
    }

    public void setPdfPageEndOffset(int pdfPageEndOffset) {
        this.pdfPageEndOffset = pdfPageEndOffset;
    }

    public void setPdfPageStartOffset(int pdfPageStartOffset) {
        this.pdfPageStartOffset = pdfPageStartOffset;
    }

    public void setPriceBaht(double priceBaht) {
        this.priceBaht = priceBaht;
    }

    public void setPriceCover(double priceCover) {
        this.priceCover = priceCover;
    }

    public void setPriceDollar(double priceDollar) {
        this.priceDollar = priceDollar;
    }

    public void setPromo_code(String promo_code) {
        this.promo_code = promo_code;
    }

    public void setPromotionBenefitTypeList(ArrayList<Integer> promotionBenefitTypeList) {
        this.promotionBenefitTypeList = promotionBenefitTypeList;
    }

    public void setPromotionEndDate_(Date promotionEndDate_) {
        this.promotionEndDate_ = promotionEndDate_;
    }

    public void setPromotionPriceBaht(Double promotionPriceBaht) {
        this.promotionPriceBaht = promotionPriceBaht;
    }

    public void setPromotionPriceDollar(Double promotionPriceDollar) {
        this.promotionPriceDollar = promotionPriceDollar;
    }

    public void setPublisherCode(String publisherCode) {
        this.publisherCode = publisherCode;
    }

    public void setPublisherId(int publisherId) {
        this.publisherId = publisherId;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public void setPublisherStampExpireDate(Date publisherStampExpireDate) {
        this.publisherStampExpireDate = publisherStampExpireDate;
    }

    public void setQuotaMaxOrderSuccess(int quotaMaxOrderSuccess) {
        this.quotaMaxOrderSuccess = quotaMaxOrderSuccess;
    }

    public void setQuotaUsedOrderSuccess(int quotaUsedOrderSuccess) {
        this.quotaUsedOrderSuccess = quotaUsedOrderSuccess;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }

    public void setReadingDateAudio(Date readingDateAudio) {
        this.readingDateAudio = readingDateAudio;
    }

    public void setReadingDateEpub(Date readingDateEpub) {
        this.readingDateEpub = readingDateEpub;
    }

    public void setReadingDatePdf(Date readingDatePdf) {
        this.readingDatePdf = readingDatePdf;
    }

    public void setReadingDirection(ReadingDirection readingDirection) {
        this.readingDirection = readingDirection;
    }

    public void setRecentDate(String recentDate) {
        this.recentDate = recentDate;
    }

    public void setRelatedBook(String relatedBook) {
        this.relatedBook = relatedBook;
    }

    public void setRelatedScore(String relatedScore) {
        this.relatedScore = relatedScore;
    }

    public void setReleaseDate(Date releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setRewardAmountToGetFree(int rewardAmountToGetFree) {
        this.rewardAmountToGetFree = rewardAmountToGetFree;
    }

    public void setRewardTypeToGetFree(String rewardTypeToGetFree) {
        this.rewardTypeToGetFree = rewardTypeToGetFree;
    }

    public void setRewardUnitToGetFree(String rewardUnitToGetFree) {
        this.rewardUnitToGetFree = rewardUnitToGetFree;
    }

    public void setSampleFileSize(int sampleFileSize) {
        this.sampleFileSize = sampleFileSize;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public void setSeriesIsFinal(boolean seriesIsFinal) {
        this.seriesIsFinal = seriesIsFinal;
    }

    public void setSeriesIssueCount(int seriesIssueCount) {
        this.seriesIssueCount = seriesIssueCount;
    }

    public void setSeriesIssueId(int seriesIssueId) {
        this.seriesIssueId = seriesIssueId;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setServerDateTime(Date serverDateTime) {
        this.serverDateTime = serverDateTime;
    }

    public void setShopCampaign(boolean isShopCampaign) {
        this.isShopCampaign = isShopCampaign;
    }

    public void setSubsArticleCode(String subsArticleCode) {
        this.subsArticleCode = subsArticleCode;
    }

    public void setSubsId(int subsId) {
        this.subsId = subsId;
    }

    public void setSubsName(String subsName) {
        this.subsName = subsName;
    }


    public void setSubsPackageArray(ArrayList<MagazinePurchaseOption> subsPackageArr) {
        this.subsPackageArr = subsPackageArr;
    }
    public void setSubsPackageId(int subsPackageId) {
        this.subsPackageId = subsPackageId;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public void setTheOnePointCover(double theOnePointCover) {
        this.theOnePointCover = theOnePointCover;
    }

    public void setTheOneRedeemPrice(double theOneRedeemPrice) {
        this.theOneRedeemPrice = theOneRedeemPrice;
    }

    public void setThumbnailEdition(int thumbnailEdition) {
        this.thumbnailEdition = thumbnailEdition;
    }

    public void setThumbnailId(int thumbnailId) {
        this.thumbnailId = thumbnailId;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setToc(TableOfContents toc) {
        this.toc = toc;
    }

    public void setTocversion(int toc_version) {
        this.toc_version = toc_version;
    }

    /**
     * Stores the raw decision value; it takes effect only while an alternate file is available.
     */
    public void setUsingAlter(int usingAlter) {
        this.is_use_alter = usingAlter;
    }

    /**
     * Routes by the raw value 1, like getUsingBookFileSize, so the decision must be made before
     * this call or the size lands in the main slot.
     */
    public void setUsingBookFileSize(int bookFileSize) {
        if (isUsingAlter() != 1)
            this.bookFileSize = bookFileSize;
        else
            alter_book_file_size = bookFileSize;
    }

    /**
     * Writes the alternate key only under decision value 1; undecided books store into the main
     * key.
     */
    public void setUsingEncodedOptKey(String encodeKey) {
        if (isUsingAlter() != 1)
            setEncodedOptKey(encodeKey);
        else
            setEncodedOptKeyAlter(encodeKey);
    }

    /**
     * Does nothing without an alternate file. Otherwise it selects ALTER when the given type and
     * the alternate type map to the same ContentFormat, and MAIN in every other case.
     */
    public void setUsingFileType(String fileType) {
        if (!isAlterAvailable())
            return;
        setUsingAlter((ContentFormat.fromValue(fileType) == ContentFormat.fromValue(getAlterFileType()) ? DisplayMode.ALTER : DisplayMode.MAIN).getValue());
    }

    /**
     * Routes by DisplayMode.ALTER, and each branch refreshes recentDate through the chosen setter.
     */
    public void setUsingLastOpenDate(String lastOpenDate) {
        if (DisplayMode.fromValue(isUsingAlter()) == DisplayMode.ALTER)
            setLastOpenDateAlter(lastOpenDate);
        else
            setLastOpenDate(lastOpenDate);
    }

    /**
     * Writes the alternate pack size only under decision value 1.
     */
    public void setUsingPackSize(int packSize) {
        if (isUsingAlter() != 1)
            this.packSize = packSize;
        else
            alter_pack_size = packSize;
    }

    /**
     * Writes the alternate page count only when the decision maps to DisplayMode.ALTER.
     */
    public void setUsingPageCount(int pageCount) {
        if (DisplayMode.fromValue(isUsingAlter()) == DisplayMode.ALTER)
            alter_page_count = pageCount;
        else
            this.pageCount = pageCount;
    }

    /**
     * Writes the alternate sample size only under decision value 1.
     */
    public void setUsingSampleFileSize(int sampleFileSize) {
        if (isUsingAlter() != 1)
            this.sampleFileSize = sampleFileSize;
        else
            alter_sample_file_size = sampleFileSize;
    }

    public void setValidThroughValidation(String valid_through_validation) {
        this.valid_through_validation = valid_through_validation;
    }

    public void set_db_book_edition(int db_book_edition) {
        this.db_book_edition = db_book_edition;
    }

    public void set_db_is_active(boolean db_is_active) {
        this.db_is_active = db_is_active;
    }

    public void set_db_is_sample(boolean db_is_sample) {
        this.db_is_sample = db_is_sample;
    }
    // keeps the latest of buy date, local buy date (only when not on wifi) and last open date
    private void generateRecentDate() {
        // Starting from the all-zero timestamp, any real date string compares as later, so the
        // first candidate replaces it.
        if (recentDate == null)
            recentDate = "0000-00-00 00:00:00";

        boolean isWifi = true;

        // Off Wi-Fi, or when disconnected, the local buy date also competes. On Wi-Fi only the
        // server buy date and the open date are considered.
        ConnectivityInfo info = ConnectivityInfo.getInstance();
        if (!info.isConnected() || !info.isWifi())
            isWifi = false;

        // Reads the open date of the currently selected file, so changing the alter decision
        // changes which open date counts.
        String newestLastOpenDate = getUsingLastOpenDate();
        String newestBoughtDate = this.buyDate;

        // Each candidate replaces recentDate only when it sorts later, so recentDate never moves
        // back. A later call can only raise it.
        if (newestBoughtDate != null && newestBoughtDate.compareTo(recentDate) > 0) {
            recentDate = newestBoughtDate;
        }
        String newestLocalBought = this.localBuyDate;
        if (!isWifi && newestLocalBought != null && newestLocalBought.compareTo(recentDate) > 0) {
            recentDate = newestLocalBought;
        }
        if (newestLastOpenDate != null && newestLastOpenDate.compareTo(recentDate) > 0) {
            recentDate = newestLastOpenDate;
        }
    }

    public String getLastOpenDate() {
        return lastOpenDate;
    }

    public String getLastOpenDateAlter() {
        return last_open_date_alter;
    }

    /**
     * Returns the later non-empty value of the main and alternate open dates by string order,
     * whichever is present when only one is, and null when both are missing or empty.
     */
    private String getLatestLastOpenDate() {

        String lastOpenDate = getLastOpenDate();
        String lastOpenDateAlter = getLastOpenDateAlter();
        if (lastOpenDate != null && !lastOpenDate.isEmpty()) {
            if (lastOpenDateAlter != null && !lastOpenDateAlter.isEmpty()) {
                if (lastOpenDateAlter.compareTo(lastOpenDate) > 0)
                    return lastOpenDateAlter;
                else
                    return lastOpenDate;
            } else
                return lastOpenDate;
        } else if (lastOpenDateAlter != null && !lastOpenDateAlter.isEmpty()) {
            return lastOpenDateAlter;
        } else
            return null;
    }

    /**
     * These helpers turn nullable values from the download response into primitives or strings.
     * optInt with no default maps null to 0.
     */
    private int optInt(Integer input) {
        return optInt(input, 0);
    }

    private int optInt(Integer input, int defaultValue) {
        return input == null ? defaultValue : input;
    }

    /**
     * A null input takes the fallback, and a null fallback becomes "", so this overload never
     * returns null.
     */
    private String optString(String input, String inputIfNull) {
        return input == null ? optString(inputIfNull) : input;
    }

    private String optString(String input) {
        return input == null ? "" : input;
    }

    /**
     * Counts the downloaded files for the current format and stores the count in loadedFileCount.
     * Leftover temporary files for this book are deleted first. When no format has been chosen,
     * both the mpub and meb formats are checked and the decision is set from whichever was found.
     */
    public void updateLoadedFileCount() {

    int loadedFileCount = 0;
    String fileExtension = null;
    boolean isCorrectUsingFileType = false;

    // The book folder is the root directory, then the user's app code, then a separator and the
    // book id.
    File rootDir = new File(GlobalState.getRootDir() + GlobalState.getCurrentUser().getAppCode() + File.separator + getBookId());

        // no format chosen yet: check every format and pick the one found on disk
        isCorrectUsingFileType = isUsingAlter() < 0;

        if("mpub".equals(getUsingFileType()) || isCorrectUsingFileType) {
            // Temporary files start with the book id left-padded with zeros to 10 digits, so book
            // 1234 matches the prefix "0000001234", followed by the tmp extension for that format.
            GlobalState.deleteMatchingFiles(rootDir, "start", StringUtil.leftPad(getBookId() + "", 10, "0"), "mpubtmp", false);
            List<File> listFiles = FileUtil.listFilesRecursive(rootDir, new MpubSource(), false);
            if (listFiles.size() > 0) {
                fileExtension = "mpub";
                loadedFileCount = listFiles.size();
            }
        }
        // This check runs after the mpub one. When an undecided book has files in both formats,
        // the meb count and extension overwrite the mpub result.
        if("meb".equals(getUsingFileType()) || isCorrectUsingFileType) {
            GlobalState.deleteMatchingFiles(rootDir, "start", StringUtil.leftPad(getBookId() + "", 10, "0"), "mebtmp", false);
            List<File> listFiles = FileUtil.listFilesRecursive(rootDir, new MebStore(), false);
            if (listFiles.size() > 0) {
                fileExtension = "meb";
                loadedFileCount = listFiles.size();
            }
        }

        // Audio files are checked only when the current format is already "mp3meb", never as part
        // of the undecided search.
        if("mp3meb".equals(getUsingFileType())) {
            GlobalState.deleteMatchingFiles(rootDir, "start", StringUtil.leftPad(getBookId() + "", 10, "0"), "mp3mebtmp", false);
            List<File> listFiles = FileUtil.listFilesRecursive(rootDir, new Mp3mebLogger(), false);
            if(listFiles.size() > 0) {
                fileExtension = "mp3meb";
                loadedFileCount = listFiles.size();
            }
        }

        // For an undecided book with files found, it picks the alternate (1) when the found
        // extension equals the alternate file type, and the main file (0) otherwise.
        if(isCorrectUsingFileType && fileExtension != null) setUsingAlter(fileExtension.equals(getAlterFileType()) ? 1 : 0);
        // Stored even when nothing was found, so a book without local files reports 0 rather than
        // the initial -1.
        this.setLoadedFileCount(loadedFileCount);
    }
}
