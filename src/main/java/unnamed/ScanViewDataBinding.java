/*
 * Holds the scanner screen's views: camera preview, action buttons, manual entry field and label,
 * results list and loading panel. The generated subclass passes each view to the constructor once,
 * and the fields stay fixed after that. Unlike the other binding bases here, it declares no
 * variables or setters.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Data binding base of ScanFragmentBinding: its views and variables.
 */
public abstract class ScanViewDataBinding extends ViewDataBinding {
    public final AppCompatImageView browseButton;
    public final AppCompatImageView buttonScan;
    public final AppCompatImageView buttonSearch;
    public final FrameLayout cameraPreview;
    public final LinearLayout loadingDialog;
    public final RecyclerView recyclerView;
    public final RelativeLayout scanComponent;
    public final TextView scanManualTextView;
    public final EditText scanText;
    public final LinearLayout headerLayout;

    /**
     * The argument order must match the generated subclass's call exactly. Several arguments share
     * a type, so a swap would still compile but bind the wrong view.
     */
    public ScanViewDataBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView browseButton, AppCompatImageView buttonScan, AppCompatImageView buttonSearch, FrameLayout cameraPreview, LinearLayout loadingDialog, RecyclerView recyclerView, RelativeLayout scanComponent, TextView scanManualTextView, EditText scanText, LinearLayout headerLayout) {
        super(bindingComponent, root, localFieldCount);
        this.browseButton = browseButton;
        this.buttonScan = buttonScan;
        this.buttonSearch = buttonSearch;
        this.cameraPreview = cameraPreview;
        this.loadingDialog = loadingDialog;
        this.recyclerView = recyclerView;
        this.scanComponent = scanComponent;
        this.scanManualTextView = scanManualTextView;
        this.scanText = scanText;
        this.headerLayout = headerLayout;
    }
}
