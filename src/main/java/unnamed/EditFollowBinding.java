/*
 * Binds one follow-list row to its views. The item view model supplies a name, a label suffix and
 * four observables: link color, button text, background color and following state. These drive the
 * edit button, two text views and a progress bar, and clicks on the edit button go to the
 * presenter. Setters and observable callbacks only OR bits into mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the same lock and refreshes only the
 * views whose bits are set. Each observable is registered again under a fixed local field id
 * (0–3), so its changes come back through onFieldChange.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.myList.EditMyFollowPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class EditFollowBinding extends BaseEditFollowBinding implements OnClickListener.ClickHandler {

	public static final ViewDataBinding.IncludedLayouts sIncludes =null;
	public static final SparseIntArray sViewsWithIds = null;
	public final View.OnClickListener editClickListener;
	public final ProgressBar progressBar;
	/**
	 * Bit map: 0x1 link color, 0x2 button text, 0x4 background color, 0x8 following state, 0x10
	 * presenter, 0x20 item view model, 0x40 full refresh. The -1 start value is replaced by
	 * invalidateAll in the constructor.
	 */
	public long mDirtyFlags = -1L;

	public EditFollowBinding(DataBindingComponent bindingComponent, View root) {
		// Maps the layout's 5 views into the bindings array that the second constructor indexes.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}
	public EditFollowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 4 is the number of observable local field ids, matching the four cases in
		// onFieldChange.
		super(bindingComponent, root, 4
				, (RoundRectButton) bindings[3]
				, (RelativeLayout) bindings[0]
				, (TextView) bindings[1]
				, (TextView) bindings[2]);
		// Clears the tag each bound view carried for lookup during mapBindings.
		editButton.setTag(null);
		container.setTag(null);
		nameText.setTag(null);
		labelSuffixText.setTag(null);
		progressBar = (ProgressBar) bindings[4];
		progressBar.setTag(null);
		setRootTag(root);
		// listeners
		editClickListener = new OnClickListener(this, 1);
		// Runs last, so the first rebind finds the listener and all views already assigned.
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Sets only bit 0x40. Every property mask in executeBindings includes 0x40, so a full
			// refresh reads all item fields and also attaches the click listener and theme colors.
			mDirtyFlags = 64;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Local ids 0–3 are the ones passed to updateRegistration in executeBindings; any other id
		// returns false and marks nothing.
		switch (localFieldId) {
			case 0:
				return onChangeStatusColor((ObservableInt) object, fieldId);
			case 1:
				return onChangeTitle((ObservableField<String>) object, fieldId);
			case 2:
				return onChangeCount((ObservableInt) object, fieldId);
			case 3:
				return onChangeEnabled((ObservableBoolean) object, fieldId);
		}
		return false;
	}

	@Override
	public final void onViewClicked(int requestCode, View target) {
		// localize presenter object
		EditMyFollowPresenter presenter = this.presenter;
		FollowItem itemViewModel = this.itemViewModel;
		// presenter != null
		boolean presenterNotNull = (presenter != null);
		// A click with no presenter set is dropped; the item view model is passed as it stands,
		// possibly null. The request code is not checked because this binding creates only one
		// listener.
		if (presenterNotNull) {
			presenter.onClickEditFollow(itemViewModel);
		}
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Returns false for an unknown variable id so the caller knows the value was not taken; id
		// 57 takes the item view model.
		switch (variableId) {
			case BR.presenter: {
				setPresenter((EditMyFollowPresenter) variable);
				return true;
			}
			case 57: {
				setItemViewModel((FollowItem) variable);
				return true;
			}
		}
		return false;
	}

	public void setPresenter(EditMyFollowPresenter presenter) {
		this.presenter = presenter;
		synchronized (this) {
			// Bit 0x10 is tested by no branch of executeBindings, so a new presenter redraws
			// nothing; it is read only when a click arrives.
			mDirtyFlags |= 0x10L;
		}
		notifyPropertyChanged(BR.presenter);
		super.requestRebind();
	}

	public void setItemViewModel(FollowItem itemViewModel) {
		this.itemViewModel = itemViewModel;
		synchronized (this) {
			// Example: this sets 0x20. Every item mask (0x61, 0x60, 0x62, 0x64, 0x68) contains
			// 0x20, so all item-driven views refresh, while the 0x40 one-time setup does not run
			// again.
			mDirtyFlags |= 0x20L;
		}
		notifyPropertyChanged(57);
		super.requestRebind();
	}

	public final boolean onChangeCount(ObservableInt backgroundColor, int fieldId) {
		// Only a whole-object change (BR._all) marks its bit; any other field id returns false and
		// leaves the flags as they were. The same rule holds for the three methods below.
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}

	public final boolean onChangeTitle(ObservableField<String> buttonText, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	public final boolean onChangeEnabled(ObservableBoolean followingState, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}

	public final boolean onChangeStatusColor(ObservableInt buttonTextColor, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Snapshot and clear happen together under the lock, so bits set by another thread
			// during this pass stay for the next pass instead of being lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		int viewModelButtonTextColorGet = 0;
		FollowItem itemViewModel = this.itemViewModel;
		int viewModelBackgroundColorGet = 0;
		boolean viewModelIsFollowingStateInverse = false;
		ObservableBoolean viewModelIsFollowingState = null;
		ObservableField<String> viewModelButtonText = null;
		boolean viewModelIsFollowingStateGet = false;
		ObservableInt viewModelBackgroundColor = null;
		java.lang.String viewModelName = null;
		java.lang.String viewModelLabelSuffixDotGet = null;
		ObservableInt viewModelButtonTextColor = null;
		String viewModelButtonTextGet = null;

		// 0x6f covers the four observable bits plus 0x20 and 0x40; when only 0x10 is set, nothing
		// is read.
		if ((dirtyFlags & 0x6fL) != 0) {


			if ((dirtyFlags & 0x61L) != 0) {

					if (itemViewModel != null) {


						viewModelButtonTextColor = itemViewModel.getLinkColor();
					}
					// Registering before reading means the current observable is watched under id
					// 0, and null drops the old listener. A later change then returns through
					// onFieldChange as bit 0x1.
					updateRegistration(0, viewModelButtonTextColor);


					if (viewModelButtonTextColor != null) {

						viewModelButtonTextColorGet = viewModelButtonTextColor.get();
					}

			}
			// Name and label suffix are plain values, not observables, so they refresh only when
			// the item is set or on a full refresh (mask 0x60).
			if ((dirtyFlags & 0x60L) != 0) {


					if (itemViewModel != null) {


						viewModelLabelSuffixDotGet = itemViewModel.getLabelSuffix();
					}


					if (itemViewModel != null) {


						viewModelName = itemViewModel.getName();
					}

			}
			if ((dirtyFlags & 0x62L) != 0) {


					if (itemViewModel != null) {


						viewModelButtonText = itemViewModel.getButtonText();
					}
					// Local id 1 ties the button-text observable to bit 0x2, so a text change
					// re-reads only this value and resets only the button text.
					updateRegistration(1, viewModelButtonText);


					if (viewModelButtonText != null) {

						viewModelButtonTextGet = viewModelButtonText.get();
					}

			}
			if ((dirtyFlags & 0x64L) != 0) {


					if (itemViewModel != null) {


						viewModelBackgroundColor = itemViewModel.getBackgroundColor();
					}
					updateRegistration(2, viewModelBackgroundColor);


					if (viewModelBackgroundColor != null) {

						viewModelBackgroundColorGet = viewModelBackgroundColor.get();
					}

			}
			if ((dirtyFlags & 0x68L) != 0) {

					if (itemViewModel != null) {


						viewModelIsFollowingState = itemViewModel.getFollowingState();
					}
					updateRegistration(3, viewModelIsFollowingState);


					if (viewModelIsFollowingState != null) {

						viewModelIsFollowingStateGet = viewModelIsFollowingState.get();
					}


					// read ! itemViewModel.isFollowingState.get()
					viewModelIsFollowingStateInverse = !viewModelIsFollowingStateGet;
			}
		}
		// One-time setup on a full refresh: the click listener and the theme colors do not depend
		// on the item.
		if ((dirtyFlags & 0x40L) != 0) {

			this.editButton.setOnClickListener(editClickListener);
			MyBindingAdapter.setRoundRectBorderColor(this.editButton, ThemeBindingHelper.linkColor());
			MyBindingAdapterKt.setEnableThemeFilter(this.progressBar, true);
		}
		if ((dirtyFlags & 0x62L) != 0) {

			TextViewBindingAdapter.setText(this.editButton, viewModelButtonTextGet);
		}
		if ((dirtyFlags & 0x61L) != 0) {

			this.editButton.setTextColor(viewModelButtonTextColorGet);
		}
		if ((dirtyFlags & 0x64L) != 0) {

			MyBindingAdapter.setBackgroundColor(this.editButton, viewModelBackgroundColorGet);
		}
		if ((dirtyFlags & 0x68L) != 0) {

			// The two views get opposite flags. With following state true, the progress bar gets
			// true and the edit button false. With no item or a null observable, the values stay
			// at their defaults: false for the bar and true for the button.
			MyBindingAdapter.goneUnless(this.editButton, viewModelIsFollowingStateInverse);
			MyBindingAdapter.goneUnless(this.progressBar, viewModelIsFollowingStateGet);
		}
		if ((dirtyFlags & 0x60L) != 0) {

			// Null name or suffix from a missing item is passed straight to the text adapter.
			TextViewBindingAdapter.setText(this.nameText, viewModelName);
			TextViewBindingAdapter.setText(this.labelSuffixText, viewModelLabelSuffixDotGet);
		}
	}

}
