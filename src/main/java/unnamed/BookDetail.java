/*
 * Builds a flat, mutable model of one book's store page from a GetBookDetailsData reply, turning
 * its boxed or missing values into plain fields through ResourceHelper with fixed fallbacks. The
 * constructor does all the work in one pass, and the order matters: seriesId and seriesName are
 * read before series issues copy them, and seriesBookIds and subsIssueIds are filled before
 * related books are filtered against them. AppConfig.clientCode switches whole sections on or off,
 * and GlobalState.currentBook being null gates the series and related section. The remaining
 * methods are getters and small predicates over the stored fields.
 */
package unnamed;

import com.belroto.meb.dataaccess.webservice.bundle.model.BundleTypeData;
import com.belroto.meb.dataaccess.webservice.store.model.SubscriptionPackageData;
import com.belroto.meb.dataaccess.webservice.store.model.book.BooksPackage;
import com.belroto.meb.dataaccess.webservice.store.model.book.GenreTagData;
import com.belroto.meb.dataaccess.webservice.store.model.book.GetBookDetailsData;
import com.belroto.meb.dataaccess.webservice.store.model.book.SeriesIssueData;
import com.belroto.meb.dataaccess.webservice.store.model.book.VersionRelatedData;
import com.belroto.meb.dataaccess.webservice.store.model.cache.PromotionData;
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetCachePromotionDataKt;
import com.belroto.meb.view.Listable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

public class BookDetail implements Listable {

    public String title;
    public String author;
    public String publisher;
    public int bookId;
    public int publisherUserId;
    public String category;
    public final String narratorName;
    public int categoryId;
    public String description;
    public int bookFileCount;
    public int bookFileSize;
    public int estimatedWordCount;
    public int sampleFileSize;
    public double coverPrice;
    public double bahtPrice;
    public double dollarPrice;
    public double rating;
    public int ratingCount;
    public String bookRelated;
    public int edition;
    public boolean hasSample;
    public int subsId;
    public String subsName;
    public int magId;
    public String fileType;
    /**
     * Filled in reply order with one BookVersion per entry of the reply's version list; an entry
     * without an id gets id 0.
     */
    public final List<BookVersion> versionRelatedBooks = new ArrayList<>();
    public final List<Integer> unsyncedItems = new ArrayList<>();
    public boolean hasSubsPackage;
    public int thumbnailEdition;
    public boolean adultOnly;
    public String youtubeUrl;
    public Date createDate;
    public Date serverDateTime;

    // 1 blocks comments, 2 blocks them unless the caller allows it
    public int publisherRestrictComment;

    public boolean flexiblePricingEnabled;
    public String flexiblePricingDescription;
    public int readCount = 0;

    public final String contentType;
    public List<String> tags;
    public List<TagItemModel> genreTags;
    /**
     * These four stay null unless the series and related section of the constructor runs and finds
     * data, so readers check for null first.
     */
    public Integer[] seriesBookIds = null;
    public Integer[] subsIssueIds = null;
    public Integer[] relatedBookIds = null;
    public List<Book2> seriesIssues = null;

    public Integer lastReadPage;

    public int completedFlag;

    // Alter file version
    public boolean alterAvailable;

    public String isbnEbook;
    public String fileHash = null;
    public int borrowCurrentAmount;

    public PromotionBook promotionBook;
    /**
     * Keyed by bundle type, so iteration runs in ascending type order and a type repeated in the
     * reply keeps only its last entry.
     */
    public TreeMap<Integer, StoreBundle> bundleTypes;

    public List<String> keywords;

    public final boolean hallAward;
    public final boolean hallBestseller;
    public final boolean hallMovie;
    // NIP db code
    public String articleCode;
    public String thumbnailPath;
    public boolean hasStruct;
    public int seriesId;
    public String seriesName;

    public double discount = 0;

    public int bookRestrictComment = 0;
    public boolean bIsShopCampaign = false;
    public List<BooksPackage> packageBooks = new ArrayList<BooksPackage>();
    public List<BooksPackage> relatedBooks = new ArrayList<BooksPackage>();
    public List<BooksPackage> extraBooks = new ArrayList<BooksPackage>();

    /**
     * Replaced in the constructor by the reply's alternate file type, whatever value that holds.
     */
    public String alterFileType = "";

    public boolean mpubUpload = false;
    public Integer bookDuration = null;
    public String synopsis;
    public List<String> authorList;
    /** How the page was opened (BookAccess.STATUS_*, 0 when plainly) and its promo code or package id. */
    public int accessStatus;
    public String promoCode;
    public Integer subsPackageId;
    /** The The 1 card price and whether the EPUB has a table of contents; the detail reply carries neither. */
    public double theOneRedeemPrice;
    public boolean isHasEpubToc;

    public BookDetail(GetBookDetailsData bookDetailObj) {
        title = bookDetailObj.getTitle();
        author = bookDetailObj.getAuthor();
        this.publisher = bookDetailObj.getPublisher();
        // The fallback of 0 means a book without an id gets bookId 0, a value the series loop
        // below never adds as an issue.
        bookId = ResourceHelper.intOrDefault(bookDetailObj.getBook_id(), 0);
        publisherUserId = ResourceHelper.intOrDefault(bookDetailObj.getUser_id_publisher(), 0);
        category = bookDetailObj.getCategory();
        narratorName = bookDetailObj.getNarrator_name();
        categoryId = ResourceHelper.intOrDefault(bookDetailObj.getCategory_id(), 0);
        description = bookDetailObj.getDescription();
        bookFileCount = ResourceHelper.intOrDefault(bookDetailObj.getBook_file_count(), 0);
        bookFileSize = ResourceHelper.intOrDefault(bookDetailObj.getBook_file_size(), 0);
        estimatedWordCount = ResourceHelper.intOrDefault(bookDetailObj.getEstimate_word_count(), 0);
        ResourceHelper.intOrDefault(bookDetailObj.getSample_file_count(), 0);
        sampleFileSize = ResourceHelper.intOrDefault(bookDetailObj.getSample_file_size(), 0);
        coverPrice = ResourceHelper.doubleOrDefault(bookDetailObj.getBook_cover_price(), 0);
        bahtPrice = ResourceHelper.doubleOrDefault(bookDetailObj.getBook_baht_price(), 0);
        dollarPrice = ResourceHelper.doubleOrDefault(bookDetailObj.getBook_dollar_price(), 0);
        rating = ResourceHelper.doubleOrDefault(bookDetailObj.getRating(), 0);
        ratingCount = ResourceHelper.intOrDefault(bookDetailObj.getRating_count(), 0);
        bookRelated = bookDetailObj.getBook_related();
        // Read without a fallback, unlike the neighbouring counts.
        edition = bookDetailObj.getBook_edition();
        hasSample = ResourceHelper.booleanOrDefault(bookDetailObj.getHave_sample(), false);
        subsId = ResourceHelper.intOrDefault(bookDetailObj.getSubs_id(), 0);
        subsName = bookDetailObj.getSubs_name();
        magId = ResourceHelper.intOrDefault(bookDetailObj.getMag_id(), 0);
        bookDetailObj.getPackage_book_id();
        fileType = bookDetailObj.getFile_type();
        alterFileType = bookDetailObj.getAlter_file_type();

        final List<VersionRelatedData> books_version_related_list = bookDetailObj.getBooks_version_related_list();

        // A missing version list leaves versionRelatedBooks empty rather than null.
        if (books_version_related_list != null) {
            for (VersionRelatedData obj : books_version_related_list) {
                versionRelatedBooks.add(new BookVersion(ResourceHelper.intOrDefault(obj.getBook_id(), 0), obj.getContent_type()));
            }
        }

        BookVersion systemVersion;
        if (!versionRelatedBooks.isEmpty()) {
            systemVersion = versionRelatedBooks.get(0);
            Integer nBookId = systemVersion.bookId;
        }

        hasSubsPackage = ResourceHelper.asBoolean(bookDetailObj.getHas_subs_package());

        if (hasSubsPackage) {
            final List<SubscriptionPackageData> packages = bookDetailObj.getPackages();
            if (packages != null) {
                Book2 book = new Book2(bookId);
                ArrayList<MagazinePurchaseOption> temp = new ArrayList<>();
                for (SubscriptionPackageData s : packages) {
                    MagazinePurchaseOption temp2 = new MagazinePurchaseOption(s);
                    temp2.book = book;
                    temp.add(temp2);
                }
                MagazinePurchaseOption[] subsPackages = temp.toArray(new MagazinePurchaseOption[temp.size()]);
            }
        }

        // The fallback here is 1, not 0, so buildLargeCoverUrl produces "edition=1" when the reply
        // has no thumbnail edition.
        thumbnailEdition = ResourceHelper.intOrDefault(bookDetailObj.getThumbnail_edition(), 1);
        adultOnly = ResourceHelper.asBoolean(bookDetailObj.getAdult_only());
        youtubeUrl = bookDetailObj.getYoutube_url();
        createDate = bookDetailObj.getCreate_date();
        serverDateTime = bookDetailObj.getServer_datetime();
        ResourceHelper.asBoolean(bookDetailObj.getEnable());
        publisherRestrictComment = ResourceHelper.intOrDefault(bookDetailObj.getPublisher_restrict_comment(), 0);
        bookRestrictComment = ResourceHelper.intOrDefault(bookDetailObj.getBook_restrict_comment(), 0);
        flexiblePricingEnabled = ResourceHelper.asBoolean(bookDetailObj.getFlexible_pricing_enable());
        flexiblePricingDescription = bookDetailObj.getFlexible_pricing_description();
        bookDuration = ResourceHelper.intOrDefault(bookDetailObj.getBook_duration(), 0);
        contentType = bookDetailObj.getContent_type();
        tags = bookDetailObj.getTags();
        // Always a new list, so genreTags is non-null even for clients that skip the genre section
        // below.
        genreTags = new ArrayList<TagItemModel>();

        String subsIssueList;
        List<GenreTagData> genreTag = bookDetailObj.getGenre_tag();
        // Only the "ASK" client reads genre tags; every other client keeps the empty list.
        if ("ASK".equals(AppConfig.clientCode)) {
            if (genreTag != null && genreTag.size() > 0) {
                TagItemModel genreTag_item;
                for (GenreTagData g : genreTag) {
                    genreTag_item = new TagItemModel(ResourceHelper.intOrDefault(g.getTag_id(), 0), g.getTag_name(), ResourceHelper.intOrDefault(g.getScore(), 0));
                    genreTags.add(genreTag_item);
                }
            }
        }


        // Read here but parsed only inside the series section further down.
        subsIssueList = bookDetailObj.getSubs_issue_list();

        // Must be set before the series loop, which copies seriesName and seriesId into each Book2
        // it builds.
        seriesId = ResourceHelper.intOrDefault(bookDetailObj.getSeries_id(), 0);
        seriesName = bookDetailObj.getSeries_name();
        completedFlag = ResourceHelper.intOrDefault(bookDetailObj.is_completed(), 0);

        alterAvailable = ResourceHelper.asBoolean(bookDetailObj.getAlter_is_available());
        // For an "mpub" book with an alternate file, the alternate file count and size replace the
        // main ones, each falling back to the value already read; with count 120 and no alternate
        // count, bookFileCount stays 120, and getPageCount reports whichever value ends up here.
        if (alterAvailable) {
            if ("mpub".equals(fileType)) {
                bookFileCount = ResourceHelper.intOrDefault(bookDetailObj.getAlter_book_file_count(), bookFileCount);
                bookFileSize = ResourceHelper.intOrDefault(bookDetailObj.getAlter_book_file_size(), bookFileSize);
            }
        }

        borrowCurrentAmount = ResourceHelper.intOrDefault(bookDetailObj.getBorrow_current_borrow_amount(), 0);
        ResourceHelper.intOrDefault(bookDetailObj.getBorrow_max_borrow_day(), 0);
        ResourceHelper.intOrDefault(bookDetailObj.getBorrow_max_borrow_quota(), 0);
        ResourceHelper.intOrDefault(bookDetailObj.getBorrow_current_user_in_queue(), 0);

        final PromotionData promotion = bookDetailObj.getPromotion();
        if(promotion != null) {
            // The book's createDate is passed along, so it has to be assigned before this point,
            // as it is above.
            this.promotionBook = UserGetCachePromotionDataKt.mapToPromotionBook(promotion, this.createDate);
        }
        if(this.bundleTypes == null){
            this.bundleTypes = new TreeMap<>();
        } else {
            this.bundleTypes.clear();
        }
        final List<BundleTypeData> bundle_type_list = bookDetailObj.getBundle_type_list();
        if(bundle_type_list != null) {
            for(BundleTypeData bundle : bundle_type_list) {
                final int bundleType = bundle.getBundle_type();
                final Date expire_date = bundle.getExpire_date();
                // The expiry comes from the reply, while the last two arguments each take the
                // current time at construction.
                final StoreBundle bundle_searchItem_temp = new StoreBundle(bundleType, expire_date, Calendar.getInstance().getTime(), Calendar.getInstance().getTime());
                this.bundleTypes.put(bundleType, bundle_searchItem_temp);
            }
        }

        final boolean hall_movie_temp = ResourceHelper.asBoolean(bookDetailObj.getHall_movie());
        final boolean hall_award_temp = ResourceHelper.asBoolean(bookDetailObj.getHall_award());
        final boolean hall_bestseller_temp = ResourceHelper.asBoolean(bookDetailObj.getHall_bestseller());
        // The three hall flags are final and set exactly once here; getBookPriority and
        // getAwardVisible read them later.
        this.hallMovie = hall_movie_temp;
        this.hallAward = hall_award_temp;
        this.hallBestseller = hall_bestseller_temp;

        if (this.hallBestseller) {
            final HallType listingType = HallType.BEST_SELLER;
        } else if (this.hallAward) {
            final HallType listingType = HallType.ARWARD;
        } else if (this.hallMovie) {
            final HallType listingType = HallType.MOVIE;
        } else {
            final HallType listingType = HallType.NONE;
        }

        // Only the "NIP" client reads the article code and the ebook ISBN; for other clients
        // isbnEbook stays null.
        if ("NIP".equals(AppConfig.clientCode)) {
            // NIP db code
            this.articleCode = bookDetailObj.getArticle_code();

            final String sCategoryCode = bookDetailObj.getCategory_code();
            final String sPublisher_code = bookDetailObj.getPublisher_code();
            final String sAuthor_code = bookDetailObj.getAuthor_code();

            this.isbnEbook = bookDetailObj.getIsbn_ebook();
            // A missing, empty or literal "null" ISBN is shown as "-".
            if (this.isbnEbook == null || "".equals(this.isbnEbook) || "null".equals(this.isbnEbook)) {
                this.isbnEbook = "-";
            }
        }

        this.thumbnailPath = bookDetailObj.getBook_thumbnail_path();
        this.hasStruct = ResourceHelper.asBoolean(bookDetailObj.getHas_struct());

        this.bIsShopCampaign = ResourceHelper.asBoolean(bookDetailObj.is_shop_campaign());


        // Package book
        if (bookDetailObj.getPackage_book_list() != null) {
            // When the reply carries a package list, everything in the else-branch is skipped, so
            // seriesIssues, seriesBookIds, subsIssueIds and relatedBookIds all stay null.
            packageBooks.addAll(bookDetailObj.getPackage_book_list());
        }
        else if (GlobalState.currentBook == null) {
            final List<SeriesIssueData> seriesIssueDataList = bookDetailObj.getSeries_issue_list();
            if (seriesIssueDataList != null && seriesIssueDataList.size() > 0) {

                ArrayList<Book2> seriesBook = new ArrayList<Book2>();
                for (SeriesIssueData item : seriesIssueDataList) {
                    final int b_id = ResourceHelper.intOrDefault(item.getBook_id(), 0);
                    final int i_id = ResourceHelper.intOrDefault(item.getIssue_id(), 0);
                    final int thumb_edition = ResourceHelper.intOrDefault(item.getThumbnail_edition(), 0);
                    final String thumb_path = ResourceHelper.asString(item.getBook_thumbnail_path());
                    final boolean isIsFinal = ResourceHelper.asBoolean(item.is_final());
                    final int adultOnly = ResourceHelper.asInt(item.getAdult_only());
                    final double bahtPrice = ResourceHelper.asDouble(item.getBook_baht_price());
                    final String fileType = ResourceHelper.asString(item.getFile_type());
                    // Entries with a missing id (0) or with this book's own id are dropped, so the
                    // page never lists itself as one of its own issues.
                    if (b_id > 0 && b_id != bookId) {
                        Book2 book = new Book2(b_id);
                        book.setSeriesIssueId(i_id);
                        book.setSeriesIsFinal(isIsFinal);
                        book.setSeriesName(seriesName);
                        book.setSeriesId(seriesId);
                        book.setThumbnailEdition(thumb_edition);
                        book.setThumbnailPath(thumb_path);
                        // Any adult-only value other than 1 counts as not adult-only.
                        book.setAdultOnly(adultOnly == 1);
                        book.setBuyingPrice(bahtPrice);
                        book.setFileType(fileType);
                        seriesBook.add(book);
                    }
                }

                // Sorting happens before the ids are copied, so seriesBookIds follows the same
                // order as seriesIssues.
                Collections.sort(seriesBook, new SeriesIssueComparator());

                this.seriesIssues = seriesBook;

                seriesBookIds = new Integer[seriesBook.size()];
                for (int i = 0; i < seriesBook.size(); i++) {
                    seriesBookIds[i] = seriesBook.get(i).getBookId();
                }
            }

            // The subscription issue list is parsed only when it is non-null, non-empty and not
            // the literal "null"; "12, 15" gives [12, 15].
            if (subsIssueList != null) {
                if (!("".equals(subsIssueList))) {
                    if (!("null".equals(subsIssueList))) {
                        subsIssueIds = splitIds(subsIssueList);
                    }
                }
            }

            if (bookDetailObj.getBook_related_list() != null) {
                // With neither series nor subscription ids, the related list is taken whole;
                // otherwise a book whose id appears in either set is left out, subscription ids
                // being checked first.
                if (seriesIssues == null && subsIssueIds == null) {
                    relatedBooks.addAll(bookDetailObj.getBook_related_list());
                } else {
                    List<BooksPackage> relatedlist = bookDetailObj.getBook_related_list();
                    for (BooksPackage book : relatedlist) {
                        boolean isrelated = false;
                        if (subsIssueIds != null) {
                            for (Integer id : subsIssueIds) {
                                if (id.equals(book.getBookId())) {
                                    isrelated = true;
                                }
                            }
                        }
                        if (seriesIssues != null && !isrelated) {
                            for (Book2 issue : seriesIssues) {
                                if (issue.getBookId() == book.getBookId()) {
                                    isrelated = true;
                                }
                            }
                        }
                        if (!isrelated) relatedBooks.add(book);
                    }
                }
            }

            // Related ids are parsed only for the default client, or for any client when
            // relatedBooksEnabled is set.
            if ((AppConfig.clientCode.equals(AppConfig.defaultClientCode))
                    || (AppConfig.relatedBooksEnabled == true)) {
                if (bookRelated != null) if (!("null".equals(bookRelated))) {
                    if (!("".equals(bookRelated))) {
                        // bookRelated String to int list
                        Integer[] splitRelatedIds = splitIds(bookRelated);

                        // Copied into an ArrayList because the list from Arrays.asList has a fixed
                        // size and its remove would throw.
                        List<Integer> relatedBookList = new ArrayList<Integer>(Arrays.asList(splitRelatedIds));
                        // ids that already appear as series or subscription issues
                        List<Integer> tempList = new ArrayList<Integer>();
                        List<Integer> seriesList = null;
                        if (seriesBookIds != null) {
                            seriesList = Arrays.asList(seriesBookIds);
                            for (Integer i : relatedBookList) {
                                if (seriesList.contains(i)) {
                                    // tempList holds each overlapping id once, even when it is in
                                    // both the series and the subscription ids.
                                    if (!tempList.contains(i)) tempList.add(i);
                                }
                            }
                        }

                        List<Integer> subscriptionList = null;
                        if (subsIssueIds != null) {

                            subscriptionList = Arrays.asList(subsIssueIds);
                            for (Integer i : relatedBookList) {
                                if (subscriptionList.contains(i)) {
                                    if (!tempList.contains(i)) tempList.add(i);
                                }
                            }
                        }

                        for (Integer i : tempList) {
                            // Because i is an Integer, this calls remove(Object), which drops only
                            // the first equal element; related "5,7,5" with series [5] leaves [7,
                            // 5].
                            relatedBookList.remove(i);
                        }


                        // relatedList
                        if (!relatedBookList.isEmpty()) {
                            // relatedBookIds stays null when every related id was removed, which
                            // hasRelatedBookIds reports as false.
                            relatedBookIds = new Integer[relatedBookList.size()];
                            relatedBookIds = relatedBookList.toArray(relatedBookIds);
                        }

                    }
                }
            }
        }

        // By operator precedence the test reduces to "no package list and an alternate file type
        // of mpub"; the mpub_upload value never changes the outcome.
        if(bookDetailObj.getPackage_book_list() == null &&
                (Integer.valueOf(0).equals(bookDetailObj.getMpub_upload()) &&
                            "mpub".equals(bookDetailObj.getAlter_file_type()) ||
                         "mpub".equals(bookDetailObj.getAlter_file_type()))) {
            this.mpubUpload = true;
        } else {
            this.mpubUpload = false;
        }
    }



    /**
     * Removes all spaces, splits on commas and parses each piece, printing and skipping any piece
     * that fails; "3, 4,,9" gives [3, 4, 9], and an empty string gives an empty array. A null
     * argument throws, which is why callers check for null first.
     */
    public final Integer[] splitIds(final String ids) {
        final String[] strs = ids.replace(" ", "").split(",");
        final ArrayList<Integer> tempList = new ArrayList<Integer>();

        for (String s : strs) {
            try {
                tempList.add(Integer.parseInt(s));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tempList.toArray(new Integer[tempList.size()]);
    }

    /**
     * Builds a full url for the large-sized book cover.
     */
    // The names the book detail title item reads these by.
    public boolean isHallAward() { return hallAward; }
    public boolean isHallBestSeller() { return hallBestseller; }
    public boolean isHallMovie() { return hallMovie; }
    /**
     * True when any of the three hall flags is set.
     */
    public boolean getAwardVisible() { return hallAward || hallBestseller || hallMovie; }
    /**
     * A null author gives a fresh empty list; otherwise AuthorParser splits the author string.
     */
    public List<String> getAuthorNameList() { return author == null ? new ArrayList<>() : AuthorParser.INSTANCE.extractAuthorList(author); }
    // The names the book detail view model reads these by.
    public String getBookName() { return title; }
    public String getAuthorName() { return author; }
    public String getDescription() { return description; }
    public String getSeriesTitle() { return seriesName; }
    public Date getPublishDate() { return createDate; }
    public Integer getBookDuration() { return bookDuration; }
    public int getWordCount() { return estimatedWordCount; }
    /**
     * For "mpub" books with an alternate file this is the alternate file count chosen in the
     * constructor.
     */
    public int getPageCount() { return bookFileCount; }
    public List<TagItemModel> getGenreTags() { return genreTags; }
    public List<BooksPackage> getBooksPackage() { return packageBooks; }
    public List<BooksPackage> getBooksRelated() { return relatedBooks; }
    public List<Book2> getBookSeriesList() { return seriesIssues; }
    public boolean isAudioBook() { return isAudio(); }
    /** An interactive (structured) book; hasEpub: it also has an EPUB alternate file; isEpub: the file itself is one (mpub). */
    public boolean isInteractive() { return hasStruct; }
    public boolean getHasEpub() { return alterAvailable; }
    public boolean isEpub() { return isMpub(); }
    /** The HallType ordinal of the book's hall, chosen in the constructor's order: best seller, award, movie, none. */
    public int getBookPriority() {
        return (hallBestseller ? HallType.BEST_SELLER : hallAward ? HallType.ARWARD : hallMovie ? HallType.MOVIE : HallType.NONE).ordinal();
    }

    public String buildLargeCoverUrl() {
        // The path is used as given, with the file name appended directly; a path "covers/12/" and
        // edition 3 give "covers/12/large.gif?edition=3".
        return this.thumbnailPath + "large.gif?edition=" + this.thumbnailEdition;
    }


    public int getReadCount() {
        return readCount;
    }


    /**
     * Returns false when either setting is 1, false when the caller is not anonymous and either
     * setting is 2, and true otherwise; with publisher 2 and book 0, an anonymous caller gets true
     * and a signed-in caller gets false.
     */
    public boolean isRestrictedFor(final boolean isAnonymous) {
        if (publisherRestrictComment == 1 || bookRestrictComment == 1) {
            return false;
        } else if (!isAnonymous && (publisherRestrictComment == 2 || bookRestrictComment == 2)) {
            return false;
        }

        return true;
    }

    public boolean isAudio() {
        // Calling equals on the literal keeps a null contentType from throwing; null simply gives
        // false.
        return "audio".equals(contentType);
    }

    public boolean isMpub() {
        return "mpub".equals(fileType);
    }

    /**
     * True only when the promotion has at least one benefit whose isTypeFive is true; a missing
     * promotion or benefit list gives false.
     */
    public boolean hasPromotionFlag() {
        if (promotionBook != null) {
            if (promotionBook.getBooks() != null) {
                for (PromotionBookBenefit benefit : promotionBook.getBooks()) {
                    if (benefit.isTypeFive()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public boolean hasRelatedBookIds() {
        return (relatedBookIds != null && relatedBookIds.length > 0);
    }
}
