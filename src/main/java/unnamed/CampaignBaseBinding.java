/*
 * Holds the views of a promotion campaign cell (its root layout, thumbnail and progress bar) and
 * the campaign and presenter variables, whose setters each concrete binding supplies.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStorePromotionCampaignCellPresenter;

/**
 * Data binding base of CampaignCellBinding: its views and variables.
 */
public abstract class CampaignBaseBinding extends ViewDataBinding {
    public final RelativeLayout root;
    public final ImageView thumbnail;
    public final ProgressBar progressBar;
    public CampaignItem campaign;
    public IStorePromotionCampaignCellPresenter presenter;

    /**
     * The three views arrive already found, and rootView and localFieldCount go straight to
     * ViewDataBinding.
     */
    public CampaignBaseBinding(Object bindingComponent, View rootView, int localFieldCount, RelativeLayout root, ImageView thumbnail, ProgressBar progressBar) {
        super(bindingComponent, rootView, localFieldCount);
        this.root = root;
        this.thumbnail = thumbnail;
        this.progressBar = progressBar;
    }

    public abstract void setPresenter(IStorePromotionCampaignCellPresenter Presenter);

    public abstract void setCampaign(CampaignItem Campaign);
}
