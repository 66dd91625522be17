/*
 * Binds a BookDetailHorizontalAdapterItem and a presenter to a horizontal book-detail section made
 * of a description text, two link texts, a RecyclerView and two containers that wrap included
 * divider and space layouts. Setters and observable callbacks only set bits in dirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock and updates
 * just the views they cover. Three ObservableInt visibility values from the item are watched as
 * local fields 0, 1 and 2, and they are re-registered whenever the item changes. Link clicks come
 * back through onViewClicked, which forwards them with the current item to the presenter.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;
import com.belroto.meb.store.bookdetail.adapteritem.BookDetailHorizontalAdapterItem;
import com.belroto.meb.view.BindableRecyclerViewAdapter;
import com.belroto.meb.view.HorizontalRecyclerView;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class BookdetailHorizontalItemsBinding extends BookdetailHorizontalItemsBindingBase implements OnClickListener.ClickHandler {
	/**
	 * Nine binding slots: indices 0 to 6 are views in this layout, and 7 and 8 are the included
	 * divider and space bindings.
	 */
	public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(9);
	public static final SparseIntArray viewsWithIds;

	static {
		// The divider include lives inside view 5 and its binding goes in slot 7; the space
		// include lives inside view 6 and its binding goes in slot 8.
		includes.setIncludes(5, new String[]{"item_divider"}, new int[]{7}, new int[]{R.layout.item_divider});
		includes.setIncludes(6, new String[]{"bookdetail_horizontal_space"}, new int[]{8},
				new int[]{R.layout.bookdetail_horizontal_space});
		viewsWithIds = null;
	}

	// views
	public final HorizontalSpaceBinding spaceBinding;
	public final ItemDividerBinding dividerBinding;
	public final FrameLayout recommendedContainer;
	public final FrameLayout secondaryContainer;
	public final LinearLayout containerLayout;
	public final TextView descriptionText;
	public final TextView leftLinkText;
	public final TextView rightLinkText;
	public final View.OnClickListener rightLinkListener;
	public final View.OnClickListener leftLinkListener;
	/**
	 * Bits 0x1, 0x2 and 0x4 stand for the left link, right link and description visibility
	 * observables; 0x8 stands for the presenter, 0x10 for the item and 0x20 for a full refresh.
	 * Starting at -1 marks everything dirty before invalidateAll runs.
	 */
	public long dirtyFlags = -1;

	public BookdetailHorizontalItemsBinding(DataBindingComponent bindingComponent, View root) {
		// mapBindings fills the nine-slot array that the other constructor unpacks by index.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
	}

	public BookdetailHorizontalItemsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// 3 is the count of observed local fields, and slot 4, the RecyclerView, is handed to the
		// base class.
		super(bindingComponent, root, 3, (HorizontalRecyclerView) bindings[4]);
		this.containerLayout = (LinearLayout) bindings[0];
		this.containerLayout.setTag(null);
		this.descriptionText = (TextView) bindings[1];
		this.descriptionText.setTag(null);
		this.leftLinkText = (TextView) bindings[2];
		this.leftLinkText.setTag(null);
		this.rightLinkText = (TextView) bindings[3];
		this.rightLinkText.setTag(null);
		this.recommendedContainer = (FrameLayout) bindings[5];
		this.recommendedContainer.setTag(null);
		this.dividerBinding = (ItemDividerBinding) bindings[7];
		// Registers the included binding as a child of this one; its bindings are run at the end
		// of every executeBindings.
		setContainedBinding(this.dividerBinding);
		this.secondaryContainer = (FrameLayout) bindings[6];
		this.secondaryContainer.setTag(null);
		this.spaceBinding = (HorizontalSpaceBinding) bindings[8];
		setContainedBinding(this.spaceBinding);
		recyclerView.setTag(null);
		setRootTag(root);
		// listeners
		rightLinkListener = new OnClickListener(this, 2);
		leftLinkListener = new OnClickListener(this, 1);
		// Sets the full-refresh bit so the first executeBindings applies every view.
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		// Pending work in either included binding also counts, and it is checked outside this
		// binding's lock.
		if (dividerBinding.hasPendingBindings()) {
			return true;
		}
		if (spaceBinding.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Replaces any other bits with 0x20. Every mask executeBindings tests includes 0x20,
			// so one pass updates every view.
			dirtyFlags = 0x20L;
		}
		dividerBinding.invalidateAll();
		spaceBinding.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// localFieldId matches the index given to updateRegistration in executeBindings: 0 is the
		// left link, 1 the right link and 2 the description visibility.
		switch (localFieldId) {
			case 0:
				return onFirstFieldChanged((ObservableInt) object, fieldId);
			case 1:
				return onSecondFieldChanged((ObservableInt) object, fieldId);
			case 2:
				return onThirdFieldChanged((ObservableInt) object, fieldId);
		}
		return false;
	}

	@Override
	public final void onViewClicked(int id, View view) {
		switch (id) {
			case 1: {
				// Presenter and item are read at click time, so a presenter set after binding is
				// still used. With no presenter the click is dropped, and a null item is passed on
				// as is.
				BookDetailActions action = presenter;
				BookDetailHorizontalAdapterItem item = this.item;

				boolean actionImplemented = action != null;
				if (actionImplemented) {
					action.onLeftLinkClicked(item);
				}
				break;
			}
			case 2: {
				BookDetailActions action = presenter;
				BookDetailHorizontalAdapterItem item = this.item;

				boolean actionImplemented = action != null;
				if (actionImplemented) {
					action.onRightLinkClicked(item);
				}
				break;
			}
		}
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Returns false for any id this layout does not declare, so the caller can tell the
		// variable was not taken.
		boolean variableSet = true;
		if (BR.presenter == variableId) {
			setPresenter((IBookDetailPresenter) variable);
		} else if (BR.item == variableId) {
			setItem((BookDetailHorizontalAdapterItem) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	public final boolean onFirstFieldChanged(ObservableInt fieldObservable, int fieldId) {
		// Only fieldId 0 sets the left-link bit; any other id is reported as unhandled.
		switch (fieldId) {
			case 0:
				synchronized (this) {
					dirtyFlags |= 0x1L;
				}
				return true;
		}
		return false;
	}

	public final boolean onSecondFieldChanged(ObservableInt fieldObservable, int fieldId) {
		// Same as above, for the right-link bit 0x2.
		switch (fieldId) {
			case 0:
				synchronized (this) {
					dirtyFlags |= 0x2L;
				}
				return true;
		}
		return false;
	}

	public final boolean onThirdFieldChanged(ObservableInt fieldObservable, int fieldId) {
		// Same as above, for the description bit 0x4.
		switch (fieldId) {
			case 0:
				synchronized (this) {
					dirtyFlags |= 0x4L;
				}
				return true;
		}
		return false;
	}

	public void setPresenter(IBookDetailPresenter presenter) {
		this.presenter = presenter;
		synchronized (this) {
			// Bit 0x8 is in none of the masks executeBindings tests, so a presenter change redraws
			// nothing; the click handlers read presenter directly.
			dirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(BR.presenter);
		super.requestRebind();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// The bits are copied and cleared under the lock, so changes that arrive during this
			// pass set fresh bits for the next rebind instead of being lost.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		BookDetailHorizontalAdapterItem item = this.item;
		BindableRecyclerViewAdapter recyclerViewAdapter;
		RecyclerView.OnScrollListener onHorizontalScroll;
		String label = null;
		int leftLinkVisibility = 0;
		ObservableInt leftLinkObservable = null;
		int rightLinkVisibility = 0;
		ObservableInt rightLinkObservable = null;
		int visibility = 0;
		ObservableInt visibilty = null;
		boolean isVisible;
		boolean hasRightLink;

		// 0x37 covers the item, a full refresh and the three observables; a change to the
		// presenter alone skips every item read.
		boolean usePerformanceOptimizations = (0x37L & dirtyFlags) != 0;
		if (usePerformanceOptimizations) {
			// The item's plain values are read again only after an item change or a full refresh;
			// otherwise they keep defaults that the 0x30 block below never applies. Example: if
			// only the right-link observable fired, dirty is 0x2, so only the 0x32 block runs and
			// sets the visibility of rightLinkText.
			boolean updateItem = (dirtyFlags & 0x30L) != 0 && item != null;
			if (updateItem) {
				isVisible = item.isSpaceVisible();
				label = item.getLabel();
				recyclerViewAdapter = item.getRecyclerViewAdapter();
				hasRightLink = item.isDividerVisible();
				onHorizontalScroll = item.getScrollListener(recyclerView);
			} else {
				isVisible = false;
				label = null;
				recyclerViewAdapter = null;
				hasRightLink = false;
				onHorizontalScroll = null;
			}

			updateItem = (dirtyFlags & 0x31L) != 0;
			if (updateItem) {
				if (item != null) {
					leftLinkObservable = item.getLeftLinkVisibility();
				}
				// Re-registering with the current item's observable, or with null, moves the
				// listener off the old item's observable, so changes there stop reaching
				// onFieldChange.
				updateRegistration(0, leftLinkObservable);

				if (leftLinkObservable != null) {
					leftLinkVisibility = leftLinkObservable.get();
				}
			}

			updateItem = (dirtyFlags & 0x32L) != 0;
			if (updateItem) {
				if (item != null) {
					rightLinkObservable = item.getRightLinkVisibility();
				}
				updateRegistration(1, rightLinkObservable);

				if (rightLinkObservable != null) {
					rightLinkVisibility = rightLinkObservable.get();
				}
			}

			updateItem = (dirtyFlags & 0x34L) != 0;
			if (updateItem) {
				if (item != null) {
					visibilty = item.getDescriptionVisibility();
				}
				updateRegistration(0x2, visibilty);

				if (visibilty != null) {
					visibility = visibilty.get();
				}
			}
		} else {
			isVisible = false;
			label = null;
			recyclerViewAdapter = null;
			hasRightLink = false;
			onHorizontalScroll = null;
		}

		if ((dirtyFlags & 0x30L) != 0) {
			TextViewBindingAdapter.setText(descriptionText, label);
			// isDividerVisible drives the container that holds the divider include, and
			// isSpaceVisible drives the container that holds the space include.
			MyBindingAdapter.goneUnless(recommendedContainer, hasRightLink);
			MyBindingAdapter.goneUnless(secondaryContainer, isVisible);
			MyBindingAdapter.setRecyclerviewOnScrollListener(recyclerView, onHorizontalScroll);
			MyBindingAdapter.setRecyclerViewAdapter(recyclerView, recyclerViewAdapter);
		}
		if ((0x34L & dirtyFlags) != 0) {
			this.descriptionText.setVisibility(visibility);
		}
		// Link click listeners and link colors are set only on a full refresh, since they depend
		// on no variable.
		if ((0x20L & dirtyFlags) != 0) {
			this.leftLinkText.setOnClickListener(leftLinkListener);
			this.leftLinkText.setTextColor(ThemeBindingHelper.linkColor());
			this.rightLinkText.setOnClickListener(rightLinkListener);
			this.rightLinkText.setTextColor(ThemeBindingHelper.linkColor());
		}
		if ((dirtyFlags & 0x31L) != 0) {
			this.leftLinkText.setVisibility(leftLinkVisibility);
		}
		if ((dirtyFlags & 0x32L) != 0) {
			this.rightLinkText.setVisibility(rightLinkVisibility);
		}
		// Included bindings run last on every pass, whatever bits were set.
		ViewDataBinding.executeBindingsOn(dividerBinding);
		ViewDataBinding.executeBindingsOn(spaceBinding);
	}

	public void setItem(BookDetailHorizontalAdapterItem item) {
		this.item = item;
		synchronized (this) {
			// Bit 0x10 falls in every item-related mask (0x30, 0x31, 0x32 and 0x34), so a new item
			// rereads all values and re-registers all three observables.
			dirtyFlags |= 0x10L;
		}
		notifyPropertyChanged(BR.item);
		super.requestRebind();
	}
}
