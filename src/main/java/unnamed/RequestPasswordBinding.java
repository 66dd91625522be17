/*
 * Binds a request-password layout: an input field, a description, a main confirm button and three
 * more confirm buttons whose visibility comes from the view model's form flags. The view model is
 * registered as an observable under local id 0, so setting it or any whole-object change sets bit
 * 0x1. The presenter sets 0x2 and invalidateAll sets 0x4. executeBindings takes and clears these
 * bits under a lock and derives visibility flags from the form on 0x1 or 0x4. It attaches the four
 * click listeners and theme colors only on 0x4, and clicks reach the presenter by request code.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.login.IRequestPasswordPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;

public class RequestPasswordBinding extends BaseRequestPasswordBinding implements OnClickListener.ClickHandler {

	public static final ViewDataBinding.IncludedLayouts sIncludes = null;
	public static final SparseIntArray sViewsWithIds = null;
	public final LinearLayout buttonContainer;
	public final LinearLayout loginOptionsContainer;
	public final TextView descriptionText;
	public final RoundRectButton mebLoginButton;
	public final RoundRectButton facebookButton;
	public final RoundRectButton lineButton;
	public final RoundRectButton appleButton;
	public final View.OnClickListener facebookClickListener;
	public final View.OnClickListener lineClickListener;
	public final View.OnClickListener mebClickListener;
	public final View.OnClickListener appleClickListener;
	/**
	 * Bits: 0x1 view model, 0x2 presenter, 0x4 full refresh. 0x8, 0x10, 0x20 and 0x40 are set only
	 * on the local copy inside executeBindings to choose branches.
	 */
	public long mDirtyFlags = -1L;

	public RequestPasswordBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
	}

	public RequestPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Local field count 1 is for the view model; slot 3 is the input field, handed to the base
		// class.
		super(bindingComponent, root, 1, (EditText) bindings[3]);
		buttonContainer = (LinearLayout) bindings[0];
		buttonContainer.setTag(null);
		loginOptionsContainer = (LinearLayout) bindings[1];
		loginOptionsContainer.setTag(null);
		descriptionText = (TextView) bindings[2];
		descriptionText.setTag(null);
		mebLoginButton = (RoundRectButton) bindings[4];
		mebLoginButton.setTag(null);
		facebookButton = (RoundRectButton) bindings[5];
		facebookButton.setTag(null);
		lineButton = (RoundRectButton) bindings[6];
		lineButton.setTag(null);
		appleButton = (RoundRectButton) bindings[7];
		appleButton.setTag(null);
		inputEditText.setTag(null);
		setRootTag(root);
		// Request code 1 sends the input field to the presenter; codes 2 to 4 call the other three
		// confirm methods.
		facebookClickListener = new OnClickListener(this, 2);
		lineClickListener = new OnClickListener(this, 3);
		mebClickListener = new OnClickListener(this, 1);
		appleClickListener = new OnClickListener(this, 4);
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
			mDirtyFlags = 4;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				// Local id 0 is the view model registered in setViewModel.
				return onChangeViewModel((GenderCheckViewModel) object, fieldId);
		}
		return false;
	}

	@Override
	public final void onViewClicked(int requestCode, View target) {
		switch (requestCode) {
			case 1: {
				IRequestPasswordPresenter presenter = this.presenter;
				boolean presenterNotNull = (presenter != null);
				if (presenterNotNull) {

					// The input view itself is passed, not its text, so the presenter reads it at
					// click time.
					presenter.onClickConfirmWithMeb(
							inputEditText);
				}
				break;
			}
			case 2: {
				IRequestPasswordPresenter presenter = this.presenter;
				boolean presenterNotNull = (presenter != null);
				if (presenterNotNull) {

					presenter.onClickConfirmWithFacbook();
				}
				break;
			}
			case 3: {
				IRequestPasswordPresenter presenter = this.presenter;
				boolean presenterNotNull = (presenter != null);
				if (presenterNotNull) {

					presenter.onClickConfirmWithLine();
				}
				break;
			}
			case 4: {
				IRequestPasswordPresenter presenter = this.presenter;
				boolean presenterNotNull = (presenter != null);
				if (presenterNotNull) {

					presenter.onClickConfirmWithApple();
				}
				break;
			}
		}
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		switch (variableId) {
			case BR.presenter: {
				setPresenter((IRequestPasswordPresenter) variable);
				return true;
			}
			case BR.viewModel: {
				setViewModel((GenderCheckViewModel) variable);
				return true;
			}
		}
		return false;
	}

	public final boolean onChangeViewModel(GenderCheckViewModel viewModel, int fieldId) {
		switch (fieldId) {
			case BR._all: {
				synchronized (this) {
					mDirtyFlags |= 0x1L;
				}
				return true;
			}
		}
		return false;
	}

	public void setPresenter(IRequestPasswordPresenter presenter) {
		this.presenter = presenter;
		synchronized (this) {
			// Bit 0x2 falls in neither the 0x5 nor the 0x4 mask, so a new presenter redraws
			// nothing.
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(BR.presenter);
		super.requestRebind();
	}

	public void setViewModel(GenderCheckViewModel viewModel) {
		// Registering first moves the change listener from the old view model to the new one, and
		// null only removes it. Later whole-object changes then come back as bit 0x1.
		updateRegistration(0, viewModel);
		this.viewModel = viewModel;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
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


		GenderCheckViewModel viewModel = this.viewModel;

		boolean viewModelDotFormTrue = false;
		boolean viewModelDotFormVerified = false;
		boolean viewModelDotFormIsMember = false;
		boolean viewModelDotFormIsVerified = false;
		boolean viewModelDotFormFalseViewModelDotFormIsVerifiedInverse = false;
		boolean viewModelDotFormFalseViewModelDotFormIsVerifiedInverseViewModelDotFormIsMemberInverseViewModelDotFormAdult = false;
		GenderCheckViewModel.ProfileForm viewModelForm = null;
		boolean viewModelFormInverse = false;
		boolean viewModelDotFormIsAdult = false;

		// 0x5 means view model or full refresh; a null view model or form leaves all three flags
		// false.
		if ((dirtyFlags & 0x5L) != 0) {
			if (viewModel != null) {

				viewModelForm = viewModel.getForm();
			}

			if (viewModelForm != null) {
				viewModelDotFormIsVerified = viewModelForm.getVerified();
				viewModelDotFormIsAdult = viewModelForm.getAdult();
				viewModelDotFormIsMember = viewModelForm.getMember();
			}
			viewModelFormInverse = !viewModelDotFormIsVerified;
			if ((dirtyFlags & 0x5L) != 0) {
				// Branch bits: 0x40 when not verified, 0x20 otherwise; only 0x40 makes the next
				// step read the member flag.
				if (viewModelFormInverse) {
					dirtyFlags |= 0x40L;
				} else {
					dirtyFlags |= 0x20L;
				}
			}
		}


		if ((dirtyFlags & 0x40L) != 0) {
			viewModelDotFormFalseViewModelDotFormIsVerifiedInverse = !viewModelDotFormIsMember;
		}
		if ((dirtyFlags & 0x5L) != 0) {

			// Yields !verified && !member, without using member when verified is true.
			if (viewModelFormInverse) {

				viewModelDotFormVerified = viewModelDotFormFalseViewModelDotFormIsVerifiedInverse;
			} else {

				viewModelDotFormVerified = false;
			}
			if ((dirtyFlags & 0x5L) != 0) {
				// 0x10 when the combined value is true, 0x8 otherwise; only 0x10 makes the next
				// step read the adult flag.
				if (viewModelDotFormVerified) {
					dirtyFlags |= 0x10L;
				} else {
					dirtyFlags |= 0x8L;
				}
			}
		}


		if ((dirtyFlags & 0x10L) != 0) {
			viewModelDotFormFalseViewModelDotFormIsVerifiedInverseViewModelDotFormIsMemberInverseViewModelDotFormAdult = !viewModelDotFormIsAdult;
		}
		if ((dirtyFlags & 0x5L) != 0) {

			// Result is !verified && !member && !adult. For example, all three false gives true,
			// while verified false with member true stops at the second step and gives false.
			if (viewModelDotFormVerified) {

				viewModelDotFormTrue = viewModelDotFormFalseViewModelDotFormIsVerifiedInverseViewModelDotFormIsMemberInverseViewModelDotFormAdult;
			} else {

				viewModelDotFormTrue = false;
			}
		}
		if ((dirtyFlags & 0x5L) != 0) {

			// The container gets the combined flag while each button gets its own raw flag. A flag
			// that is true therefore passes true to its button and false to the container.
			MyBindingAdapter.goneUnless(this.loginOptionsContainer,
					viewModelDotFormTrue);
			MyBindingAdapter.goneUnless(this.facebookButton,
					viewModelDotFormIsVerified);
			MyBindingAdapter.goneUnless(this.lineButton,
					viewModelDotFormIsMember);
			MyBindingAdapter.goneUnless(this.appleButton,
					viewModelDotFormIsAdult);
		}
		// One-time setup on a full refresh: listeners and theme colors do not depend on the view
		// model.
		if ((dirtyFlags & 0x4L) != 0) {
			this.descriptionText.setTextColor(ThemeBindingHelper.linkColor());
			this.mebLoginButton.setOnClickListener(mebClickListener);
			MyBindingAdapter.setBackgroundColor(this.mebLoginButton, ThemeBindingHelper.linkColor());
			MyBindingAdapter.setRoundRectBorderColor(this.mebLoginButton, ThemeBindingHelper.linkColor());
			this.facebookButton.setOnClickListener(facebookClickListener);
			this.lineButton.setOnClickListener(lineClickListener);
			this.appleButton.setOnClickListener(appleClickListener);
			MyBindingAdapterKt.setEnableThemeFilterBackground(this.inputEditText, true);
		}
	}

}
