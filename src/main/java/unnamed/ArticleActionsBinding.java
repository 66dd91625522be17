/*
 * Binds a view model's four observable strings to two text views and two round-rect buttons, and
 * sends the buttons' clicks to a presenter. Setters and field-change callbacks only set bits in
 * mDirtyFlags. Later, y() takes and clears those bits and rewrites just the views they cover. Bits
 * 1, 2, 4 and 8 belong to the four observables, 0x10 to the presenter, 0x20 to the view model and
 * 0x40 to a full invalidation from O().
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ArticleActionsBinding extends ArticleActionsBindingBase implements OnClickListener.ClickHandler {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final View.OnClickListener buyClickListener;
    public final LinearLayout container;
    public final View.OnClickListener sampleClickListener;
    /**
     * Starts with every bit set, so N() reports pending work until the first y() clears it; O() in
     * the constructor then narrows it to the full-invalidation bit 0x40.
     */
    public long mDirtyFlags = -1L;
    public final TextView labelText;
    public final TextView subLabelText;
    public final RoundRectButton buyButton;
    public final RoundRectButton sampleButton;

    public ArticleActionsBinding(DataBindingComponent bindingComponent, View view) {
        // The view tree is mapped into five slots, one per bound view, with no included layouts
        // and no views looked up by id, since both tables are null.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    public ArticleActionsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 4);
        container = (LinearLayout) bindings[0];
        container.setTag(null);
        labelText = (TextView) bindings[1];
        labelText.setTag(null);
        subLabelText = (TextView) bindings[2];
        subLabelText.setTag(null);
        buyButton = (RoundRectButton) bindings[3];
        buyButton.setTag(null);
        sampleButton = (RoundRectButton) bindings[4];
        sampleButton.setTag(null);
        setRootTag(view);
        // The ids 1 and 2 come back as viewClickId in onViewClicked, which is how the two buttons'
        // clicks are told apart.
        buyClickListener = new OnClickListener(this, 1);
        sampleClickListener = new OnClickListener(this, 2);
        O();
    }

    public void setViewModel(StampInfoDialogText viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x20 is in every label mask in y(), so a new view model makes all four labels be
            // read and re-registered.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.c0();
    }

    @Override
    public boolean N() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void O() {
        synchronized (this) {
            mDirtyFlags = 64;
        }
        c0();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in y(): 0 for getOkButtonLabel, 1
        // for getDetailText, 2 for getWarningText and 3 for getMoreInfoButtonLabel; each handler
        // sets the matching bit 1, 2, 4 or 8.
        switch (localFieldId) {
            case 0:
                return onChangePriceText((ObservableValue<String>) object, fieldId);
            case 1:
                return onChangeBuyLabel((ObservableValue<String>) object, fieldId);
            case 2:
                return onChangeSubtitle((ObservableValue<String>) object, fieldId);
            case 3:
                return onChangeSampleLabel((ObservableValue<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onViewClicked(int viewClickId, View view) {
        // Id 1 is the buy button's listener and id 2 the sample button's; the presenter is copied
        // to a local so the null check and the call use the same reference, and a click with no
        // presenter does nothing.
        if (viewClickId == 1) {
            StampInfoDialogPresenter presenter = this.presenter;
            StampInfoDialogText viewModel = this.viewModel;
            boolean presenterNotNull = (presenter != null);
            if (presenterNotNull) {
                presenter.onClickMoreInfoButton(viewModel);
            }
        } else if (viewClickId == 2) {
            StampInfoDialogPresenter presenter = this.presenter;
            StampInfoDialogText viewModel = this.viewModel;
            boolean presenterNotNull = (presenter != null);
            if (presenterNotNull) {
                presenter.onClickOkButton(viewModel);
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.presenter:
                setPresenter((StampInfoDialogPresenter) variable);
                break;
            case BR.viewModel:
                setViewModel((StampInfoDialogText) variable);
                break;
            default:
                return false;
        }
        return true;
    }

    public final boolean onChangeBuyLabel(ObservableValue<String> observableField, int fieldId) {
        // Only a whole-object change (BR._all) marks the field dirty; any other fieldId returns
        // false and leaves the view untouched.
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 2 makes y() re-read getDetailText into labelText.
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSampleLabel(ObservableValue<String> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 8 makes y() re-read getMoreInfoButtonLabel into buyButton.
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangePriceText(ObservableValue<String> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 1 makes y() re-read getOkButtonLabel into sampleButton.
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSubtitle(ObservableValue<String> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 4 makes y() re-read getWarningText into subLabelText.
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void y() {
        String labelTextLabelString = null;
        String subLabelTextLabelString = null;
        String buyButtonLabelString = null;
        String sampleButtonLabelString = null;
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change that arrives while the
            // views are being written sets fresh bits for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StampInfoDialogText viewModel = this.viewModel;
        // Only the labels whose dirty bits are set are read and re-registered.
        if ((0x6f & dirtyFlags) != 0) {
            // Each mask is the label's own bit plus 0x20 and 0x40; when only getOkButtonLabel
            // changes, dirtyFlags is 1, so 0x6f & 1 and 0x61 & 1 are nonzero while 0x62, 0x64 and
            // 0x68 miss, and only sampleButton is rewritten.
            if ((dirtyFlags & 0x61) != 0) {
                ObservableValue<String> sampleButtonLabel = (viewModel != null) ? viewModel.getOkButtonLabel() : null;
                // Re-registering keeps slot 0 listening to the current view model's observable;
                // with no view model it registers null and the button text is set to null.
                updateRegistration(0, sampleButtonLabel);
                if (sampleButtonLabel != null) {
                    sampleButtonLabelString = sampleButtonLabel.get();
                }
            }
            if ((dirtyFlags & 0x62) != 0) {
                ObservableValue<String> labelTextLabel = (viewModel != null) ? viewModel.getDetailText() : null;
                updateRegistration(1, labelTextLabel);
                if (labelTextLabel != null) {
                    labelTextLabelString = labelTextLabel.get();
                }
            }
            if ((dirtyFlags & 0x64) != 0) {
                ObservableValue<String> subLabelTextLabel = (viewModel != null) ? viewModel.getWarningText() : null;
                updateRegistration(2, subLabelTextLabel);
                if (subLabelTextLabel != null) {
                    subLabelTextLabelString = subLabelTextLabel.get();
                }
            }
            if ((dirtyFlags & 0x68) != 0) {
                ObservableValue<String> buyButtonLabel = (viewModel != null) ? viewModel.getMoreInfoButtonLabel() : null;
                updateRegistration(3, buyButtonLabel);
                if (buyButtonLabel != null) {
                    buyButtonLabelString = buyButtonLabel.get();
                }
            }
        }
        if ((dirtyFlags & 0x62) != 0) {
            TextViewBindingAdapter.setText(labelText, labelTextLabelString);
        }
        if ((dirtyFlags & 0x64) != 0) {
            TextViewBindingAdapter.setText(subLabelText, subLabelTextLabelString);
        }
        // Listeners and colors depend on no observable, so they are set only on a full
        // invalidation (0x40).
        if ((dirtyFlags & 0x40) != 0) {
            buyButton.setOnClickListener(buyClickListener);
            MyBindingAdapter.setBackgroundColor(buyButton, ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(buyButton, ThemeBindingHelper.linkColor());
            sampleButton.setOnClickListener(sampleClickListener);
            sampleButton.setTextColor(ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(sampleButton, ThemeBindingHelper.linkColor());
        }
        if ((dirtyFlags & 0x68) != 0) {
            TextViewBindingAdapter.setText(buyButton, buyButtonLabelString);
        }
        if ((dirtyFlags & 0x61) != 0) {
            TextViewBindingAdapter.setText(sampleButton, sampleButtonLabelString);
        }
    }

    public void setPresenter(StampInfoDialogPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // 0x10 matches no mask in y(), so setting a presenter rewrites no view; onViewClicked
            // reads the new one on the next click.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.presenter);
        super.c0();
    }
}
