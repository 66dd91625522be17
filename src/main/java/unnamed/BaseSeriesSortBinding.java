/*
 * Holds an icon and a text view fixed at construction, plus a presenter and a series item set
 * through abstract setters that a subclass implements.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.serie.IDetailSeriesPresenter;

/**
 * Data binding base of SeriesSortBinding: its views and variables.
 */
public abstract class BaseSeriesSortBinding extends ViewDataBinding {
    public final ImageView themeIcon;
    public final TextView sortButtonText;
    /**
     * The presenter and seriesItem fields are public, so code can also assign them directly. Doing
     * so skips whatever the subclass setters do with the value.
     */
    public IDetailSeriesPresenter presenter;
    public StoreSeriesItemViewModel seriesItem;

    public BaseSeriesSortBinding(Object bindingComponent, View root, int localFieldCount, ImageView themeIcon, TextView sortButtonText) {
        super(bindingComponent, root, localFieldCount);
        this.themeIcon = themeIcon;
        this.sortButtonText = sortButtonText;
    }

    public abstract void setPresenter(IDetailSeriesPresenter presenter);

    public abstract void setSeriesItem(StoreSeriesItemViewModel seriesItem);
}
