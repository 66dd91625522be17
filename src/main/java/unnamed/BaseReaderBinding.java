/*
 * Holds the views and variables for two different reader layouts in one type. The first
 * constructor fills only the root layout, the recycler and the ZLAndroidWidget. The second fills
 * only the controls group: buttons, page slider, search fields, loading and download status, and
 * the toolbar binding. Whichever constructor runs, every field of the other group is null, so code
 * using an instance must know which group it holds. The reader presenter has an abstract setter,
 * while the settings, back-button and bookmark setters only store the value.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

/**
 * Data binding base of EpubReaderBinding, ReaderBinding: its views and variables.
 */
public abstract class BaseReaderBinding extends ViewDataBinding {
    /**
     * These three fields are set only by the first constructor and are null when the second one
     * built the object.
     */
    public final RelativeLayout rootLayout;
    public final RecyclerView fbReaderRecyclerView;
    public final ZLAndroidWidget mainView;
    /**
     * This field and every one below it down to zoomSelectButtom are set only by the second
     * constructor, and they are null when the first built the object.
     */
    public final ImageButton ImageButtonColorMode;
    public final ImageButton ImageButtonHand;
    public final ImageButton ImageButtonOrientation;
    public final ImageButton buttonDown;
    public final ImageButton buttonUp;
    public final ImageButton cancel;
    public final ProgressBar downloadingProgressBar;
    public final LinearLayout downloadingStatusLayout;
    public final EditText jumpPage;
    public final ImageButton lightButtom;
    public final View lineDivide;
    public final TextView loadingStatus;
    public final LinearLayout loadingStatusLinearLayout;
    public final RelativeLayout lowerButtons;
    public final TextView pageNumber;
    public final SeekBar pageSlider;
    public final RelativeLayout contentView;
    public final ImageButton searchBack;
    public final ImageButton searchForward;
    public final EditText searchText;
    public final ViewSwitcher contentLayout;
    public final ToolbarTitleWithActionButtonBinding toolbarTitleBinding;
    public final RelativeLayout topBar2;
    public final ImageButton zoomSelectButtom;
    /**
     * These bound variables are null until set. Of them, only readerPresenter goes through an
     * abstract setter, and readerViewModel has no setter in this class.
     */
    public ViewActions readerPresenter;
    public CartTotal readerViewModel;
    public CartTotal settingsModel;

    /**
     * A final field must be assigned on every constructor path, so each of the twenty-four
     * controls fields is set to null here explicitly. Removing any of those lines would stop the
     * class compiling.
     */
    public BaseReaderBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout rootLayout, RecyclerView fbReaderRecyclerView, ZLAndroidWidget mainView) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.fbReaderRecyclerView = fbReaderRecyclerView;
        this.mainView = mainView;
        this.ImageButtonColorMode = null;
        this.ImageButtonHand = null;
        this.ImageButtonOrientation = null;
        this.buttonDown = null;
        this.buttonUp = null;
        this.cancel = null;
        this.downloadingProgressBar = null;
        this.downloadingStatusLayout = null;
        this.jumpPage = null;
        this.lightButtom = null;
        this.lineDivide = null;
        this.loadingStatus = null;
        this.loadingStatusLinearLayout = null;
        this.lowerButtons = null;
        this.pageNumber = null;
        this.pageSlider = null;
        this.contentView = null;
        this.searchBack = null;
        this.searchForward = null;
        this.searchText = null;
        this.contentLayout = null;
        this.toolbarTitleBinding = null;
        this.topBar2 = null;
        this.zoomSelectButtom = null;
    }

    /**
     * Mirrors the first constructor: the three content views are nulled, and the twenty-four
     * controls are stored as given, so their fields follow the parameter list one to one.
     */
    public BaseReaderBinding(Object bindingComponent, View root, int localFieldCount, ImageButton ImageButtonColorMode, ImageButton ImageButtonHand, ImageButton ImageButtonOrientation, ImageButton buttonDown, ImageButton buttonUp, ImageButton cancel, ProgressBar downloadingProgressBar, LinearLayout downloadingStatusLayout, EditText jumpPage, ImageButton lightButtom, View lineDivide, TextView loadingStatus, LinearLayout loadingStatusLinearLayout, RelativeLayout lowerButtons, TextView pageNumber, SeekBar pageSlider, RelativeLayout contentView, ImageButton searchBack, ImageButton searchForward, EditText searchText, ViewSwitcher contentLayout, ToolbarTitleWithActionButtonBinding toolbarTitleBinding, RelativeLayout topBar2, ImageButton zoomSelectButtom) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = null;
        this.fbReaderRecyclerView = null;
        this.mainView = null;
        this.ImageButtonColorMode = ImageButtonColorMode;
        this.ImageButtonHand = ImageButtonHand;
        this.ImageButtonOrientation = ImageButtonOrientation;
        this.buttonDown = buttonDown;
        this.buttonUp = buttonUp;
        this.cancel = cancel;
        this.downloadingProgressBar = downloadingProgressBar;
        this.downloadingStatusLayout = downloadingStatusLayout;
        this.jumpPage = jumpPage;
        this.lightButtom = lightButtom;
        this.lineDivide = lineDivide;
        this.loadingStatus = loadingStatus;
        this.loadingStatusLinearLayout = loadingStatusLinearLayout;
        this.lowerButtons = lowerButtons;
        this.pageNumber = pageNumber;
        this.pageSlider = pageSlider;
        this.contentView = contentView;
        this.searchBack = searchBack;
        this.searchForward = searchForward;
        this.searchText = searchText;
        this.contentLayout = contentLayout;
        this.toolbarTitleBinding = toolbarTitleBinding;
        this.topBar2 = topBar2;
        this.zoomSelectButtom = zoomSelectButtom;
    }

    public abstract void setReaderPresenter(ViewActions readerPresenter);

    /**
     * Only stores the value; this method does not refresh the views.
     */
    public void setSettingsModel(CartTotal settingsModel) {
        this.settingsModel = settingsModel;
    }

    /** The title bar model and the bookmark list's listener the EPUB reader hands its layout. */
    public CartTotal backButtonModel;
    /**
     * Starts null like the other variables until setBookmarkListener stores one.
     */
    public ReaderBookmarkListener bookmarkListener;

    /**
     * This and setBookmarkListener are plain stores with no other effect, the same as
     * setSettingsModel.
     */
    public void setBackButtonModel(CartTotal backButtonModel) {
        this.backButtonModel = backButtonModel;
    }

    public void setBookmarkListener(ReaderBookmarkListener bookmarkListener) {
        this.bookmarkListener = bookmarkListener;
    }
}
