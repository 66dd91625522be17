/*
 * Holds the collection row's delete button and subtitle views and its two bound variables, leaving
 * a subclass to implement the setters that fill those variables.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.myshelf.mycollection.MyCollectionViewModel;

/**
 * Data binding base of MyCollectionItemBinding: its views and variables.
 */
public abstract class MyCollectionItemBindingBase extends ViewDataBinding {
    public final ImageView deleteButton;
    public final TextView subtitleView;
    /**
     * The base class never writes these two variables; only the subclass's setViewModel and
     * setCollectionItem can fill them.
     */
    public CollectionItem mCollectionItem;
    public MyCollectionViewModel mViewModel;

    /**
     * Only the two views are stored; the other arguments go unchanged to ViewDataBinding.
     */
    public MyCollectionItemBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView deleteButton, TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.deleteButton = deleteButton;
        this.subtitleView = subtitleView;
    }

    public abstract void setViewModel(MyCollectionViewModel viewModel);

    public abstract void setCollectionItem(CollectionItem collectionItem);
}
