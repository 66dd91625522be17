/*
 * Binds a titled dialog fragment, acting as presenter, to a dialog layout with a title, an action
 * button and a close icon. Seven observables on the presenter are registered as local fields 0-6,
 * and a change to any of them sets its bit. Setting the presenter sets 0x80, which every read
 * block also tests, so a new presenter re-reads all seven. executeBindings takes and clears the
 * flags, reads what is dirty, and sets the button's text, visibility and leading drawable, the
 * close icon's visibility, and the title's text, color and trailing drawable. Clicks return
 * through onViewClicked to the presenter's action or close handler.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class DialogBinding extends DialogBaseBinding implements OnClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives the dialog_header view index 4 of the five mapped views; it is the FrameLayout
        // handed to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_header, 4);
    }
    // bits 0-6: presenter observables, bit 7: presenter, bit 8: static bindings
    public long mDirtyFlags = -1;
    public final FrameLayout dialogContainer;
    public final Button mboundView1;
    public final ImageButton mboundView3;
    public final View.OnClickListener confirmClickListener;
    public final View.OnClickListener closeClickListener;

    public DialogBinding(DataBindingComponent bindingComponent, View root) {
        // Maps five views: container 0, button 1, title 2, close icon 3 and header 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * As with every onChange method here, only BR._all sets the field's bit; any other field id
     * returns false.
     */
    public final boolean onChangeTextColor(ObservableInt arg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeTrailingDrawable(ObservableValue<Drawable> arg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Notifies variable id 16, the same literal that setVariable compares, instead of a BR
     * constant.
     */
    public void setPresenter(TitledDialogFragment presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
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
            // 0x100 is in every mask executeBindings tests, so this forces every read and write to
            // run once.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids follow the registration order in executeBindings: header visible, title, text color,
        // leading drawable, button text, close visible, trailing drawable.
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderVisible((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeTitle((ObservableValue<String>) object, fieldId);
            case 2 :
                return onChangeTextColor((ObservableInt) object, fieldId);
            case 3 :
                return onChangeLeadingDrawable((ObservableValue<Drawable>) object, fieldId);
            case 4 :
                return onChangeButtonText((ObservableValue<String>) object, fieldId);
            case 5 :
                return onChangeCloseVisible((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeTrailingDrawable((ObservableValue<Drawable>) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onViewClicked(int sourceId, View callbackArg_0) {
        boolean presenterJavaLangObjectNull = false;
        boolean presenterJavaLangObjectNull1 = false;
        TitledDialogFragment presenter1 = mPresenter;

        // Source 1 is the action button and source 2 the close icon; both pass the clicked view,
        // while a null presenter or any other id does nothing.
        switch (sourceId) {
            case 1: {
                presenterJavaLangObjectNull1 = (presenter1) != (null);
                if (presenterJavaLangObjectNull1) {
                    presenter1.onActionClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                presenterJavaLangObjectNull = (presenter1) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter1.onCloseClick(callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 16 is accepted; any other id returns false.
        if (16 == variableId) {
            setPresenter((TitledDialogFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public final boolean onChangeCloseVisible(ObservableBoolean arg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLeadingDrawable(ObservableValue<Drawable> arg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeButtonText(ObservableValue<String> arg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeHeaderVisible(ObservableBoolean arg, int fieldId) {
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
        // Copying and clearing under one lock keeps any change that arrives during this pass for
        // the next rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TitledDialogFragment presenter = mPresenter;
        ObservableBoolean presenterHeaderVisible = null;
        boolean presenterHeaderVisibleValue = false;
        int buttonVisibility = 0;
        ObservableValue<String> presenterTitle = null;
        String presenterTitleString = null;
        ObservableInt presenterTextColor = null;
        int presenterTextColorValue = 0;
        ObservableValue<Drawable> presenterLeadingDrawable = null;
        Drawable presenterLeadingDrawableValue = null;
        ObservableValue<String> presenterButtonText = null;
        String presenterButtonTextString = null;
        ObservableBoolean presenterCloseIconVisible = null;
        boolean presenterCloseIconVisibleValue = false;
        ObservableValue<Drawable> presenterTrailingDrawable = null;
        Drawable presenterTrailingDrawableValue = null;

        // 0x1ff covers all nine flag bits.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // Each block tests its own bit plus 0x180. Example: if only the text color changes,
            // the flags are 0x4, so only the 0x184 read and the title's setTextColor run. With a
            // null presenter every observable is null: the button is GONE, the title text is null,
            // its color is 0 and both drawables are null.
            if ((dirtyFlags & 0x181L) != 0) {
                if (presenter != null) {
                    presenterHeaderVisible = presenter.getHeaderVisible();
                }
                // Registering on every read points slot 0 at the current presenter's observable.
                updateRegistration(0, presenterHeaderVisible);
                if (presenterHeaderVisible != null) {
                    presenterHeaderVisibleValue = presenterHeaderVisible.get();
                }
                if ((dirtyFlags & 0x181L) != 0) {
                    if (presenterHeaderVisibleValue) {
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // The header observable controls the action button: true shows it, while false or
                // null removes it from the layout.
                buttonVisibility = presenterHeaderVisibleValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x182L) != 0) {
                if (presenter != null) {
                    presenterTitle = presenter.getTitle();
                }
                updateRegistration(1, presenterTitle);
                if (presenterTitle != null) {
                    presenterTitleString = presenterTitle.get();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                if (presenter != null) {
                    presenterTextColor = presenter.getTextColor();
                }
                updateRegistration(2, presenterTextColor);
                if (presenterTextColor != null) {
                    presenterTextColorValue = presenterTextColor.get();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                if (presenter != null) {
                    presenterLeadingDrawable = presenter.getLeadingDrawable();
                }
                updateRegistration(3, presenterLeadingDrawable);
                if (presenterLeadingDrawable != null) {
                    presenterLeadingDrawableValue = presenterLeadingDrawable.get();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                if (presenter != null) {
                    presenterButtonText = presenter.getButtonText();
                }
                updateRegistration(4, presenterButtonText);
                if (presenterButtonText != null) {
                    presenterButtonTextString = presenterButtonText.get();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                if (presenter != null) {
                    presenterCloseIconVisible = presenter.getCloseIconVisible();
                }
                updateRegistration(5, presenterCloseIconVisible);
                if (presenterCloseIconVisible != null) {
                    presenterCloseIconVisibleValue = presenterCloseIconVisible.get();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                if (presenter != null) {
                    presenterTrailingDrawable = presenter.getTrailingDrawable();
                }
                updateRegistration(6, presenterTrailingDrawable);
                if (presenterTrailingDrawable != null) {
                    presenterTrailingDrawableValue = presenterTrailingDrawable.get();
                }
            }
        }

        // Full pass only: both click listeners and the theme link color for the button text; the
        // presenter's text color goes to the title instead.
        if ((dirtyFlags & 0x100L) != 0) {
            this.mboundView1.setOnClickListener(confirmClickListener);
            this.mboundView1.setTextColor(ThemeBindingHelper.linkColor());
            this.mboundView3.setOnClickListener(closeClickListener);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, presenterButtonTextString);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            this.mboundView1.setVisibility(buttonVisibility);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // The leading drawable goes at the button's start; the trailing one goes at the
            // title's end further below.
            TextViewBindingAdapter.setDrawableStart(this.mboundView1, presenterLeadingDrawableValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            MyBindingAdapter.goneUnless(this.mboundView3, presenterCloseIconVisibleValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, presenterTitleString);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            this.titleText.setTextColor(presenterTextColorValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            TextViewBindingAdapter.setDrawableEnd(this.titleText, presenterTrailingDrawableValue);
        }
    }

    public final boolean onChangeTitle(ObservableValue<String> arg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public DialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven observed fields; bindings[4] and bindings[2] become the base class's header
        // container and titleText.
        super(bindingComponent, root, 7
            , (FrameLayout) bindings[4]
            , (TextView) bindings[2]
            );
        this.dialogContainer = (FrameLayout) bindings[0];
        this.dialogContainer.setTag(null);
        this.mboundView1 = (Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (ImageButton) bindings[3];
        this.mboundView3.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Ids 1 and 2 are the source ids that onViewClicked switches on.
        this.confirmClickListener = new OnClickListener(this, 1);
        this.closeClickListener = new OnClickListener(this, 2);
        invalidateAll();
    }
}
