/*
 * Holds the views of the collection screen: a nested header binding, title and count texts, the
 * item list and the content layout. The MyCollectionViewModel is supplied through the abstract
 * setter.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.myshelf.mycollection.MyCollectionViewModel;

public abstract class CollectionBinding extends ViewDataBinding {
    /**
     * This is a binding of its own, so the header's views are reached through it rather than
     * directly.
     */
    public final CollectionHeaderBinding headerView;
    public final TextView titleView;
    public final TextView countView;
    public final RecyclerView itemList;
    public final ConstraintLayout contentLayout;

    public MyCollectionViewModel viewModel;

    /**
     * The progress layout is accepted here but is not kept in any field.
     */
    public CollectionBinding(Object _bindingComponent, View _root, int _localFieldCount, CollectionHeaderBinding headerView, RelativeLayout progress, TextView titleView, TextView countView, RecyclerView itemList, ConstraintLayout contentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerView = headerView;
        this.titleView = titleView;
        this.countView = countView;
        this.itemList = itemList;
        this.contentLayout = contentLayout;
    }

    /**
     * Subclasses implement this to store the model and bind it to the views above.
     */
    public abstract void setViewModel(MyCollectionViewModel viewModel);

    /** The collection's list, as the collection screen reads it. */
    public RecyclerView getRecyclerView() { return itemList; }
}
