/*
 * Holds ten views of a layout: three image buttons, a preview frame, two linear layouts, a
 * relative layout, a list, a label and a text input. Each view is passed to the constructor and
 * kept in a final public field, so callers reach the views directly. The class declares no
 * variables or setters.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of ZbarScannerLayoutBinding: its views and variables.
 */
public abstract class BaseScanBinding extends ViewDataBinding {
    public final AppCompatImageView browseButton;
    public final AppCompatImageView buttonScan;
    public final AppCompatImageView buttonSearch;
    public final FrameLayout cameraPreview;
    public final LinearLayout loadingDialog;
    public final RelativeLayout scanComponent;
    public final ListView scanListView;
    public final TextView scanManualTextView;
    public final EditText scanText;
    public final LinearLayout headerLayout;

    /**
     * The views are taken by position in field order. Several arguments share a type: three
     * AppCompatImageViews and two LinearLayouts. Swapping two of them still compiles, but it binds
     * the wrong view to each field, so callers must keep the order exactly.
     */
    public BaseScanBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView browseButton, AppCompatImageView buttonScan, AppCompatImageView buttonSearch, FrameLayout cameraPreview, LinearLayout loadingDialog, RelativeLayout scanComponent, ListView scanListView, TextView scanManualTextView, EditText scanText, LinearLayout headerLayout) {
        super(bindingComponent, root, localFieldCount);
        this.browseButton = browseButton;
        this.buttonScan = buttonScan;
        this.buttonSearch = buttonSearch;
        this.cameraPreview = cameraPreview;
        this.loadingDialog = loadingDialog;
        this.scanComponent = scanComponent;
        this.scanListView = scanListView;
        this.scanManualTextView = scanManualTextView;
        this.scanText = scanText;
        this.headerLayout = headerLayout;
    }
}
