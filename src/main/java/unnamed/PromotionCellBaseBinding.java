/*
 * Holds the promotion cell's card, thumbnail, start text and progress bar, which the subclass
 * constructor passes in, plus the campaign and presenter variables.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of PromotionCellBinding: its views and variables.
 */
public abstract class PromotionCellBaseBinding extends ViewDataBinding {
    public final RelativeLayout cardContainer;
    public final ImageView thumbnailView;
    public final TextView startTextView;
    public final ProgressBar progressBar;
    public CampaignItem campaignData;
    public Object presenter;

    /**
     * localFieldCount goes straight to ViewDataBinding, where it sets how many observable fields
     * the subclass can register.
     */
    public PromotionCellBaseBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout cardContainer, ImageView thumbnailView, TextView startTextView, ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.cardContainer = cardContainer;
        this.thumbnailView = thumbnailView;
        this.startTextView = startTextView;
        this.progressBar = progressBar;
    }
}
