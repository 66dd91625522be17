/*
 * Shows a title above a horizontal strip of related-book thumbnails. Each constructor inflates the
 * layout into this frame and then looks up the title and the HorizontalImageRecyclerView, so both
 * exist before any setter runs. setData turns an array of Book2 into one image path per book and
 * hands that array to the strip, setScaleFactor resizes the title and strip, and
 * setOnItemClickListener forwards taps. The thumbnailType field decides which cache directory and
 * cache type setData uses, so it has to be set before setData.
 */
package com.belroto.meb.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belroto.meb.R;

import java.io.File;

import unnamed.AppConfig;
import unnamed.Book2;
import unnamed.BookStorage;
import unnamed.BookStorage.ThumbnailType;
import unnamed.DimensionUtils;
import unnamed.ThumbnailLoader;
import unnamed.ImageLoader.ImageCacheTypes;

public class RelatedBookNavigationView extends FrameLayout {
    private HorizontalImageRecyclerView relatedBookRecyclerView;
    private Typeface typeface;
    private Book2[] books;
    private String[] relatedBookThumbnailArr;
    private TextView titleTextView;
    private float sizeScaleFactor = 1;
    private float textSizeScaleFactor = 1;
    private int image_width = 80;
    private int image_height = 96;
    private ThumbnailType thumbnailType = ThumbnailType.STORE_THUMBNAIL;

    public RelatedBookNavigationView(Context context) {
        super(context);
        initInflate();
        initInstances();
    }

    public RelatedBookNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInflate();
        initInstances();
        initWithAttrs(attrs);
    }

    public RelatedBookNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInflate();
        initInstances();
        initWithAttrs(attrs);
    }

    private void initInflate() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.related_book_navigation_view_group, this);
    }

    private void initInstances() {
        titleTextView = findViewById(R.id.title);
        relatedBookRecyclerView = findViewById(R.id.relatedBookRecyclerView);
        // Spacing 25, item width 80 and item height 100 are given in dp and converted to pixels
        // for the current screen density.
        relatedBookRecyclerView.setItemSpace((int) DimensionUtils.dpToPx(25, getContext()));
        relatedBookRecyclerView.setItemWidth((int) DimensionUtils.dpToPx(80, getContext()));
        relatedBookRecyclerView.setItemHeight((int) DimensionUtils.dpToPx(100, getContext()));
    }

    private void initWithAttrs(AttributeSet attrs) {
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Paths are built in the same order as books, so strip item i is books[i]. A null array throws
     * at books.length; an empty one gives the strip an empty path array.
     */
    public void setData(Book2[] books) {
        this.books = books;
        relatedBookThumbnailArr = new String[books.length];
        String bookShelfId = BookStorage.getStorageDir(getContext());
        for (int i = 0;i<books.length;i++) {
            String expectCachePath;
            Book2 currentBook = books[i];
            // Example: with STORE_THUMBNAIL, book id 42 and thumbnail edition 3, the expected file
            // is storeThumbnailDir + shelf id + "/42_3"; the other type uses getThumbnailDir() and
            // leaves out the shelf id and the slash.
            if(thumbnailType == ThumbnailType.STORE_THUMBNAIL) {
                expectCachePath = AppConfig.storeThumbnailDir
                        + bookShelfId + "/" + currentBook.getBookId() + "_" + currentBook.getThumbnailEdition();

            }else {
                expectCachePath = AppConfig.getThumbnailDir() + currentBook.getBookId() + "_" + currentBook.getThumbnailEdition();
            }
            File thumbnailFile = new File(expectCachePath);
            // A cached file wins and gets a "file:" prefix, the same form as thumbnail paths that
            // already start with "file", which are passed through as they are.
            if (thumbnailFile.exists()) {
                relatedBookThumbnailArr[i] = "file:" + expectCachePath;
            }else {
                String thumbnailPath = currentBook.getThumbnailPath();
                if (thumbnailPath != null && !thumbnailPath.isEmpty()) {
                    if (thumbnailPath.startsWith("file")) {
                        relatedBookThumbnailArr[i] = thumbnailPath;
                    }else {
                        // Otherwise the shelf id and ".gif" are appended to the book's path and
                        // ThumbnailLoader.resolveThumbnail supplies the entry, with the cache type
                        // chosen to match thumbnailType.
                        relatedBookThumbnailArr[i] = ThumbnailLoader.resolveThumbnail(thumbnailPath + bookShelfId + ".gif",
                                (thumbnailType == ThumbnailType.STORE_THUMBNAIL) ? ImageCacheTypes.STORE_THUMBNAIL_CACHE : ImageCacheTypes.MY_SHELF_THUMBNAIL_CACHE
                                , currentBook.getBookId() + "", bookShelfId, currentBook.getThumbnailEdition() + "");
                    }
                }else {
                    // Books without a thumbnail path keep their slot as an empty string so indexes
                    // stay aligned with books.
                    relatedBookThumbnailArr[i] = "";
                }
            }
        }
        relatedBookRecyclerView.setImagePaths(relatedBookThumbnailArr);
    }

    /**
     * Each call adds another touch listener to the strip; earlier ones are not removed.
     */
    public void setOnItemClickListener(final HorizontalImageRecyclerView.OnItemClickListener onItemClickListener) {
        relatedBookRecyclerView.addOnItemTouchListener(onItemClickListener);
    }

    /**
     * Example with both factors at 1.5: title text 36 dip, side margins 12 px, bottom margin 7 px
     * (7.5 truncated), strip height 144 px. Margins and height are raw pixels, not dp, and the
     * title's layout params must be MarginLayoutParams or the cast throws.
     */
    public void setScaleFactor(float scaleFactor, float textSizeScaleFactor) {
        this.sizeScaleFactor = scaleFactor;
        this.textSizeScaleFactor = textSizeScaleFactor;
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24 * textSizeScaleFactor);
        ViewGroup.MarginLayoutParams titleViewParam = (MarginLayoutParams) titleTextView.getLayoutParams();
        titleViewParam.setMargins((int) (8 * sizeScaleFactor), 0, (int) (8 * sizeScaleFactor), (int) (this.sizeScaleFactor * 5));
        this.relatedBookRecyclerView.getLayoutParams().height = (int) (96 * this.sizeScaleFactor);
    }

    public void setThumbnailType(ThumbnailType thumbnailType) {
        this.thumbnailType = thumbnailType;
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
