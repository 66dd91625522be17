/*
 * Holds a news feed item's header text, image, message layout and message text, plus the
 * NewsFeedAdapterItem and INewsFeedPresenter it is bound to. The views are fixed at construction.
 * The two variables are public fields that start null and change only through the subclass's
 * setters or a direct write.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.newfeed.INewsFeedPresenter;
import com.belroto.meb.newfeed.model.NewsFeedAdapterItem;

/**
 * Data binding base of NewsFeedItemBinding: its views and variables.
 */
public abstract class BaseNewsFeedItemBinding extends ViewDataBinding {
    public final android.widget.TextView newsFeedHeader;
    public final android.widget.ImageView newsFeedImg;
    public final android.widget.LinearLayout newsFeedMsgLayout;
    public final android.widget.TextView newsFeedMsg;
    /**
     * These are written with fully qualified types although the same types are imported; both
     * forms name the same class.
     */
    public com.belroto.meb.newfeed.model.NewsFeedAdapterItem mItem;
    public com.belroto.meb.newfeed.INewsFeedPresenter mPresenter;

    public BaseNewsFeedItemBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView newsFeedHeader, android.widget.ImageView newsFeedImg, android.widget.LinearLayout newsFeedMsgLayout, android.widget.TextView newsFeedMsg) {
        super(bindingComponent, root, localFieldCount);
        this.newsFeedHeader = newsFeedHeader;
        this.newsFeedImg = newsFeedImg;
        this.newsFeedMsgLayout = newsFeedMsgLayout;
        this.newsFeedMsg = newsFeedMsg;
    }

    public abstract void setPresenter(com.belroto.meb.newfeed.INewsFeedPresenter Presenter);

    public abstract void setItem(com.belroto.meb.newfeed.model.NewsFeedAdapterItem Item);
}
