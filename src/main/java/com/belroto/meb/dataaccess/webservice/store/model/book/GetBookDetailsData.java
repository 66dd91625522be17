/*
 * Holds one book's details read from a reply: text fields, boxed numbers and flags, prices, dates,
 * and nested lists of packages, genres, bundles and related books. No constructor or setter in the
 * class writes the fields, and each getter returns its field as is. So every value except
 * book_edition is null when the reply omits it. Getters return the stored list and Date objects
 * themselves, not copies, so a caller that changes one changes what later callers see.
 */
package com.belroto.meb.dataaccess.webservice.store.model.book;

import com.belroto.meb.dataaccess.webservice.bundle.model.BundleTypeData;
import com.belroto.meb.dataaccess.webservice.store.model.SubscriptionPackageData;
import com.belroto.meb.dataaccess.webservice.store.model.cache.PromotionData;

import java.util.Date;
import java.util.List;

/**
 * A book as getBookDetails2 returns it. Flags come as 0/1 numbers; dates as
 * "yyyy-MM-dd HH:mm:ss".
 */
public class GetBookDetailsData {
    private String title;
    private String author;
    private String publisher;
    private String category;
    private String narrator_name;
    private String description;
    /**
     * A single text, separate from book_related_list, which holds related books as BooksPackage
     * objects.
     */
    private String book_related;
    private String subs_name;
    private String file_type;
    private String alter_file_type;
    private String youtube_url;
    private String flexible_pricing_description;
    private String content_type;
    private String series_name;
    private String article_code;
    private String category_code;
    private String publisher_code;
    private String author_code;
    private String isbn_ebook;
    private String book_thumbnail_path;
    /**
     * Kept as one String, while series_issue_list holds SeriesIssueData objects; nothing here
     * links the two.
     */
    private String subs_issue_list;
    /**
     * Boxed like every Integer field here, so unboxing it to int throws NullPointerException when
     * the reply had no book_id.
     */
    private Integer book_id;
    private Integer user_id_publisher;
    private Integer category_id;
    private Integer book_file_count;
    private Integer book_file_size;
    private Integer estimate_word_count;
    private Integer sample_file_count;
    private Integer sample_file_size;
    private Integer rating_count;
    private Integer subs_id;
    private Integer mag_id;
    private Integer package_book_id;
    private Integer thumbnail_edition;
    /**
     * The publisher and the book each carry their own comment restriction; no getter combines
     * them.
     */
    private Integer publisher_restrict_comment;
    private Integer book_restrict_comment;
    private Integer book_duration;
    private Integer series_id;
    private Integer is_completed;
    private Integer alter_book_file_count;
    private Integer alter_book_file_size;
    /**
     * The four borrow_ fields are separate values; no code here relates them, for example by
     * comparing the current amount with the quota.
     */
    private Integer borrow_current_borrow_amount;
    private Integer borrow_max_borrow_day;
    private Integer borrow_max_borrow_quota;
    private Integer borrow_current_user_in_queue;
    private Integer mpub_upload;
    private Integer has_subs_package;
    private Integer adult_only;
    private Integer enable;
    private Integer flexible_pricing_enable;
    private Integer alter_is_available;
    private Integer hall_movie;
    private Integer hall_award;
    private Integer hall_bestseller;
    private Integer has_struct;
    private Integer is_shop_campaign;
    /**
     * The only primitive numeric field: it reads 0 rather than null when omitted, so an absent
     * edition cannot be told from 0.
     */
    private int book_edition;
    /**
     * Each price is a boxed Double that may be null on its own; none is derived from another here.
     */
    private Double book_cover_price;
    private Double book_baht_price;
    private Double book_dollar_price;
    /**
     * A Double, unlike the Integer rating_count; the class computes neither from the other.
     */
    private Double rating;
    /**
     * A Boolean, unlike the Integer flags around it, so comparing it with 1 does not apply.
     */
    private Boolean have_sample;
    /**
     * The class holds no parsing code, so these Date values are whatever the reader of the reply
     * produced.
     */
    private Date create_date;
    private Date server_datetime;
    private List<String> tags;
    private List<VersionRelatedData> books_version_related_list;
    /**
     * Uses the same SubscriptionPackageData type as the subscription details reply.
     */
    private List<SubscriptionPackageData> packages;
    private List<GenreTagData> genre_tag;
    /**
     * A single object rather than a list; null when the reply carries no promotion.
     */
    private PromotionData promotion;
    private List<BundleTypeData> bundle_type_list;
    /**
     * package_book_list and book_related_list share the BooksPackage element type but are filled
     * separately.
     */
    private List<BooksPackage> package_book_list;
    private List<BooksPackage> book_related_list;
    private List<SeriesIssueData> series_issue_list;

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getCategory() {
        return category;
    }

    public String getNarrator_name() {
        return narrator_name;
    }

    public String getDescription() {
        return description;
    }

    public String getBook_related() {
        return book_related;
    }

    public String getSubs_name() {
        return subs_name;
    }

    public String getFile_type() {
        return file_type;
    }

    public String getAlter_file_type() {
        return alter_file_type;
    }

    public String getYoutube_url() {
        return youtube_url;
    }

    public String getFlexible_pricing_description() {
        return flexible_pricing_description;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getSeries_name() {
        return series_name;
    }

    public String getArticle_code() {
        return article_code;
    }

    public String getCategory_code() {
        return category_code;
    }

    public String getPublisher_code() {
        return publisher_code;
    }

    public String getAuthor_code() {
        return author_code;
    }

    public String getIsbn_ebook() {
        return isbn_ebook;
    }

    public String getBook_thumbnail_path() {
        return book_thumbnail_path;
    }

    public String getSubs_issue_list() {
        return subs_issue_list;
    }

    /**
     * Compare with equals: == on two boxed Integers compares references, so two ids of 128 can
     * test unequal while two of 127 test equal.
     */
    public Integer getBook_id() {
        return book_id;
    }

    public Integer getUser_id_publisher() {
        return user_id_publisher;
    }

    public Integer getCategory_id() {
        return category_id;
    }

    public Integer getBook_file_count() {
        return book_file_count;
    }

    public Integer getBook_file_size() {
        return book_file_size;
    }

    public Integer getEstimate_word_count() {
        return estimate_word_count;
    }

    public Integer getSample_file_count() {
        return sample_file_count;
    }

    public Integer getSample_file_size() {
        return sample_file_size;
    }

    public Integer getRating_count() {
        return rating_count;
    }

    public Integer getSubs_id() {
        return subs_id;
    }

    public Integer getMag_id() {
        return mag_id;
    }

    public Integer getPackage_book_id() {
        return package_book_id;
    }

    public Integer getThumbnail_edition() {
        return thumbnail_edition;
    }

    public Integer getPublisher_restrict_comment() {
        return publisher_restrict_comment;
    }

    public Integer getBook_restrict_comment() {
        return book_restrict_comment;
    }

    public Integer getBook_duration() {
        return book_duration;
    }

    public Integer getSeries_id() {
        return series_id;
    }

    /**
     * Named without the get prefix, like its field; returns the boxed flag, null when absent.
     */
    public Integer is_completed() {
        return is_completed;
    }

    public Integer getAlter_book_file_count() {
        return alter_book_file_count;
    }

    public Integer getAlter_book_file_size() {
        return alter_book_file_size;
    }

    public Integer getBorrow_current_borrow_amount() {
        return borrow_current_borrow_amount;
    }

    public Integer getBorrow_max_borrow_day() {
        return borrow_max_borrow_day;
    }

    public Integer getBorrow_max_borrow_quota() {
        return borrow_max_borrow_quota;
    }

    public Integer getBorrow_current_user_in_queue() {
        return borrow_current_user_in_queue;
    }

    public Integer getMpub_upload() {
        return mpub_upload;
    }

    public Integer getHas_subs_package() {
        return has_subs_package;
    }

    public Integer getAdult_only() {
        return adult_only;
    }

    public Integer getEnable() {
        return enable;
    }

    public Integer getFlexible_pricing_enable() {
        return flexible_pricing_enable;
    }

    public Integer getAlter_is_available() {
        return alter_is_available;
    }

    public Integer getHall_movie() {
        return hall_movie;
    }

    public Integer getHall_award() {
        return hall_award;
    }

    public Integer getHall_bestseller() {
        return hall_bestseller;
    }

    public Integer getHas_struct() {
        return has_struct;
    }

    /**
     * Named like is_completed(); the boxed value may be null, so unboxing it can throw.
     */
    public Integer is_shop_campaign() {
        return is_shop_campaign;
    }

    /**
     * Never null; returns 0 when the reply left book_edition out.
     */
    public int getBook_edition() {
        return book_edition;
    }

    public Double getBook_cover_price() {
        return book_cover_price;
    }

    public Double getBook_baht_price() {
        return book_baht_price;
    }

    public Double getBook_dollar_price() {
        return book_dollar_price;
    }

    public Double getRating() {
        return rating;
    }

    /**
     * May return null as well as true or false; Boolean.TRUE.equals(getHave_sample()) treats null
     * as false.
     */
    public Boolean getHave_sample() {
        return have_sample;
    }

    /**
     * Returns the stored Date object, so calling setTime on it changes this instance's value too.
     */
    public Date getCreate_date() {
        return create_date;
    }

    public Date getServer_datetime() {
        return server_datetime;
    }

    /**
     * Returns the list as held, possibly null; callers must check before iterating.
     */
    public List<String> getTags() {
        return tags;
    }

    public List<VersionRelatedData> getBooks_version_related_list() {
        return books_version_related_list;
    }

    public List<SubscriptionPackageData> getPackages() {
        return packages;
    }

    public List<GenreTagData> getGenre_tag() {
        return genre_tag;
    }

    public PromotionData getPromotion() {
        return promotion;
    }

    public List<BundleTypeData> getBundle_type_list() {
        return bundle_type_list;
    }

    public List<BooksPackage> getPackage_book_list() {
        return package_book_list;
    }

    public List<BooksPackage> getBook_related_list() {
        return book_related_list;
    }

    /**
     * Null, not empty, when the reply has no series issues; the class never substitutes an empty
     * list.
     */
    public List<SeriesIssueData> getSeries_issue_list() {
        return series_issue_list;
    }
}
