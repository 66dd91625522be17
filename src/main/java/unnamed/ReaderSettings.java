/*
 * RecyclerView adapter that shows a chapter's HTML blocks as styled text rows, with one gap row
 * above them and one footer row below that shows a pull-up message. Adapter position 0 is the
 * header, so a block sits one position after its index in pageItems. A content row builds a
 * SpanView for its block on first bind and keeps it in spanViewCache, keyed by block index. Theme,
 * typeface, text size and config are shared fields read on every bind. setFont, applySettings,
 * setTheme and updateData empty the cache and call notifyDataSetChanged so each row is rebuilt;
 * setTextSize only notifies.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.R;
import com.belroto.meb.epub.EpubHandleCallback;
import com.belroto.meb.epub.span.RawContentHelper;
import com.belroto.meb.reader.model.ReaderTheme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import androidx.databinding.DataBindingUtil;

public class ReaderSettings extends  RecyclerView.Adapter<ReaderSettings.PageHolder> {

    /**
     * Blocks indexed from 0; onBindViewHolder subtracts getHeaderCount() from the adapter position
     * to reach them.
     */
    public ArrayList<HtmlBlockModel> pageItems;
    /**
     * Keyed by block index, not adapter position; entries stay until one of the cache-clearing
     * methods runs.
     */
    public SparseArray<SpanView> spanViewCache;
    /**
     * The same map instance is handed to every new SpanView; updateData refills it in place rather
     * than replacing it.
     */
    public HashMap<String, HtmlFootnoteModel> contentMap;
    public View.OnClickListener clickListener;
    /**
     * Body size in dip; the footer title uses five less.
     */
    public int textSize = 30;
    public Typeface typeface;
    public ReaderTheme theme = ReaderTheme.NORMAL;
    /**
     * Gets its default color from the theme methods only when it is non-null.
     */
    public RawContentHelper.StyleSheet spanListener;
    public EpubHandleCallback callback;
    public Activity activity;
    /**
     * Passed to each SpanView built after it is set; applySettings replaces it.
     */
    public ReaderConfig readerSettings;

    /**
     * Keeps the view type so onBindViewHolder knows which binding class to cast to.
     */
    public class PageHolder extends RecyclerView.ViewHolder {

        public final int viewType;
        public final View rootView;
        public final ViewDataBinding binding;

        public PageHolder(int viewType, View root, ViewDataBinding binding) {
            super(root);
            this.viewType = viewType;
            this.rootView = root;
            this.binding = binding;
        }

        public final ViewDataBinding getBinding() {
            return binding;
        }

    }

    /**
     * Leaves typeface null, so text keeps the view's own typeface until setFont or applySettings
     * runs.
     */
    public ReaderSettings(View.OnClickListener clickListener, Activity activity,
                          EpubHandleCallback callback, ReaderConfig readerSetting) {
        this.clickListener = clickListener;
        this.pageItems = new ArrayList<>();
        this.spanViewCache = new SparseArray<>();
        this.contentMap = new HashMap<>();
        this.activity = activity;
        this.callback = callback;
        this.readerSettings = readerSetting;
    }

    /** The reader's page list in the given font, with the settings the application made. */
    public ReaderSettings(View.OnClickListener clickListener, Activity activity,
                          EpubHandleCallback callback, ReaderFont font) {
        this(clickListener, activity, callback, ReaderConfig.getInstance());
        // Must run after this(...), because setFont reads activity to open the font asset.
        setFont(font);
    }

    /** Pages are drawn in the font's typeface (a file under assets/fonts/), built again. */
    public void setFont(ReaderFont font) {
        this.typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/" + font.getFileName());
        // Cached SpanViews are dropped so each row is built again on its next bind.
        this.spanViewCache.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Takes a block index, not an adapter position; an index outside 0..size-1 gives null instead
     * of throwing.
     */
    public HtmlBlockModel getItem(int index) {
        if (index >= 0 && index < pageItems.size())
            return pageItems.get(index);
        else
            return null;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 blocks the count is 5: position 0 fails this range test and returns 1 (header), 1
        // to 3 return 0 (content), and 4 returns 2 (footer).
        if (position >= getHeaderCount() && position < pageItems.size() + getHeaderCount())
            return 0;
        else if (position == 0)
            return 1;
        else
            return 2;
    }

    public int getHeaderCount() {
        return 1;
    }

    public final int getFooterCount() {
        return 1;
    }

    @Override
    public int getItemCount() {
        // Header and footer are counted even when pageItems is empty, so the list always has at
        // least two rows.
        return pageItems.size() + getHeaderCount() + getFooterCount();
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        int layoutId;
        ViewDataBinding binding = null;
        View itemView = null;
        // Header and footer both inflate the gap layout; onBindViewHolder tells them apart by
        // viewType.
        if (viewType == 0) {
            binding = DataBindingUtil.inflate(inflater, R.layout.recyclerview_epub_readerview, viewGroup, false);
        }
        if (viewType == 1) {
            layoutId = R.layout.recyclerview_item_gap_view;
            binding = DataBindingUtil.inflate(inflater, layoutId, viewGroup, false);
        }
        if (viewType == 2) {
            layoutId = R.layout.recyclerview_item_gap_view;
            binding = DataBindingUtil.inflate(inflater, layoutId, viewGroup, false);
        }

        if (binding != null) {
            itemView = binding.getRoot();
        }

        return new PageHolder(viewType, itemView, binding);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, final int position) {
        if (holder.viewType == 0) {
            final RecyclerviewEpubReaderviewBinding epubReaderBinding = (RecyclerviewEpubReaderviewBinding) holder.getBinding();
            // The theme is applied before the empty check, so a content row gets its colors even
            // when there are no blocks.
            applyThemeToEpubView(epubReaderBinding);
            if (pageItems != null && !pageItems.isEmpty()) {
                final SpanViewModel spanViewModel = new SpanViewModel();
                // 57 is the data-binding variable id of the item's view model
                epubReaderBinding.setVariable(57, spanViewModel);
                GlobalState.isTablet(activity);
                float lineSpace = GlobalState.dpToPx(0f, activity);
                // For example, adapter position 1 maps to block 0.
                final int modelPosition = position - getHeaderCount();
                epubReaderBinding.textView.setLineSpacing(lineSpace, 1f);
                if (typeface != null)
                    epubReaderBinding.textView.setTypeface(typeface);
                epubReaderBinding.textView.setOnClickListener(clickListener);
                epubReaderBinding.textView.setMovementMethod(LinkMovementMethod.getInstance());

                // Usable text width is the screen width minus the left content padding, truncated
                // to int when the SpanView is built.
                double textViewWidth = DisplayUtils.getScreenWidth(epubReaderBinding.getRoot().getContext())
                        - DisplayUtils.convertDimension(
                        GlobalState.getAppContext().getResources().getDimension(R.dimen.epub_span_content_padding_left)
                        , epubReaderBinding.getRoot().getContext());

                // A block's SpanView is built only once; later binds reuse it with its text
                // already laid out for the width and config of the first build.
                SpanView spanView = spanViewCache.get(modelPosition);
                if (spanView == null) {
                    spanView = new SpanView(epubReaderBinding.getRoot().getContext(),
                            epubReaderBinding.textView, callback, modelPosition,
                            pageItems.get(modelPosition), (int)textViewWidth,
                            contentMap, this.readerSettings);
                    spanViewCache.put(modelPosition, spanView);
                }

                // The base size is set in dip first, because the relative scale below multiplies
                // the resulting pixel size.
                epubReaderBinding.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                if (spanView.getTextScale() > 0) {
                    if (spanView.isTextScaleRelative()) {
                        // For example, 30 dip at density 2 gives getTextSize() = 60 px, and a
                        // relative scale of 1.5 makes it 90 px.
                        epubReaderBinding.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (epubReaderBinding.textView.getTextSize() * spanView.getTextScale()));
                    } else {
                        // The one-argument setTextSize uses sp units, so a non-relative scale sets
                        // the size back to textSize in sp and leaves the scale value unused.
                        epubReaderBinding.textView.setTextSize(textSize);
                    }
                }
                // A relative spacing multiplies the current pixel size, so 60 px with spacing 0.5
                // stores 30; an absolute spacing is truncated to int.
                if (spanView.getSpacing() != 0) {
                    if (spanView.isSpacingRelative()) {
                        spanViewModel.textSize.set((int) (epubReaderBinding.textView.getTextSize() * spanView.getSpacing()));
                    } else {
                        spanViewModel.textSize.set((int) spanView.getSpacing());
                    }
                }

                // Text is set after the size, so the new size applies when the text is laid out.
                epubReaderBinding.textView.setText(spanView.getText());

            }
        } else if (holder.viewType == 1) {
            RecyclerviewItemGapViewBinding binding = (RecyclerviewItemGapViewBinding) holder.binding;
            GapViewModel gapViewModel = new GapViewModel();
            // The header shows no message; it only adds space above the first block and passes
            // clicks on to clickListener.
            gapViewModel.visibility.set(View.GONE);
            ViewGroup.LayoutParams params = binding.container.getLayoutParams();
            // Height is in pixels, 50 on tablets and 100 otherwise; the LayoutParams object is
            // changed in place.
            params.height = GlobalState.isTablet(activity) ? 50 : 100;
            binding.container.setOnClickListener(clickListener);
            binding.setVariable(57, gapViewModel);
            applyThemeColors(binding);

        } else if (holder.viewType == 2) {
            RecyclerviewItemGapViewBinding binding = (RecyclerviewItemGapViewBinding) holder.binding;
            GapViewModel gapViewModel = new GapViewModel();
            gapViewModel.visibility.set(View.VISIBLE);
            // Language 0 picks the localized message and any other value picks the English one.
            if (LocalizationHelper.getLanguage() == 0) {
                gapViewModel.message.set("\u0e14\u0e36\u0e07\u0e02\u0e36\u0e49\u0e19\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e40\u0e1b\u0e25\u0e35\u0e48\u0e22\u0e19\u0e1a\u0e17");
            } else {
                gapViewModel.message.set("Pull up to change the chapter.");
            }
            float f = this.activity.getResources().getDisplayMetrics().heightPixels;
            ViewGroup.LayoutParams params = binding.container.getLayoutParams();
            // The footer fills half the screen height, for example 1000 px on a 2000 px display.
            params.height = (int) (f * 0.5f);
            binding.container.setOnClickListener(clickListener);
            // At the default size of 30 the title is 25 dip.
            binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize - 5);
            binding.setVariable(57, gapViewModel);
            applyThemeColors(binding);
        }
    }

    /**
     * Copies the given entries into the adapter's own collections, so later changes to the
     * caller's list or map do not reach it. The cache is cleared because a cached index would
     * otherwise show the old block.
     */
    public void updateData(ArrayList<HtmlBlockModel> pageItems, Map<String, HtmlFootnoteModel> contentMap) {
        this.contentMap.clear();
        this.spanViewCache.clear();
        this.pageItems.clear();
        this.contentMap.putAll(contentMap);
        this.pageItems.addAll(pageItems);
        this.notifyDataSetChanged();
    }

    /**
     * Does what setFont does, using the config's font file name, and also stores the config for
     * SpanViews built from now on.
     */
    public void applySettings(ReaderConfig readerConfig) {
        this.readerSettings = readerConfig;

        Typeface font = Typeface.createFromAsset(activity.getAssets(),
                "fonts/" + readerConfig.getFontFileName());
        this.typeface = font;
        this.spanViewCache.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Sets the body text color, the row background and, when spanListener is set, its default
     * color for each theme; a theme with no case here leaves the colors unchanged.
     */
    public final void applyThemeToEpubView(final RecyclerviewEpubReaderviewBinding epubReaderBinding) {
        switch (theme) {
            case NORMAL:
                if (spanListener != null) {
                    spanListener.setDefaultColor(Color.rgb(0x3c, 0x8b, 0xff));
                }
                epubReaderBinding.textView.setTextColor(Color.rgb(0x0, 0x0, 0x0));
                epubReaderBinding.container.setBackgroundColor(Color.WHITE);
                break;
            case SEPIA:
                if (spanListener != null) {
                    spanListener.setDefaultColor(Color.rgb(0x3c, 0x8b, 0xff));
                }
                epubReaderBinding.textView.setTextColor(Color.rgb(0x0, 0x0, 0x0));
                epubReaderBinding.container.setBackgroundColor(Color.rgb(0xf5, 0xef, 0xdc));
                break;
            case NIGHT:
                if (spanListener != null) {
                    spanListener.setDefaultColor(Color.rgb(0xc0, 0xc0, 0xc0));
                }
                epubReaderBinding.textView.setTextColor(Color.rgb(0xc0, 0xc0, 0xc0));
                epubReaderBinding.container.setBackgroundColor(Color.BLACK);
                break;
            case DARK:
                if (spanListener != null) {
                    spanListener.setDefaultColor(Color.rgb(0x80, 0x80, 0x80));
                }
                epubReaderBinding.textView.setTextColor(Color.rgb(0x80, 0x80, 0x80));
                epubReaderBinding.container.setBackgroundColor(Color.BLACK);
                break;
        }
    }

    /**
     * The same backgrounds as content rows, so the gaps blend in; only DARK gives the title a
     * darker grey.
     */
    public final void applyThemeColors(RecyclerviewItemGapViewBinding binding) {
        switch (theme) {
            case NORMAL:
                binding.titleText.setTextColor(Color.rgb(192, 192, 192));
                binding.container.setBackgroundColor(Color.WHITE);
                break;
            case SEPIA:
                binding.titleText.setTextColor(Color.rgb(192, 192, 192));
                binding.container.setBackgroundColor(Color.rgb(0xf5, 0xef, 0xdc));
                break;
            case NIGHT:
                binding.titleText.setTextColor(Color.rgb(192, 192, 192));
                binding.container.setBackgroundColor(Color.BLACK);
                break;
            case DARK:
                binding.titleText.setTextColor(Color.rgb(128, 128, 128));
                binding.container.setBackgroundColor(Color.BLACK);
                break;
        }
    }

    public void setTheme(ReaderTheme theme) {
        // Cleared so every row is rebuilt and picks up the new theme on its next bind.
        this.spanViewCache.clear();
        this.theme = theme;
        this.notifyDataSetChanged();
    }

    /**
     * Does not clear the cache; text scale and spacing are worked out from the new size on each
     * bind while cached SpanViews are reused.
     */
    public void setTextSize(int size) {
        this.textSize = size;
        this.notifyDataSetChanged();
    }


}
