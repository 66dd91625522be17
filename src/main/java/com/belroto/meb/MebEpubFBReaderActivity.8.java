package com.belroto.meb;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.ZoomImageFragment;
import com.belroto.meb.view.eink.IEinkChangePage;
import java.util.ArrayList;
import org.geometerplus.fbreader.fbreader.IFBReaderAppListener;
import org.geometerplus.zlibrary.core.application.ZLApplicationWindow;
import unnamed.AppConfig;
import unnamed.BookmarkAdapterItem;
import unnamed.GlobalState;
import unnamed.ItemClickListener;
import unnamed.LocalizationHelper;
import unnamed.OrientationSpec;
import unnamed.ReaderBookmarkListener;
import unnamed.ReaderSettings;
import unnamed.ShelfNavigator;

public class MebEpubFBReaderActivity extends ASKActivity implements ZLApplicationWindow, IFBReaderAppListener,
        ReaderBookmarkListener, ZoomImageFragment.ZoomImageFragmentListener, ShelfNavigator, IEinkChangePage, ItemClickListener  {
    public String bookBaseName;
    public int selectedTocIndex = 0;

    public View topBar;
    public View bottomBar;
    public Button actionButton;

    public boolean hasOverlay=false;

    // Hides the button group when it is showing, unless running on an e-ink device
    public Runnable hideBarRunnable = new Runnable() {
        @Override
        public void run() {
            // On e-ink devices the bar is never hidden automatically.
            if (!AppConfig.isEinkDevice) {
                if (buttonGroup.getVisibility() == View.VISIBLE) {
                    toggleToolbar();
                }
            }
        }
    };
    public Handler handler = new Handler();

    public void toggleToolbar() {
        // The argument ignores the current state: it is always true off e-ink and false on e-ink,
        // so this does not flip visibility.
        setToolbarVisible(!AppConfig.isEinkDevice);
    }

    public final void applyOrientation(OrientationSpec spec) {
        MebEpubFBReaderActivity.this.setRequestedOrientation(spec.toScreenOrientation());
        LocalizationHelper.onOrientationChanged();
    }

    public void setToolbarVisible(boolean value) {
        // Posted to the UI thread so callers such as handler runnables may call it from any
        // thread.
        runOnUiThread(() -> this.hideButtonGroup(value));
    }

    public final void applyThemeFilter(Drawable drawable) {
        MyBindingAdapterKt.setEnableThemeFilter(drawable, true);
    }

    // levels below 10 are mapped to the 16 .. 52 scale, larger values pass through unchanged
    public final int mapSizeLevel(int a1) {
        return (a1 < 10) ? (int) ((a1 * 4) + 16) : a1;
    }

    @Override
    public boolean forceSetRootViewForNavigationBackground() {
        return true;
    }

    @Override
    public int getBatteryLevel() {
        // A fixed level is reported rather than a reading from the device.
        return 99;
    }

    @Override
    public void onImageScaleEnd() {}

    @Override
    public void processException(Exception exception) {}

    @Override
    public void setWindowTitle(String title) {}

    @Override
    public void showErrorMessage(String message) {}

    @Override
    public void showErrorMessage(String message, String detail) {}

    public class BookmarkAdapter extends ArrayAdapter<BookmarkAdapterItem> {
        public ArrayList<BookmarkAdapterItem> bookmarks;
        public Context context;
        public BookmarkAdapter(Context context, ArrayList<BookmarkAdapterItem> bookmarks) {
            // The base adapter gets a fresh array only to report the count; rows are read from the
            // bookmarks list, so that list must not shrink after construction or getView can index
            // past its end.
            super(context, R.layout.bookmarkdialogrowlayout, new BookmarkAdapterItem[bookmarks.size()]);
            this.bookmarks = bookmarks;
            this.context = context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = convertView;
            // A recycled row is reused as is, so every field set below must be set on each call to
            // avoid showing a previous bookmark's values.
            if (convertView == null) {
                rowView = inflater.inflate(R.layout.bookmarkdialogrowlayout, parent, false);
            }
            TextView twv = (TextView) rowView.findViewById(R.id.bookmarkRowTextView);
            ImageView im = (ImageView) rowView.findViewById(R.id.bookmarkRowImage);

            BookmarkAdapterItem curItem = bookmarks.get(position);
            int foundTocIndex = curItem.getBookmarkPosition();
            // A bookmark position of -1 falls back to the currently selected table-of-contents
            // entry for the title.
            foundTocIndex = foundTocIndex == -1 ? selectedTocIndex : foundTocIndex;

            if ( einkMode ) {
                String tocTitle = getTocTitle(foundTocIndex);
                // The stored position is divided by 100 before rounding, so a position of 4250 is
                // shown as 43%.
                double percentage = (double) bookmarks.get(position).getBookmark().getPosition() / 1.0d / 100.0d;
                twv.setText( tocTitle + " - " + (int) Math.round(percentage) + "%");
            } else {
                // Outside e-ink mode the row shows the raw position over the total, for example
                // "p.12/300".
                twv.setText( getTocTitle(foundTocIndex) + " - p." + bookmarks.get(position).getBookmark().getPosition() + "/" + bookmarks.get(position).getBookmark().getTotal());
            }
            im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The e-ink removal path is chosen by the device flag, not by einkMode, so the
                    // two can disagree.
                    if ( AppConfig.isEinkDevice ) {
                        removeBookmark2(position);
                    } else {
                        removeBookmark(position);
                    }
                }
            });

            // Tablet sizing is applied only when true and never undone, so a recycled row keeps
            // whatever was last set on it.
            if (GlobalState.isTablet(MebEpubFBReaderActivity.this)) {
                twv.setTextSize(30);
                rowView.setPadding(25, 0, 25, 0);
                im.getLayoutParams().width = (int) GlobalState.dpToPx(48, MebEpubFBReaderActivity.this);
                im.getLayoutParams().height = (int) GlobalState.dpToPx(48, MebEpubFBReaderActivity.this);
            }
            if ( AppConfig.isEinkDevice ) {
                // This is opaque black as a packed ARGB int.
                twv.setTextColor(-16777216);
            }
            return rowView;
        }
    }
    public EpubJni epubJni;
    public boolean einkMode = true;
    public float scalePivotY = 0.0f;
    public ReaderSettings readerBridge;
    public int bookId;
}
