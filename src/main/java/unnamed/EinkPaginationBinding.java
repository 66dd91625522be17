/*
 * Binds a layout holding a RecyclerView and keeps slots for the e-ink pagination view and the
 * page-change listener.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.view.eink.EinkPaginationRecyclerView;
import com.belroto.meb.view.eink.IEinkChangePage;

public abstract class EinkPaginationBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    /**
     * This and the listener are set after construction. Only recyclerView is fixed.
     */
    public EinkPaginationRecyclerView pagination;
    public IEinkChangePage pageChangeListener;

    public EinkPaginationBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
