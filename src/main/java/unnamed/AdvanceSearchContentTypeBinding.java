/*
 * Binds one content-type row of the advanced search to its item and presenter. Setters and
 * observable changes set bits in dirtyFlags and request a rebind, and executeBindings then clears
 * the bits and refreshes only the views those bits cover. The label comes from the item, and the
 * icon and badge visibility follow the item's selected ObservableBoolean, which is observed in
 * slot 0 so that toggling it re-runs the bindings. A click on the clickable layout calls the
 * presenter's selectContentType with the current item.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.search.selectcontenttype.IAdvanceSearchSelectContentTypePresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class AdvanceSearchContentTypeBinding extends BaseSearchContentTypeBinding implements OnClickListener.ClickHandler {
	public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
	public static final SparseIntArray VIEWS_WITH_IDS = null;
	public final LinearLayout rootLayout;
	public final LinearLayout clickableLayout;
	public final ImageView iconView;
	public final ImageView badgeView;
	public final TextView labelView;
	public final View.OnClickListener clickListener;
	/**
	 * Bit 1 means the selected flag changed, 2 the presenter was set, 4 the item was set and 8 a
	 * full refresh from invalidateAll; bit 2 lies outside every mask in executeBindings, so a new
	 * presenter changes no view.
	 */
	public long dirtyFlags;

	public AdvanceSearchContentTypeBinding(DataBindingComponent ctx, View view) {
		this(ctx, view, ViewDataBinding.mapBindings(ctx, view, 5, INCLUDES, VIEWS_WITH_IDS));
	}

	/**
	 * The vars array comes from mapBindings in slot order: root, clickable layout, icon, badge,
	 * label. The 1 passed to super reserves the single observable slot used for the selected flag.
	 */
	public AdvanceSearchContentTypeBinding(DataBindingComponent ctx, View view, Object[] vars) {
		super(ctx, view, 1);
		dirtyFlags = -1L;
		rootLayout = (LinearLayout)vars[0];
		rootLayout.setTag(null);
		clickableLayout = (LinearLayout)vars[1];
		clickableLayout.setTag(null);
		iconView = (ImageView)vars[2];
		iconView.setTag(null);
		badgeView = (ImageView)vars[3];
		badgeView.setTag(null);
		labelView = (TextView)vars[4];
		labelView.setTag(null);
		setRootTag(view);
		// Id 1 is the source id handed back to onViewClicked; the listener exists before the first
		// bindings pass that attaches it.
		clickListener = new OnClickListener(this, 1);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 8L;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object obj, int i) {
		if (localFieldId != 0) {
			return false;
		}
		return onChangeSelectedFlag((ObservableBoolean) obj, i);
	}

	/**
	 * Presenter and item are read at click time, so a presenter set after binding is still used;
	 * with no presenter the click does nothing, while a null item is passed on as is.
	 */
	@Override
	public final void onViewClicked(int flag, View view) {
		IAdvanceSearchSelectContentTypePresenter presenter = this.presenter;
		AdvanceSearchContentTypeItem item = this.item;
		boolean execution = false;

		if (presenter != null) {
			execution = true;
		}

		if (execution) {
			presenter.selectContentType(item);
		}
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean flag;

		flag = true;
		if (BR.presenter == variableId) {
			setPresenter((IAdvanceSearchSelectContentTypePresenter) variable);
		} else if (BR.item == variableId) {
			setItem((AdvanceSearchContentTypeItem) variable);
		} else {
			flag = false;
		}
		return flag;
	}

	public final boolean onChangeSelectedFlag(ObservableBoolean object, int localFieldId) {
		boolean flag;

		flag = true;
		if (localFieldId == BR._all) {
			synchronized (this) {
				dirtyFlags |= 1;
				return flag;
			}
		}
		return false;
	}

	public void setPresenter(IAdvanceSearchSelectContentTypePresenter presenter) {
		this.presenter = presenter;
		synchronized (this) {
			dirtyFlags |= 2;
		}
		notifyPropertyChanged(BR.presenter);
		super.requestRebind();
	}

	public void setItem(AdvanceSearchContentTypeItem item) {
		this.item = item;
		synchronized (this) {
			dirtyFlags |= 4;
		}
		notifyPropertyChanged(BR.item);
		super.requestRebind();
	}

	@Override
	public void executeBindings() {
		long localDirtyFlags = 0;
		synchronized (this) {
			localDirtyFlags = dirtyFlags;
			dirtyFlags = 0L;
		}
		AdvanceSearchContentTypeItem item = this.item;
		ObservableBoolean selectedBoolean = null;
		boolean select = false;
		String label = null;
		// Mask 13 covers bits 1, 4 and 8. For example setItem alone leaves dirty at 4, so the
		// selected flag is re-registered and read, and 4 & 12 also refreshes the label; a toggle
		// of the flag leaves dirty at 1, which skips the label because 1 & 12 is 0.
		long resultFlag = localDirtyFlags & 13L;
		if (resultFlag != 0) {
			if ((localDirtyFlags & 12L) != 0) {
				if (item != null) {
					label = item.getLabel();
				}
			}
			if (item != null) {
				selectedBoolean = item.getSelected();
			}
			// Swaps the observed flag in slot 0 to the current item's, so later toggles arrive
			// through onFieldChange.
			updateRegistration(0, selectedBoolean);
			if (selectedBoolean != null) {
				select = selectedBoolean.get();
			}
		}
		// Bit 8 is only set by invalidateAll, so the click listener and theme filter are applied
		// on a full refresh, not on every item change.
		if ((localDirtyFlags & 8L) != 0) {
			clickableLayout.setOnClickListener(clickListener);
			MyBindingAdapterKt.setEnableThemeFilter(iconView, Boolean.valueOf(true));
		}
		if (resultFlag != 0) {
			MyBindingAdapter.goneUnless(iconView, select);
			MyBindingAdapter.showUnless(badgeView, select);
		}
		if ((localDirtyFlags & 12L) != 0) {
			TextViewBindingAdapter.setText(labelView, label);
		}
	}
}
