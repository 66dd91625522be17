/*
 * Binds a titled section holding a RecyclerView to a ReaderEndOfBookItemViewModel. setItem records
 * the item, sets bit 1 and requests a rebind, and executeBindings then pushes the item's title and
 * adapter into the views. No fields are observed, so only setItem and invalidateAll trigger
 * updates.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.BR;
import com.belroto.meb.view.BindableRecyclerViewAdapter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class RecyclerSectionBinding extends RecyclerSectionBindingBase {
	public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
	public static final SparseIntArray VIEWS_WITH_IDS = null;
	public final LinearLayout rootLayout;
	public final TextView titleView;
	public final RecyclerView recyclerView;
	/**
	 * Bit 1 means the item was set and bit 2 a full refresh from invalidateAll.
	 */
	public long dirtyFlags;

	public RecyclerSectionBinding(DataBindingComponent component, View view) {
		this(component, view, ViewDataBinding.mapBindings(component, view, 3, INCLUDES, VIEWS_WITH_IDS));
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0L) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void invalidateAll() {
	synchronized(this) {
		dirtyFlags = 2L;
	}
	requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Only BR.item is accepted here; any other id returns false.
		if(BR.item == variableId) {
		setItem((ReaderEndOfBookItemViewModel)variable);
		return true;
		}
		return false;
	}

	public void setItem(ReaderEndOfBookItemViewModel item) {
		this.item = item;
		synchronized(this) {
		dirtyFlags |= 1L;
		}

		notifyPropertyChanged(BR.item);
		super.requestRebind();
	}

	@Override
	public void executeBindings() {
		long dirty;
		String title;
		BindableRecyclerViewAdapter adapter;
		synchronized(this) {
		dirty = dirtyFlags;
		dirtyFlags = 0L;
		}

		ReaderEndOfBookItemViewModel item = this.item;
		// Mask 3 refreshes on either bit; with no item the title is cleared and a null adapter is
		// passed for the RecyclerView.
		long itemDirty = dirty & 3L;
		if(itemDirty != 0L && item != null) {
			adapter = item.getAdapter();
			title = item.getTitle();
		} else {
			adapter = null;
			title = null;
		}

		if(itemDirty != 0L) {
			TextViewBindingAdapter.setText(titleView, title);
			MyBindingAdapter.setRecyclerViewAdapter(recyclerView, adapter);
		}

		// The link color is applied only on a full refresh, such as the first pass after
		// construction, not on each setItem.
		if((dirty & 2L) != 0L) {
			titleView.setTextColor(ThemeBindingHelper.linkColor());
		}

	}

	public RecyclerSectionBinding(DataBindingComponent component, View view, Object[] bindings) {
		// Zero observed slots are requested, which is why onFieldChange returns false; bindings
		// holds root, title and list in that order.
		super(component, view, 0);
		dirtyFlags = -1L;
		rootLayout = (LinearLayout)bindings[0];
		rootLayout.setTag(null);
		titleView = (TextView)bindings[1];
		titleView.setTag(null);
		recyclerView = (RecyclerView)bindings[2];
		recyclerView.setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
