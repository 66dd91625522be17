/*
 * Holds the views and the two typed variables of a download list row for data binding. A concrete
 * subclass passes the views in through the constructor and implements the typed presenter and
 * view-model setters. Two further setters route a book-detail presenter and a store adapter item
 * through setVariable, so the subclass's setVariable decides which of them the layout keeps.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.BR;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;
import com.belroto.meb.store.mainstore.adapteritem.StoreRecyclerViewHorizontalWithTitleAdapterItem;
import com.belroto.meb.myshelf.downloadlist.IDownloadListPresenter;

/**
 * Data binding base of DownloadItemBinding: its views and variables.
 */
public abstract class DownloadItemBindingBase extends ViewDataBinding {
    public final TextView pathText;
    public final LinearLayout downloadStatus;
    public final RelativeLayout statusContainer;
    public final ImageView progressContainer;
    public final TextView fileSizeText;
    public final TextView detailText;
    public final TextView locationText;
    public final ProgressBar downloadProgress;
    public final ImageView actionButton;
    public final FrameLayout ratingLabel;
    public final ImageView overlayContainer;
    public final ProgressBar checkIcon;
    public IDownloadListPresenter presenter;
    public DownloadItemViewModel viewModel;

    /**
     * localFieldCount goes to the superclass as the number of observable fields the subclass may
     * watch. The views are only stored, in the order given.
     */
    public DownloadItemBindingBase(Object bindingComponent, View root, int localFieldCount, TextView pathText, LinearLayout downloadStatus, RelativeLayout statusContainer, ImageView progressContainer, TextView fileSizeText, TextView detailText, TextView locationText, ProgressBar downloadProgress, ImageView actionButton, FrameLayout ratingLabel, ImageView overlayContainer, ProgressBar checkIcon) {
        super(bindingComponent, root, localFieldCount);
        this.pathText = pathText;
        this.downloadStatus = downloadStatus;
        this.statusContainer = statusContainer;
        this.progressContainer = progressContainer;
        this.fileSizeText = fileSizeText;
        this.detailText = detailText;
        this.locationText = locationText;
        this.downloadProgress = downloadProgress;
        this.actionButton = actionButton;
        this.ratingLabel = ratingLabel;
        this.overlayContainer = overlayContainer;
        this.checkIcon = checkIcon;
    }

    public abstract void setPresenter(IDownloadListPresenter Presenter);

    public abstract void setViewModel(DownloadItemViewModel ViewModel);

    /**
     * This overloads the abstract setter by parameter type, so a bare null argument matches both
     * overloads and needs a cast to compile.
     */
    public void setPresenter(IBookDetailPresenter presenter) {
        setVariable(BR.presenter, presenter);
    }

    /**
     * Goes through setVariable with the item id, so the value is kept only if the subclass's
     * setVariable accepts that id.
     */
    public void setItem(StoreRecyclerViewHorizontalWithTitleAdapterItem item) {
        setVariable(BR.item, item);
    }
}
