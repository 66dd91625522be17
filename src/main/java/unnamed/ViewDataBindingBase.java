package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.myshelf.downloadlist.IDownloadListPresenter;

/**
 * Data binding base of a download list row (DownloadItemBinding): its views and variables, under
 * the names the download list reads them by. Layouts with no such views (single view, link
 * button) pass none.
 */
public abstract class ViewDataBindingBase extends ViewDataBinding {
    public final TextView pathText;
    public final LinearLayout statusContainer;
    public final RelativeLayout progressContainer;
    public final ImageView actionButton;
    public final TextView fileSizeText;
    public final TextView detailText;
    public final TextView locationText;
    public final ProgressBar downloadProgress;
    public final ImageView checkIcon;
    public final FrameLayout overlayContainer;
    public final ImageView ratingLabel;
    public final ProgressBar loadingProgress;
    public IDownloadListPresenter presenter;
    public DownloadItemViewModel viewModel;

    public ViewDataBindingBase(Object bindingComponent, View root, int localFieldCount) {
        this(bindingComponent, root, localFieldCount, null, null, null, null, null, null, null, null, null, null,
                null, null);
    }

    public ViewDataBindingBase(Object bindingComponent, View root, int localFieldCount, TextView pathText,
            LinearLayout statusContainer, RelativeLayout progressContainer, ImageView actionButton,
            TextView fileSizeText, TextView detailText, TextView locationText, ProgressBar downloadProgress,
            ImageView checkIcon, FrameLayout overlayContainer, ImageView ratingLabel, ProgressBar loadingProgress) {
        super(bindingComponent, root, localFieldCount);
        this.pathText = pathText;
        this.statusContainer = statusContainer;
        this.progressContainer = progressContainer;
        this.actionButton = actionButton;
        this.fileSizeText = fileSizeText;
        this.detailText = detailText;
        this.locationText = locationText;
        this.downloadProgress = downloadProgress;
        this.checkIcon = checkIcon;
        this.overlayContainer = overlayContainer;
        this.ratingLabel = ratingLabel;
        this.loadingProgress = loadingProgress;
    }

    /** The row's item, as the download list reads it. */
    public DownloadItemViewModel getItemViewModel() {
        return viewModel;
    }

    /** The icon a downloaded row anchors its menu to. */
    public ImageView getStatusIcon() {
        return checkIcon;
    }

    /** The icon a row still downloading anchors its menu to. */
    public ImageView getStopIcon() {
        return actionButton;
    }
}
