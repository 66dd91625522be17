/*
 * Holds a paged list's RecyclerView and its next and previous buttons, plus two variables: an
 * IEinkChangePage and an EinkPaginationRecyclerView. The views are fixed at construction, and
 * getEinkRecyclerView hands out that same inner list.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.belroto.meb.view.eink.EinkPaginationRecyclerView;
import com.belroto.meb.view.eink.IEinkChangePage;

/**
 * Data binding base of PaginationBinding: its views and variables.
 */
public abstract class BasePaginationBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final ImageButton nextButton;
    public final ImageButton previousButton;
    public IEinkChangePage pageChanger;
    public EinkPaginationRecyclerView paginationView;

    public BasePaginationBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, ImageButton nextButton, ImageButton previousButton) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.nextButton = nextButton;
        this.previousButton = previousButton;
    }

    /** The inner list, under the name the e-ink pager's bind listener reads it by. */
    public RecyclerView getEinkRecyclerView() { return recyclerView; }

    public abstract void setPageChanger(IEinkChangePage PageChanger);

    /**
     * Despite this setter's name, its variable is separate from the final recyclerView view, so
     * setting it can never change what getEinkRecyclerView returns.
     */
    public abstract void setRecyclerView(EinkPaginationRecyclerView RecyclerView);
}
