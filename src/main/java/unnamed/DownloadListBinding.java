/*
 * Data-binding base for a download list that keeps its title text and declares abstract setters
 * for a presenter and a RecyclerViewModel.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.myshelf.downloadlist.IDownloadListPresenter;

public abstract class DownloadListBinding extends ViewDataBinding {

    public final TextView titleText;

    /**
     * This pair and the m-prefixed pair below are separate fields. Nothing here copies one into
     * the other, so each setter must fill the pair its readers use.
     */
    public IDownloadListPresenter presenter;

    public RecyclerViewModel viewModel;

    // What the download bar's binding reads: its presenter and view model.
    public IDownloadListPresenter mPresenter;

    public RecyclerViewModel mViewmodel;

    public DownloadListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }

    public abstract void setPresenter(IDownloadListPresenter Presenter);

    public abstract void setViewModel(RecyclerViewModel ViewModel);

}
