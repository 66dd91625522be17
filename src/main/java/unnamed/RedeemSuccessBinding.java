/*
 * Binds a four-view success layout: a message text filled from the view model's value, and two
 * buttons whose clicks go to the presenter. Setters OR a bit into mDirtyFlags (0x1 presenter, 0x2
 * view model) and request a rebind, and invalidateAll sets 0x4. executeBindings takes and clears
 * the bits under a lock. It rebuilds the message when 0x2 or 0x4 is set, and attaches listeners
 * and theme colors only on 0x4. No observables are watched, so the value is read again only when a
 * view model is set or everything is invalidated.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.buybook.IBuyOrRedeemDialogPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class RedeemSuccessBinding extends BaseRedeemSuccessBinding implements OnClickListener.ClickHandler {

	public static final ViewDataBinding.IncludedLayouts sIncludes = null;

	public static final SparseIntArray sViewsWithIds = null;

	public final LinearLayout rootContainer;
	public final TextView messageText;
	public final RoundRectButton backToShelfButton;
	public final RoundRectButton continueShoppingButton;
	public final View.OnClickListener backToShelfClickListener;
	public final View.OnClickListener continueShoppingClickListener;

	public long mDirtyFlags = -1L;

	public RedeemSuccessBinding(DataBindingComponent bindingComponent, View root) {
		// The 4 is the number of bound views, in slots 0–3.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}

	public RedeemSuccessBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Local field count 0: nothing is registered for change callbacks, which is why
		// onFieldChange has no cases.
		super(bindingComponent, root, 0);
		this.rootContainer = (LinearLayout) bindings[0];
		this.rootContainer.setTag(null);
		this.messageText = (TextView) bindings[1];
		this.messageText.setTag(null);
		this.backToShelfButton = (RoundRectButton) bindings[2];
		this.backToShelfButton.setTag(null);
		this.continueShoppingButton = (RoundRectButton) bindings[3];
		this.continueShoppingButton.setTag(null);
		setRootTag(root);
		// listeners
		backToShelfClickListener = new OnClickListener(this, 1);
		// Request codes 1 and 2 tell the two buttons apart in onViewClicked.
		continueShoppingClickListener = new OnClickListener(this, 2);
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
			// Only bit 0x4 is set, but it falls inside the 0x6 mask too, so the first pass builds
			// the message as well as attaching listeners.
			mDirtyFlags = 4;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
		}
		return false;
	}

	@Override
	public final void onViewClicked(int requestCode, View target) {
		// A click with no presenter set is ignored, and any request code other than 1 or 2 does
		// nothing.
		switch (requestCode) {
			case 1: {
				// localize presenter object
				IBuyOrRedeemDialogPresenter presenter = this.presenter;
				// presenter != null
				boolean presenterNotNull = (presenter != null);
				if (presenterNotNull) {
					presenter.onClickBackToShelfAfterRedeemSuccess();
				}
				break;
			}
			case 2: {
				// localize presenter object
				IBuyOrRedeemDialogPresenter presenter = this.presenter;
				// presenter != null
				boolean presenterNotNull = (presenter != null);
				if (presenterNotNull) {
					presenter.onClickContinueShoppingAfterRedeemSuccess();
				}
				break;
			}
		}
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		switch (variableId) {
			case BR.presenter: {
				setPresenter((IBuyOrRedeemDialogPresenter) variable);
				return true;
			}
			case BR.viewModel: {
				setViewModel((NumberLabel) variable);
				return true;
			}
		}
		return false;
	}

	public void setPresenter(IBuyOrRedeemDialogPresenter presenter) {
		this.presenter = presenter;
		synchronized (this) {
			// Bit 0x1 is tested by no branch of executeBindings, so a new presenter redraws
			// nothing; it is read at click time.
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.presenter);
		super.requestRebind();
	}

	public void setViewModel(NumberLabel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			// Example: this sets 0x2; 0x2 & 0x6 is nonzero, so the message is rebuilt, while 0x2 &
			// 0x4 is zero, so listeners are not attached again.
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(BR.viewModel);
		super.requestRebind();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		java.lang.String viewModelDotValue = null;
		String messageTextResourcesGetStringMessageText = null;
		NumberLabel viewModel = this.viewModel;

		if ((dirtyFlags & 0x6L) != 0) {

			if (viewModel != null) {

				viewModelDotValue = viewModel.getValue();
			}

			// With no view model the format argument is null; the resource string is formatted in
			// either case.
			messageTextResourcesGetStringMessageText = this.messageText.getResources().getString(R.string.you_have_redeem_point_left, viewModelDotValue);
		}
		if ((dirtyFlags & 0x6L) != 0) {

			TextViewBindingAdapter.setText(this.messageText, messageTextResourcesGetStringMessageText);
		}
		if ((dirtyFlags & 0x4L) != 0) {
			this.backToShelfButton.setOnClickListener(backToShelfClickListener);
			MyBindingAdapter.setBackgroundColor(this.backToShelfButton, ThemeBindingHelper.linkColor());
			MyBindingAdapter.setRoundRectBorderColor(this.backToShelfButton, ThemeBindingHelper.linkColor());
			this.continueShoppingButton.setOnClickListener(continueShoppingClickListener);
			this.continueShoppingButton.setTextColor(ThemeBindingHelper.linkColor());
			MyBindingAdapter.setRoundRectBorderColor(this.continueShoppingButton, ThemeBindingHelper.linkColor());
		}
	}

}
