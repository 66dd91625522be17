/*
 * Abstract binding for a loading row: holds the progress bar and status text a subclass hands in,
 * plus model and presenter fields that the abstract setters are declared for.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.bookdetail.IBookDetailPresenter;
import com.belroto.meb.view.viewmodel.LoadingItemViewModel;

/**
 * Data binding base of LoadingRetryBinding: its views and variables.
 */
public abstract class LoadingBaseBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final TextView statusText;
    public LoadingItemViewModel model;
    public IBookDetailPresenter presenter;

    /**
     * localFieldCount goes straight to ViewDataBinding as the number of observable fields the
     * subclass tracks.
     */
    public LoadingBaseBinding(Object bindingComponent, View root, int localFieldCount, ProgressBar progressBar, TextView statusText) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.statusText = statusText;
    }

    public abstract void setPresenter(IBookDetailPresenter Presenter);

    public abstract void setModel(LoadingItemViewModel Model);
}
