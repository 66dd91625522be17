/*
 * Abstract base that keeps the nameText view a subclass finds in the layout and declares setters
 * for the BannerUnsubscribeItem and IBuffetDetailBannerPresenter variables held in mItem and
 * mPresenter.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.mainstore.buffet.adapteritem.IBuffetDetailBannerPresenter;

/**
 * Data binding base of BuffetBannerDetailBinding: its views and variables.
 */
public abstract class BuffetBaseBinding extends ViewDataBinding {
    public final TextView nameText;
    public BannerUnsubscribeItem mItem;
    public IBuffetDetailBannerPresenter mPresenter;

    /**
     * localFieldCount goes to the superclass as the number of observable fields the subclass may
     * watch.
     */
    public BuffetBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView nameText) {
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
    }

    public abstract void setItem(BannerUnsubscribeItem item);

    public abstract void setPresenter(IBuffetDetailBannerPresenter presenter);
}
