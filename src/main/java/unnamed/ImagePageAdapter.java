/*
 * Supplies page views for a book whose pages are split into pack files of pagesPerPack pages. Each
 * pack is opened into a PdfCore and kept in the shared packs map, keyed by pack number. getView
 * maps a list position to one page, or to a pair of pages in double-page mode, and getPageView
 * turns each absolute page into a pack number and a page-in-pack index, opening the pack file when
 * its core is absent or encrypted. Page sizes are cached in pagePoints; a missing size is fetched
 * on an AsyncTask and applied on the main thread. cleanOutOfRange and release destroy cores under
 * the packs lock, and the released flag stops pending tasks and retry handlers.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belroto.meb.ASKActivity;
import com.belroto.meb.reader.pdf.view.DoublePageView;
import com.belroto.meb.reader.pdf.view.PageView;
import com.belroto.meb.reader.pdf.view.PdfPageView;
import com.belroto.meb.reader.pdf.view.PdfReaderActivity;
import com.belroto.meb.util.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

public class ImagePageAdapter extends BaseAdapter {
    /**
     * Both keys are handed unchanged to PdfCore when a pack is opened and again when a retry
     * reapplies it.
     */
    public final String cryptKeyA, cryptKeyB;
    public int fontSize;
    public float lineSpacing;
    public final BookStore settings = ServiceLocator.getMyBookManager();
    /**
     * Cache of page sizes keyed by absolute page position, filled by the size task or its
     * foreground fallback and checked before any background work is started.
     */
    public final SparseArray<PointF> pagePoints = new SparseArray<>();
    /**
     * Set on the worker thread just before a core's page size is read, and cleared when the result
     * reaches the main thread.
     */
    public boolean loadingPage;
    /**
     * Passed to the next setPage call and then cleared, so only the first page drawn after
     * construction receives true.
     */
    public boolean firstDraw = false;
    /**
     * Set by release; the size task, its result handler and the reopen retry all check it and stop
     * once it is true.
     */
    public boolean released = false;
    public int pageCount;
    /**
     * The map is supplied by the caller; every mutation here and every read on a worker thread
     * takes its lock.
     */
    public final HashMap<Integer, PdfCore> packs;
    public ASKActivity activity;
    /**
     * Pack of the most recent getPageView call; openPack schedules retries only for a pack that
     * matches it.
     */
    public int lastAccessPack = -1;
    public String bookId, basePath, bookPrefix, packKey;
    public int colorMode = 0;
    public int pagesPerPack, currentPage, currentPack;
    public String fontName = "";
    public String fontStyleA = "";
    public String fontStyleB = "";
    public int fontWeight = 0;
    public Typeface typeface = Typeface.DEFAULT;
    public boolean doublePage;
    public boolean reflowEnabled = false;

    public ImagePageAdapter(ASKActivity activity, HashMap<Integer, PdfCore> packs, int pageCount, String basePath, String bookPrefix, int packCount, int pagesPerPack, String bookTitle, int currentPage, String bookId, boolean firstDraw, String cryptKeyA, String cryptKeyB, String packKey, boolean doublePage, boolean reflowEnabled) {
        GlobalState.logTimingTagged("Check", "constructor pageAdapter");
        this.activity = activity;
        this.packs = packs;
        this.pageCount = pageCount;
        this.basePath = basePath;
        this.bookPrefix = bookPrefix;
        this.pagesPerPack = pagesPerPack;
        this.currentPage = currentPage;
        this.bookId = bookId;
        this.firstDraw = firstDraw;
        this.cryptKeyA = cryptKeyA;
        this.cryptKeyB = cryptKeyB;
        this.packKey = packKey;
        this.doublePage = doublePage;
        // Derived once here and not updated by this class afterwards; for example, page 25 with 10
        // pages per pack gives pack 2, and a pagesPerPack of zero would throw ArithmeticException.
        this.currentPack = currentPage / pagesPerPack;
        this.reflowEnabled = reflowEnabled;
        try {
            // Only checks that the book id is numeric.
            Integer.parseInt(bookId);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Destroys every cached core whose pack number lies outside currentPagePackNo plus or minus
     * range; with 5 and 1, packs 4, 5 and 6 stay and all others go. Keys are collected first and
     * removed in a second loop, because removing from the map while iterating its key set would
     * throw ConcurrentModificationException.
     */
    public void cleanOutOfRange(int currentPagePackNo, int range) {
        GlobalState.logDebug("PdfPageAdapter cleanCore currentPagePackNo " + currentPagePackNo + " range " + range);
        if (this.packs != null) {
            GlobalState.logInfo("PdfPageAdapter cleanCore currentPagePackNo " + currentPagePackNo + " range " + range);
            List<Integer> keysToRemove = new ArrayList<>();
            // The page-size tasks read the map off the main thread, so it changes only under its lock.
            synchronized (this.packs) {
                for (int packNo : packs.keySet()) {
                    if (!(packNo <= currentPagePackNo + range && packNo >= currentPagePackNo - range)) {
                        keysToRemove.add(packNo);
                    }
                }
                for (Integer key : keysToRemove) {
                    PdfCore core = packs.remove(key);
                    if (core != null) {
                        core.onDestroy();
                    }
                }
            }
            keysToRemove.clear();
        }
    }

    @Override
    public int getCount() {
        // Position p in double-page mode shows pages 2p-1 and 2p, so 8 pages need positions 0
        // through 4. Position 0 pairs out-of-range page -1 with page 0, and position 4 pairs page
        // 7 with out-of-range page 8; both out-of-range slots come back null from getPageView.
        return this.doublePage ? (this.pageCount / 2) + 1 : this.pageCount;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GlobalState.logTimingTagged("Check", "pageAdapter getView (" + (convertView == null ? "null" : convertView.hashCode()) + ") " + position + " currentPack " + currentPack + " currentPage " + currentPage);
        if (this.doublePage) {
            int leftPageIndex = position * 2 - 1;
            int rightPageIndex = leftPageIndex + 1;
            // A reused double view hands its two child views back to getPageView so both can be
            // recycled rather than recreated.
            if (convertView instanceof DoublePageView) {
                DoublePageView dpv = (DoublePageView) convertView;
                Point parentSize = new Point(parent.getWidth(), parent.getHeight());
                dpv.initPages(
                        getPageView(leftPageIndex, dpv.getLeftPage(), parentSize),
                        getPageView(rightPageIndex, dpv.getRightPage(), parentSize),
                        leftPageIndex,
                        pageCount
                );
                convertView = dpv;
            } else {
                Point parentSize = new Point(parent.getWidth(), parent.getHeight());
                // Any other recycled view is offered to the left page only; getPageView reuses it
                // only if it is a PdfPageView, and the right page is always built fresh.
                convertView = createDoublePageView(
                        getPageView(leftPageIndex, convertView, parentSize),
                        getPageView(rightPageIndex, null, parentSize),
                        leftPageIndex,
                        pageCount
                );
            }
        } else {
            Point parentSize = new Point(parent.getWidth(), parent.getHeight());
            convertView = getPageView(position, convertView, parentSize);
        }
        return convertView;
    }

    public void release() {
        // The flag is set before cores are destroyed, so size tasks and retry handlers already
        // queued return without touching them.
        this.released = true;
        if (this.packs != null) {
            synchronized (this.packs) {
                for (PdfCore core : this.packs.values()) {
                    core.onDestroy();
                }
                this.packs.clear();
            }
        }
        this.activity = null;
    }

    public final int getPackOf(int position) {
        // For example, position 23 with 10 pages per pack gives pack 2, and negative positions map
        // to -1.
        return position >= 0 ? position / this.pagesPerPack : -1;
    }

    public String getPackPath(int packNo) {
        // The pack number is appended directly after the prefix, so prefix book_ and pack 3 give
        // basePath/book_3.meb.
        return this.basePath + File.separator + this.bookPrefix + packNo + ".meb";
    }

    public void setColorMode(int colorMode) {
        this.colorMode = colorMode;
    }

    public void setRenderParams(String fontName, String fontStyleA, String fontStyleB, int fontWeight, int fontSize, float lineSpacing, Typeface typeface) {
        this.fontName = fontName;
        this.fontStyleA = fontStyleA;
        this.fontStyleB = fontStyleB;
        this.fontWeight = fontWeight;
        this.fontSize = fontSize;
        this.lineSpacing = lineSpacing;
        this.typeface = typeface;
    }

    public final View createDoublePageView(PageView leftPage, PageView rightPage, int pageA, int pageInPackA) {
        return new DoublePageView(this.activity, leftPage, rightPage, pageA, pageInPackA);
    }

    @SuppressLint("StaticFieldLeak")
    public final PageView getPageView(final int position, View convertView, Point parentSize) {
        GlobalState.logDebugTagged("PdfPageAdapter", "getPageView position " + position + " convertView " + convertView);
        // Returns null with no side effects, as for the -1 and pageCount halves that double-page
        // spreads can request.
        if (position < 0 || position >= this.pageCount)
            return null;
        PdfPageView PageView;
        final int currentPagePackNo = getPackOf(position);
        // Recorded before any pack is opened, so openPack sees this pack as the one being
        // displayed and may schedule a reopen retry for it.
        this.lastAccessPack = currentPagePackNo;
        final int pageInPack = position % this.pagesPerPack;
        GlobalState.logDebugTagged("PdfPageAdapter", "getPageView " + position + " newCurrentPack " + currentPagePackNo + " pageInPack " + pageInPack + " pageCount " + this.pageCount);
        PdfCore core = this.packs.get(currentPagePackNo);
        // Here recycling means the pack is ready to render: either a cached core that is not
        // encrypted or, failing that, a successful openPack of the file.
        boolean recycling = core != null && !core.isEncrypted();
        if (!recycling) {
            recycling = openPack(currentPagePackNo);
        }
        if (convertView instanceof PdfPageView) {
            PageView = (PdfPageView) convertView;
            GlobalState.logDebugTagged("PdfPageAdapter", "getPageView recycling PdfPageView " + position);
        } else {
            // A new view is built against whatever core the map now holds for this pack, which may
            // be null when opening failed.
            PageView = createPdfPageView(this.activity, this.packs.get(currentPagePackNo), parentSize, this.reflowEnabled, ServiceLocator.getReaderUserService());
            GlobalState.logDebugTagged("PdfPageAdapter", "getPageView create new PdfPageView " + position + " parentSize w" + parentSize.x + " h" + parentSize.y);
        }
        PageView.setColorMode(this.colorMode);
        if (recycling) {
            // True only when an existing view is being reused; such a view still holds its earlier
            // core and size, so it is rebound through setRecyclingParams before setPage.
            boolean recycling1 = (PageView == convertView);
            PointF pageSize = this.pagePoints.get(position);
            PageView.hideLoadingIndicator();
            // With no cached size, the view shows a loading state and the size is computed off the
            // main thread, leaving the view to be filled in onPostExecute.
            if (pageSize == null) {
                GlobalState.logDebugTagged("PdfPageAdapter", "getPageView blank " + position);
                PageView.beginLoadingPage(pageInPack, false);
                final boolean finalRecycling = recycling1;
                AsyncTask<Void, Void, PointF> task = new AsyncTask<Void, Void, PointF>() {
                    @Override
                    public PointF doInBackground(Void... voids) {
                        // A null result tells onPostExecute to do nothing.
                        if (ImagePageAdapter.this.released) {
                            return null;
                        }
                        if (ImagePageAdapter.this.packs != null) {
                            PdfCore core;
                            // Only the lookup is done under the lock; getPageSize runs after the
                            // lock is released.
                            synchronized (ImagePageAdapter.this.packs) {
                                core = ImagePageAdapter.this.packs.get(currentPagePackNo);
                            }
                            if (core != null) {
                                ImagePageAdapter.this.loadingPage = true;
                                return core.getPageSize(pageInPack);
                            }
                        }
                        // With no core for this pack, the size comes from page 0 of any loaded
                        // core, then from the screen, and finally from 720 by 1280.
                        // The view's own context, as release() may clear activity while this runs.
                        float minPx = GlobalState.getScreenMinPx(PageView.getContext());
                        float maxPx = GlobalState.getScreenMaxPx(PageView.getContext());
                        // If packs already has data, try to get page size from existing core
                        if (ImagePageAdapter.this.packs != null) {
                            List<PdfCore> cores;
                            // The values are copied under the lock so the getPageSize calls below
                            // do not hold it.
                            synchronized (ImagePageAdapter.this.packs) {
                                cores = new ArrayList<>(ImagePageAdapter.this.packs.values());
                            }
                            for (PdfCore existingCore : cores) {
                                PointF size = existingCore.getPageSize(0);
                                if (size != null && size.x > 0 && size.y > 0) {
                                    minPx = size.x;
                                    maxPx = size.y;
                                    break;
                                }
                            }
                        }
                        // If the size is still invalid, fall back to default dimensions
                        if (minPx <= 0) minPx = 720;
                        if (maxPx <= 0) maxPx = 1280;
                        return new PointF(minPx, maxPx);
                    }

                    @Override
                    public void onPostExecute(PointF result) {
                        if (result == null) {
                            return;
                        }
                        if (ImagePageAdapter.this.released) {
                            return;
                        }
                        super.onPostExecute(result);
                        ImagePageAdapter.this.loadingPage = false;
                        GlobalState.logDebugTagged("PdfPageAdapterCheckPosResult", "result.x = " + result.x + " result.y = " + result.y);
                        ImagePageAdapter.this.pagePoints.put(position, result);
                        // The view may have been reused for another page while the task ran, and
                        // comparing its page-in-pack index skips applying a stale result.
                        if (PageView.currentPageIndex() == pageInPack) {
                            GlobalState.logDebugTagged("checkSetPage", "PdfPageAdapter onPostExecute setPage");
                            PageView.setBookIdAndPage(ImagePageAdapter.this.bookId, position);
                            PdfCore core = ImagePageAdapter.this.packs.get(currentPagePackNo);
                            // A core that has been removed or is encrypted by now is reopened
                            // before the view is rebound.
                            boolean recycling = (core == null || core.isEncrypted());
                            if (finalRecycling || recycling) {
                                if (recycling) {
                                    ImagePageAdapter.this.openPack(currentPagePackNo);
                                }
                                PageView.setRecyclingParams(ImagePageAdapter.this.activity, ImagePageAdapter.this.packs.get(currentPagePackNo), parentSize);
                            }
                            PageView.setPage(pageInPack, result, ImagePageAdapter.this.firstDraw);
                        }
                        // Cleared even when the view was showing another page, so the flag is used
                        // up by the first task that finishes.
                        if (ImagePageAdapter.this.firstDraw) {
                            ImagePageAdapter.this.firstDraw = false;
                        }
                    }
                };
                try {
                    task.execute(new Void[]{null});
                } catch (RejectedExecutionException ex) {
                    GlobalState.logDebugTagged("PdfPageAdapter", "do it in foreground");
                    PdfCore pageCore = this.packs.get(currentPagePackNo);
                    PointF pageSize2 = pageCore.getPageSize(pageInPack);
                    this.pagePoints.put(position, pageSize2);
                    if (PageView.currentPageIndex() == pageInPack) {
                        PageView.setBookIdAndPage(this.bookId, position);
                    }
                    core = this.packs.get(currentPagePackNo);
                    recycling = recycling1 || core == null || core.isEncrypted();
                    if (recycling) {
                        if (core == null || core.isEncrypted()) {
                            openPack(currentPagePackNo);
                        }
                        PageView.setRecyclingParams(this.activity, this.packs.get(currentPagePackNo), parentSize);
                    }
                    PageView.setPage(pageInPack, pageSize2, this.firstDraw);
                    if (this.firstDraw) {
                        this.firstDraw = false;
                    }
                }
            } else {
                // With a cached size the page is bound and drawn at once, reopening the pack only
                // if its core has since disappeared or is encrypted.
                GlobalState.logDebugTagged("PdfPageAdapter", "getPageView setPage " + position);
                PageView.setBookIdAndPage(this.bookId, position);
                core = this.packs.get(currentPagePackNo);
                recycling = core == null || core.isEncrypted();
                if (recycling1 || recycling) {
                    if (recycling) {
                        openPack(currentPagePackNo);
                    }
                    PageView.setRecyclingParams(this.activity, this.packs.get(currentPagePackNo), parentSize);
                }
                PageView.setPage(pageInPack, pageSize, this.firstDraw);
                if (this.firstDraw) {
                    this.firstDraw = false;
                }
            }
            GlobalState.logDebugTagged("PdfPageAdapter", "getPageView " + position + " isBlank " + PageView.isBlank());
            return PageView;
        }
        // Reached when the pack file does not exist or could not be opened.
        GlobalState.logDebugTagged("PdfPageAdapter", "getPageView core = null (file is still unload)");
        if (!AppConfig.streamingMode) {
            // Outside streaming mode the loading state also reflects whether the hosting
            // PdfReaderActivity reports a download in progress.
            PageView.setLoadingPage(pageInPack, (this.activity instanceof PdfReaderActivity) && ((PdfReaderActivity) this.activity).isDownloading());
            return PageView;
        }
        PageView.setLoadingPage(pageInPack, false);
        // In streaming mode an offline device also shows the no-internet message over the loading
        // state.
        if (!NetworkUtil.isNetworkAvailable()) {
            PageView.showNoInternetMessage();
        }
        return PageView;
    }

    public final PdfPageView createPdfPageView(ASKActivity activity, PdfCore exImageCore, Point parentSize, boolean reflowEnabled, ReaderUserService userService) {
        return new PdfPageView(activity, exImageCore, parentSize, reflowEnabled, userService);
    }

    public final boolean openPack(int packNumber) {
        // The path is percent-decoded before use, and a missing file returns false without
        // touching the map.
        String path = Uri.decode(getPackPath(packNumber));
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        try {
            final int packNo = packNumber;
            // packKey must parse as an int; a NumberFormatException, like any other exception from
            // opening, is caught below and returns false.
            PdfCore core = PdfCore.Companion.open(this.activity, path, this.bookPrefix + packNumber, Integer.parseInt(this.packKey), packNumber, this.pagesPerPack, this.cryptKeyA, this.cryptKeyB);

            // The render settings last given to setRenderParams are applied to every newly opened
            // core.
            core.applyRenderSettings(this.fontName, this.fontStyleA, this.fontStyleB, this.fontWeight, this.fontSize, this.lineSpacing, this.typeface);
            GlobalState.logInfoTagged("packt.", "packNo: " + packNo + ", mLastAccessPack: " + this.lastAccessPack + ", stat: " + core.isDocumentOpen());
            if (!core.isDocumentOpen()) {
                // Retries are scheduled only for the pack last requested by getPageView; other
                // packs that failed to open are logged and still stored below.
                if (packNo == this.lastAccessPack && !core.isDocumentOpen()) {
                    // new Handler() binds to the calling thread's Looper, so the retries run on
                    // that thread every 500 ms.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ImagePageAdapter.this.released) {
                                GlobalState.logTraceTagged("packt.", "handler eliminated !!");
                                return;
                            }
                            // A pack dropped by cleanOutOfRange or release ends the retry loop.
                            if (ImagePageAdapter.this.packs == null || !ImagePageAdapter.this.packs.containsKey(packNo)) {
                                GlobalState.logTraceTagged("packt.", "handler eliminated !!");
                                return;
                            }
                            GlobalState.logTimingTagged("packt.", "reopen file after post delay: 500");
                            // The returned flag is also passed to setNightMode; on failure the
                            // same runnable is posted again after another 500 ms, with no limit on
                            // attempts.
                            boolean reopened = core.applyAnnotation(path, ImagePageAdapter.this.bookPrefix + String.valueOf(packNo), ImagePageAdapter.this.packKey, packNo, ImagePageAdapter.this.cryptKeyA, ImagePageAdapter.this.cryptKeyB);
                            core.setNightMode(reopened);
                            if (reopened) {
                                core.getPageCount();
                            } else {
                                handler.postDelayed(this, 500L);
                            }
                            GlobalState.logTraceTagged("packt.", "handler eliminated !!");
                        }
                    }, 500L);
                } else if (packNo != this.lastAccessPack) {
                    GlobalState.logTimingTagged("packt.", "pack no mismatch: " + packNo + ", " + this.lastAccessPack);
                }
            } else {
                GlobalState.logTimingTagged("packt.", "opening success");
            }
            // The new core replaces any previous one for the pack, which is then destroyed; this
            // happens whether or not the document is open yet.
            synchronized (this.packs) {
                PdfCore oldCore = this.packs.get(packNumber);
                this.packs.put(packNumber, core);
                if (oldCore != null) {
                    oldCore.onDestroy();
                }
            }
            return true;
        } catch (Exception e) {
            GlobalState.logWithTag("PdfPageAdapter", "crash** " + e.getMessage());
            return false;
        }
    }
}
