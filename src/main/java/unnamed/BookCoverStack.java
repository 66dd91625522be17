/*
 * Builds and caches one image that shows the covers of two or three books stacked diagonally. load
 * first tries the memory cache, then the stacked PNG saved under the name from buildFileName. If
 * that file cannot be loaded, loadCovers fetches each cover through Glide, chaining StackTarget
 * instances so each cover starts loading only after the previous one arrives. The last target
 * draws the stack with stackBitmaps, shows it, caches it and writes it to disk, then removes other
 * files for the same cover. All targets of one chain share a single bitmap list, filled in book
 * order.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.belroto.meb.R;
import com.belroto.meb.imageLoader.FileImageRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BookCoverStack extends FileImageRequest {
    public final Book2[] books;
    public final int coverId;
    public final int coverType;
    /**
     * Offset in pixels between neighbouring covers; it starts from a dimension resource and can be
     * replaced through setInset.
     */
    public int inset;

    /**
     * Creates a request for one image that stacks the covers of the given books.
     *
     * @param context the context
     * @param source the request source
     * @param coverId the cover ID
     * @param coverType the cover type
     * @param books the books whose covers are stacked
     * @param encoder the encoder
     * @param key the cache key
     * @return the image request
     */
    public static BookCoverStack create(Context context, RequestContext source, int coverId, int coverType, Book2[] books, BitmapPool encoder, MemoryCache key) {
        // The cache path is the thumbnail directory followed by buildFileName, so the type, cover
        // id and first three book ids fix the file.
        StringBuilder builder = new StringBuilder();
        builder.append(AppConfig.getThumbnailDir()).append(buildFileName(coverId, coverType, books));
        return new BookCoverStack(context, source, coverId, coverType, books, builder.toString(), encoder, key);
    }

    public static String getTypePrefix(int coverType) {
        // Any type other than BookPack.TYPE_SERIES gets "mag"; the prefix starts both the file
        // name and the pattern used to delete older stacked files.
        return coverType == BookPack.TYPE_SERIES ? "series" : "mag";
    }

    /**
     * Combines covers
     * @param books covers array (of Bitmaps)
     * @param coverWidth required cover width
     * @param coverHeight required cover height
     * @param inset offset between the stacked covers
     * @param context the context
     * @return the combined covers, or null for fewer than two covers
     */
    public static Bitmap stackBitmaps(Bitmap[] books, int coverWidth, int coverHeight, int inset, Context context) {
        // Callers get null for zero or one cover.
        if (books.length < 2)
            return null;

        int bookCount = books.length;
        Bitmap firstBook = books[0];
        int originalWidth = firstBook.getWidth();
        int originalHeight = firstBook.getHeight();
        int scaledWidth;
        int scaledHeight;
        int referenceHeight;
        // One density-independent pixel, at least 1 px, sets the shadow width on the top and
        // right; the left and bottom shadow is a fixed 1 px.
        int dp1 = (int) DisplayUtils.dpToPx(1.0, context);
        if (dp1 <= 0) {
            dp1 = 1;
        }
        // Subtracting dp1 + 1 from each side leaves room for the shadow drawn around the covers.
        int validHeight = coverHeight - dp1 - 1;
        int validWidth = coverWidth - dp1 - 1;
        // For a taller area the width limits the cover: with a 101x151 area, dp1 = 2 and inset =
        // 10, the valid size is 98x148, scaledWidth = 78, referenceHeight = 148*78/98 = 117, and a
        // 200x300 first cover gives scaledHeight = 117, which fits.
        if (validHeight > validWidth) {
            scaledWidth = validWidth - inset * 2;
            referenceHeight = validHeight * scaledWidth / validWidth;
            scaledHeight = originalHeight * scaledWidth / originalWidth;
            // If the first cover is taller than the area's proportions, height becomes the limit
            // and width is recomputed from the cover's aspect ratio.
            if (scaledHeight > referenceHeight) {
                scaledHeight = referenceHeight;
                scaledWidth = originalWidth * scaledHeight / originalHeight;
            }
        } else {
            // For a wide or square area the height, minus two insets, sets the scale instead, and
            // the result is clamped the same way.
            referenceHeight = validHeight - inset * 2;
            scaledWidth = validWidth * referenceHeight / validHeight;
            scaledHeight = originalHeight * scaledWidth / originalWidth;
            if (scaledHeight > referenceHeight) {
                scaledHeight = referenceHeight;
                scaledWidth = originalWidth * scaledHeight / originalHeight;
            }
        }
        // Each cover after the first shifts one inset up and right, so the canvas grows by inset
        // times (count - 1); in the example above three covers give 78+20+3 = 101 by 117+20+3 =
        // 140.
        int totalInset = inset * (bookCount - 1);
        int bitmapWidth = scaledWidth + totalInset + dp1 + 1;
        int bitmapHeight = scaledHeight + totalInset + dp1 + 1;

        // ARGB_8888 keeps the area outside the covers transparent and allows the translucent
        // shadow.
        Bitmap result = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.FILL);

        List<Rect> references = new ArrayList<>();
        Bitmap bookReference = books[0];
        originalWidth = bookReference.getWidth();
        originalHeight = bookReference.getHeight();
        // Every cover is fitted inside scaledWidth by scaledHeight with its own aspect ratio, so
        // covers of different shapes can end up with different sizes.
        int bookWidth = scaledWidth;
        int bookHeight = originalHeight * scaledWidth / originalWidth;
        if (bookHeight > scaledHeight) {
            bookHeight = scaledHeight;
            bookWidth = originalWidth * scaledHeight / originalHeight;
        }
        // The first cover sits at the bottom-left, 1 px in from the left and bottom edges, where
        // its 1 px shadow goes.
        Rect currentRect = new Rect(1, bitmapHeight - 1 - bookHeight,
                bookWidth + 1, bitmapHeight - 1);
        references.add(currentRect);
        for (int i = 1; i < bookCount; i++) {
            Bitmap currentBook = books[i];
            originalWidth = currentBook.getWidth();
            originalHeight = currentBook.getHeight();
            bookWidth = scaledWidth;
            bookHeight = originalHeight * scaledWidth / originalWidth;
            if (bookHeight > scaledHeight) {
                bookHeight = scaledHeight;
                bookWidth = originalWidth * scaledHeight / originalHeight;
            }
            // Each later cover is right-aligned to the first cover's right edge plus i insets, and
            // its top is raised i insets above the first cover's top; a wide cover whose left edge
            // would fall off the canvas is clamped to 0.
            Rect localRect = references.get(0);
            int inset1 = i * inset;
            currentRect = new Rect(localRect.right - bookWidth + inset1, localRect.top - inset1,
                    localRect.right + inset1, localRect.top + bookHeight - inset1);
            if (currentRect.left < 0) {
                currentRect.left = 0;
            }
            references.add(currentRect);
        }
        // Drawing runs from the last cover back to the first, so the first book ends up on top;
        // each cover gets a translucent grey rectangle behind it, reaching 1 px left and below and
        // dp1 above and to the right, inside the margins reserved earlier.
        for (int i = bookCount - 1; i >= 0; i--) {
            currentRect = references.get(i);
            Bitmap currentBook = books[i];
            shadowPaint.setColor(Color.argb(96, 96, 96, 96));
            Rect localRect = new Rect(currentRect.left - 1, currentRect.top - dp1,
                    currentRect.right + dp1, currentRect.bottom + 1);
            canvas.drawRect(localRect, shadowPaint);
            // A null source rect scales the whole cover bitmap into its target rect.
            canvas.drawBitmap(currentBook, null, currentRect, null);
        }
        return result;
    }

    /**
     * Only the first three book ids enter the name; type series, cover 7 and books 11, 12, 13 give
     * series7_v2_11_12_13.pngmeb, and fewer than two books give null.
     */
    public static String buildFileName(int coverId, int coverType, Book2[] books) {
        StringBuilder builder = new StringBuilder();
        builder.append(getTypePrefix(coverType)).append(coverId).append("_v2_");
        if (books.length == 2) {
            builder.append(books[0].getBookId()).append("_").append(books[1].getBookId()).append(".pngmeb");
        } else if (books.length > 2) {
            builder.append(books[0].getBookId()).append("_").append(books[1].getBookId()).
                    append("_").append(books[2].getBookId()).append(".pngmeb");
        } else
            return null;
        return builder.toString();
    }

    /**
     * Loads one cover, then the next one through the chained target; the last target
     * stacks all loaded covers, shows and caches the result and saves it to the path.
     */
    public static class StackTarget extends SimpleTarget<Bitmap> {
        public final int coverId;
        /**
         * Shared by every target of one chain; each target appends its cover, so the list ends up
         * in book order.
         */
        public final ArrayList<Bitmap> bitmaps;
        /**
         * When both nextUrl and nextTarget are set, this target only collects its cover and starts
         * the next load; otherwise it is the last in the chain.
         */
        public final Target nextTarget;
        public final Context context;
        public final int height;
        public final int inset;
        public final String nextUrl;
        public final int width;
        public final ImageView view;
        /**
         * File the stacked PNG is written to, also used as the cache key and reported to the
         * callback.
         */
        public final String path;
        public final ImageCallback callback;
        /**
         * Followed by the cover id, this prefix matches the older stacked files deleted after
         * saving.
         */
        public final String prefix;
        public final BookCoverStack owner;


        public StackTarget(Context context, BookCoverStack owner, int coverId, int type, String path, ArrayList<Bitmap> bitmaps, int width, int height, int inset,
                           String nextUrl, Target<Bitmap> nextTarget, ImageView view, ImageCallback callback) {
            this.coverId = coverId;
            this.nextTarget = nextTarget;
            this.nextUrl = nextUrl;
            this.width = width;
            this.height = height;
            this.bitmaps = bitmaps;
            this.context = context;
            this.inset = inset;
            this.path = path;
            this.view = view;
            this.callback = callback;
            this.prefix = getPrefix(type);
            this.owner = owner;
        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            // The next cover is requested only after this one has arrived, which keeps the bitmaps
            // list in book order; these chained loads skip Glide's memory cache.
            if (nextUrl != null && nextTarget != null) {
                bitmaps.add(resource);
                Glide.with(context)
                        .asBitmap()
                        .load(nextUrl)
                        .apply(new RequestOptions().skipMemoryCache(true).override(width, height).centerCrop())
                        .into(nextTarget);
            } else {
                bitmaps.add(resource);
                // All covers are now in the list; stacking returns null when the chain collected
                // fewer than two.
                Bitmap stackedBitmap = combineBitmaps(bitmaps.toArray(new Bitmap[bitmaps.size()]), width, height, inset,
                        context);

                // Without a callback the image is set directly; with one, the callback decides
                // whether the view may still take it, but onSuccess is reported either way with
                // whatever drawable the view holds.
                if (callback == null || callback.isSafeToAssignImage()) {
                    view.setImageBitmap(stackedBitmap);
                }
                if (callback != null) {
                    callback.onSuccess(view.getDrawable(), path);
                }
                // The stacked result goes into the owner's cache under an ObjectKey built from the
                // file path.
                if (stackedBitmap != null && owner.isCacheEnabled()) {
                    ObjectKey cacheKey = new ObjectKey(path);
                    owner.cache.put(cacheKey, new BitmapResource(stackedBitmap, owner.encoder));
                }

                // Writing the PNG and pruning older files run on the loader's executor, off the
                // calling thread; a failed write is only logged.
                ImageLoader.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        File dir = new File(path).getParentFile();
                        if (!dir.exists())
                            dir.mkdirs();
                        FileOutputStream out = null;
                        try {
                            out = new FileOutputStream(path);
                            stackedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (out != null) {
                                    out.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Only once the new file exists are the other files in its directory whose
                        // names start with the prefix and cover id deleted, such as a stacked file
                        // made for an earlier set of books.
                        File newFile = new File(path);
                        if (newFile.exists()) {
                            String prefixMatch = prefix + coverId;
                            File[] children = dir.listFiles();
                            for (File child : children) {
                                if (child.getName().startsWith(prefixMatch) && !child.equals(newFile)) {
                                    child.delete();
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    public static String getPrefix(int type) {
        return getTypePrefix(type);
    }

    public static Bitmap combineBitmaps(Bitmap[] bookCovers, int requiredWidth, int requiredHeight, int inset,
                                        Context context) {
        return stackBitmaps(bookCovers, requiredWidth, requiredHeight, inset, context);
    }

    /**
     * Used by load's failure listener to rebuild the stack from the single covers.
     */
    public static void loadCoverInto(BookCoverStack loader, ImageView into, ImageCallback callback) {
        loader.loadCovers(into, callback);
    }

    public BookCoverStack(Context context, RequestContext source, int coverId, int coverType, Book2[] books,
                          String path, BitmapPool encoder, MemoryCache key) {
        super(context, source, path, encoder, key);
        this.coverId = coverId;
        this.coverType = coverType;
        this.books = books;
        // The default inset comes from a dimension resource read through DisplayUtils.
        this.inset = (int) DisplayUtils.getDimension(R.dimen.my_shelf_grid_item_cover_book_pack_inset);
    }

    /**
     * Returns this for chaining; the value only takes effect if set before loadCovers builds its
     * targets.
     */
    public BookCoverStack setInset(int inset) {
        this.inset = inset;
        return this;
    }

    public final void loadCovers(ImageView view, ImageCallback<Drawable> callback) {
        String coverExtension;
        coverExtension = BookStorage.getThumbnailSuffix(context);

        // Each of covers one to three is resolved the same way: a local
        // thumbnail-dir/book-id.jpgmeb file is used as a file: URI if it exists, otherwise the
        // book's thumbnail path plus BookStorage's suffix and .gif goes through
        // ImageLoader.getCachedImageUrl.
        Book2 firstBook = books[0];
        StringBuilder builder = new StringBuilder();
        builder.setLength(0);
        builder.append(AppConfig.getThumbnailDir()).append(firstBook.getBookId()).append(".jpgmeb");
        String cacheFile = builder.toString();
        String firstBookSource;
        File cached = new File(cacheFile);
        if (cached.exists()) {
            builder.setLength(0);
            builder.append("file:").append(cacheFile);
            firstBookSource = builder.toString();
        } else {
            builder.setLength(0);
            builder.append(firstBook.getThumbnailPath()).append(coverExtension).append(".gif");
            firstBookSource = ImageLoader.getCachedImageUrl(builder.toString(), ImageLoader.ImageCacheTypes.MY_SHELF_THUMBNAIL_CACHE,
                    firstBook.getBookId() + "", "", "1");
        }
        // Stays null with one book, which makes the first target the end of the chain.
        String secondBookSource = null;
        if (books.length > 1) {
            Book2 secondBook = books[1];
            builder.setLength(0);
            builder.append(AppConfig.getThumbnailDir()).append(secondBook.getBookId()).append(".jpgmeb");
            cacheFile = builder.toString();
            cached = new File(cacheFile);
            if (cached.exists()) {
                builder.setLength(0);
                builder.append("file:").append(cacheFile);
                secondBookSource = builder.toString();
            } else {
                builder.setLength(0);
                builder.append(secondBook.getThumbnailPath()).append(coverExtension).append(".gif");
                secondBookSource = ImageLoader.getCachedImageUrl(builder.toString(), ImageLoader.ImageCacheTypes.MY_SHELF_THUMBNAIL_CACHE,
                        secondBook.getBookId() + "", "", "1");
            }
        }
        String thirdBookSource = null;
        if (books.length > 2) {
            Book2 thirdBook = books[2];
            builder.setLength(0);
            builder.append(AppConfig.getThumbnailDir()).append(thirdBook.getBookId()).append(".jpgmeb");
            cacheFile = builder.toString();
            cached = new File(cacheFile);
            if (cached.exists()) {
                builder.setLength(0);
                builder.append("file:").append(cacheFile);
                thirdBookSource = builder.toString();
            } else {
                builder.setLength(0);
                builder.append(thirdBook.getThumbnailPath()).append(coverExtension).append(".gif");
                thirdBookSource = ImageLoader.getCachedImageUrl(builder.toString(), ImageLoader.ImageCacheTypes.MY_SHELF_THUMBNAIL_CACHE,
                        thirdBook.getBookId() + "", "", "1");
            }
        }
        // Targets are built back to front because each needs its successor: with three books the
        // chain runs first, middle, last; with two, the middle target is the end because
        // thirdBookSource is null.
        StackTarget lastTarget = null;
        // A positive override size takes precedence over the view's current size.
        int w = overrideWidth > 0 ? overrideWidth : view.getWidth();
        int h = overrideHeight > 0 ? overrideHeight : view.getHeight();
        final ArrayList<Bitmap> bitmaps = new ArrayList<>();
        if (thirdBookSource != null) {
            lastTarget = new StackTarget(context, this, coverId, coverType, source, bitmaps,
                    w, h, inset, null, null, view, callback);
        }
        StackTarget middleTarget = null;
        if (secondBookSource != null) {
            middleTarget = new StackTarget(context, this, coverId, coverType, source, bitmaps,
                    w, h, inset, thirdBookSource, lastTarget, view, callback);
        }
        StackTarget stackTarget = new StackTarget(context, this, coverId, coverType, source, bitmaps,
                w, h, inset, secondBookSource, middleTarget, view, callback);
        // Only the first load starts here; each target starts the next when its cover arrives.
        Glide.with(super.context)
                .asBitmap()
                .load(firstBookSource)
                .apply(new RequestOptions()
                        .override(w, h)
                        .centerCrop()
                )
                .into(stackTarget);
    }

    @Override
    public void load(ImageView view, ImageCallback<Drawable> callback) {
        // Nothing is loaded or reported for fewer than two books.
        if (books.length < 2)
            return;

        int w = overrideWidth > 0 ? overrideWidth : view.getWidth();
        int h = overrideHeight > 0 ? overrideHeight : view.getHeight();
        ObjectKey cacheKey = new ObjectKey(source);
        //check memory cache
        Resource<?> cachedBitmap = MemoryCacheProvider.getCache().remove(cacheKey);
        if (cachedBitmap != null) {
            Bitmap bitmap = (Bitmap) cachedBitmap.get();
            // A cached 200x300 bitmap is rescaled for a 100x150 view (both sides differ) or a
            // 200x250 view (one side equal, the other smaller), but not for 200x350, where only
            // the height grows; zero or negative sizes skip scaling.
            if (bitmap != null && w > 0 && h > 0 && ((w != bitmap.getWidth() && h != bitmap.getHeight())
                    || (w == bitmap.getWidth() && h < bitmap.getHeight()) || (h == bitmap.getHeight() && w < bitmap.getWidth()))) {
                bitmap = BitmapDecoder.scaleBitmap(bitmap, w, h);
                cachedBitmap = new BitmapResource(bitmap, encoder);
            }
            if (callback == null || callback.isSafeToAssignImage()) {
                view.setImageBitmap(bitmap);
            }
            // A rescaled copy replaces the original in the cache, so later loads at this size
            // reuse it.
            MemoryCacheProvider.getCache().put(cacheKey, cachedBitmap);
            if (callback != null) {
                    callback.onSuccess(view.getDrawable(), source);
            }
            return;
        }

        // Without a memory hit, the saved stacked PNG is loaded from disk; if it cannot be loaded,
        // onLoadFailed rebuilds it from the single covers.
        Glide.with(context)
                .load("file:" + source)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(w, h)
                .centerCrop()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        loadCoverInto(BookCoverStack.this, view, callback);
                        // Returning false lets Glide still pass the failure on to the view target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onSuccess(resource, source);
                            // Returning true tells Glide the listener consumed the result, so the
                            // view is left unchanged when the callback says assignment is no
                            // longer safe.
                            return !callback.isSafeToAssignImage();
                        }
                        return false;
                    }
                })
                .into(view);
    }

}
