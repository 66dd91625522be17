/*
 * Binds a flexible-price layout to a BookFlexiblePriceViewModel in item and an
 * IFlexiblePricePresenter in presenter. The layout has a confirm button, a custom-price button,
 * three preset price buttons, a description, a price EditText, a title and a price note. Setters
 * and observable callbacks OR bits into mDirtyFlags under the instance lock, and executeBindings
 * takes and clears them and refreshes only views whose masks match. Twelve of item's observables
 * sit in slots 0 to 11 and report back through onFieldChange. Edits in the price box flow back
 * into item through priceInputListener, and presenter is read only when onViewClicked handles a
 * click.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.buybook.IFlexiblePricePresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.ObservableField;
import androidx.databinding.InverseBindingListener;

public class PriceButtonsBinding extends BaseBuyBookBinding implements OnClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // writes the edited price text back into item.priceInput
    public InverseBindingListener priceInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String priceInputValue = TextViewBindingAdapter.getTextString(priceInput);
            BookFlexiblePriceViewModel item_ = item;
            if (item_ != null) {
                ObservableField<String> itemPriceInput = item_.getPriceInput();
                if (itemPriceInput != null) {
                    itemPriceInput.set(priceInputValue);
                }
            }
        }
    };
    /**
     * Bit (0x1 << n) for n from 0 to 11 marks observable slot n; 0x1000 is presenter, 0x2000 item
     * and 0x4000 full invalidation. Bits from 0x8000 up are set only on the local copy inside
     * executeBindings.
     */
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout rootLayout;
    public final TextView titleText;
    public final TextView priceNoteText;
    // OnClickListener
    public final View.OnClickListener confirmClickListener;
    public final View.OnClickListener priceClickListener;
    public final View.OnClickListener priceX3ClickListener;
    public final View.OnClickListener priceX5ClickListener;
    public final View.OnClickListener priceCustomClickListener;

    public PriceButtonsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public PriceButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the observable slot count, matching local field ids 0 to 11. Indexes 0, 7 and 8 of
        // bindings give the root, title and note, and the other seven go to the base class.
        super(bindingComponent, root, 12
                , (RoundRectButton) bindings[9]
                , (TextView) bindings[5]
                , (TextView) bindings[1]
                , (EditText) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );
        // The binding tags are cleared once the views are found, so the markers don't linger on
        // them.
        this.confirmButton.setTag(null);
        this.customButton.setTag(null);
        this.descriptionText.setTag(null);
        this.priceInput.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[7];
        this.titleText.setTag(null);
        this.priceNoteText = (TextView) bindings[8];
        this.priceNoteText.setTag(null);
        this.priceButton1.setTag(null);
        this.priceButton3.setTag(null);
        this.priceButton5.setTag(null);
        setRootTag(root);
        // listeners
        confirmClickListener = new OnClickListener(this, 5);
        priceClickListener = new OnClickListener(this, 1);
        priceX3ClickListener = new OnClickListener(this, 2);
        priceX5ClickListener = new OnClickListener(this, 3);
        priceCustomClickListener = new OnClickListener(this, 4);
        // This runs last so that executeBindings sees the listener fields assigned above.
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
            // The bits are replaced with 0x4000, which is part of every mask in executeBindings.
            // This one bit recomputes every value and also installs the listeners, colors and text
            // watcher that only the 0x4000 block sets.
            mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this binding does not hold that variable.
        if (BR.presenter == variableId) {
            setPresenter((IFlexiblePricePresenter) variable);
        } else if (BR.item == variableId) {
            setItem((BookFlexiblePriceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(IFlexiblePricePresenter Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            // 0x1000 appears in no mask of executeBindings (0x6fff leaves it out), so a new
            // presenter triggers a pass that changes no view. The presenter only matters when a
            // click arrives.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setItem(BookFlexiblePriceViewModel Item) {
        this.item = Item;
        synchronized (this) {
            // 0x2000 is in every per-value mask (0x6000 and 0x6001 through 0x6800). A new item
            // therefore re-reads all its observables and moves each registration onto the new
            // item's objects. It also refreshes every bound view except the one-time listener
            // setup.
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateRegistration calls in executeBindings: 0 option5Color, 1
        // and 2 both customEnabled, 3 customColor, 4 priceInput, 5 option1Color, 6 customDrawable,
        // 7 option3Drawable, 8 option5Drawable, 9 option3Color, 10 priceValid, 11 option1Drawable.
        switch (localFieldId) {
            case 0:
                return onChangeItemState((ObservableInt) object, fieldId);
            case 1:
                return onChangeItemVisible((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeItemEnabled((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeTextColor((ObservableInt) object, fieldId);
            case 4:
                return onChangePriceText((ObservableField<String>) object, fieldId);
            case 5:
                return onChangePriceColor((ObservableInt) object, fieldId);
            case 6:
                return onChangeDrawableOne((ObservableField<Drawable>) object, fieldId);
            case 7:
                return onChangeDrawableTwo((ObservableField<Drawable>) object, fieldId);
            case 8:
                return onChangeDrawableThree((ObservableField<Drawable>) object, fieldId);
            case 9:
                return onChangeVisibility((ObservableInt) object, fieldId);
            case 10:
                return onChangeItemSelected((ObservableBoolean) object, fieldId);
            case 11:
                return onChangeFooterDrawable((ObservableField<Drawable>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeItemState(ObservableInt Item, int fieldId) {
        // Only BR._all, the id sent when the whole observable value changes, sets the bit, and the
        // true result lets the base class schedule a rebind. The other eleven handlers follow the
        // same pattern, each with its own bit.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeItemVisible(ObservableBoolean Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeItemEnabled(ObservableBoolean Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeTextColor(ObservableInt Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangePriceText(ObservableField<String> Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangePriceColor(ObservableInt Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeDrawableOne(ObservableField<Drawable> Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeDrawableTwo(ObservableField<Drawable> Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeDrawableThree(ObservableField<Drawable> Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeVisibility(ObservableInt Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeItemSelected(ObservableBoolean Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeFooterDrawable(ObservableField<Drawable> Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onViewClicked(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        BookFlexiblePriceViewModel item_ = item;
        IFlexiblePricePresenter presenter_ = presenter;
        switch (sourceId) {
            // Confirm needs both presenter and item because it passes item.getBook(). The other
            // four cases pass item as it is, possibly null, together with the priceInput EditText.
            case 5: {
                if (presenter_ != null && item_ != null) {
                    presenter_.onClickConfirmFlexiblePrice(item_.getBook());
                }
                break;
            }
            case 4: {
                if (presenter_ != null) {
                    presenter_.onClickButtonPriceCustom(item_, priceInput);
                }
                break;
            }
            case 3: {
                if (presenter_ != null) {
                    presenter_.onClickButtonPriceX5(item_, priceInput);
                }
                break;
            }
            case 2: {
                if (presenter_ != null) {
                    presenter_.onClickButtonPriceX3(item_, priceInput);
                }
                break;
            }
            case 1: {
                if (presenter_ != null) {
                    presenter_.onClickButtonPrice(item_, priceInput);
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under the setters' lock means a change arriving mid-pass causes
        // another pass instead of being dropped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        BookFlexiblePriceViewModel item_ = item;
        boolean priceValid;
        String option3Label;
        String description;
        Drawable option5Drawable;
        Drawable option3Drawable;
        String priceInputText;
        Drawable customDrawable;
        int customColor;
        String option5Label;
        int option5Color;
        Drawable option1Drawable;
        int option3Color;
        float confirmAlpha;
        boolean customEnabled;
        boolean priceInputVisible;
        String option1Label;
        ObservableBoolean customEnabledObservable;
        int option1Color;
        // 0x6fff matches any bit except presenter's 0x1000, so a presenter-only pass skips this
        // phase and leaves every value at its default. Example: typing in the box gives 0x10,
        // which matches only the 0x6010 tests. Only the priceInput text is re-read and re-applied.
        if ((dirtyFlags & 0x6fffL) != 0L) {
            if ((dirtyFlags & 0x6001L) != 0L) {
                ObservableInt colorObservable;
                if (item_ != null) {
                    colorObservable = item_.getOption5Color();
                } else {
                    colorObservable = null;
                }
                // updateRegistration moves slot 0's listener onto this observable, or drops it
                // when item is null, so later option5Color changes come back as onFieldChange(0,
                // ...).
                updateRegistration(0, colorObservable);
                if (colorObservable != null) {
                    option5Color = colorObservable.get();
                } else {
                    option5Color = 0;
                }
            } else {
                option5Color = 0;
            }
            // Slots 1 and 2 both register item's getCustomEnabled observable, so a change sets 0x2
            // and 0x4 together. Slot 1's value feeds the note logic; slot 2's drives the price box
            // and title visibility.
            if ((dirtyFlags & 0x6002L) != 0L) {
                if (item_ != null) {
                    customEnabledObservable = item_.getCustomEnabled();
                } else {
                    customEnabledObservable = null;
                }
                updateRegistration(1, customEnabledObservable);
                if (customEnabledObservable != null) {
                    customEnabled = customEnabledObservable.get();
                } else {
                    customEnabled = false;
                }
            } else {
                customEnabledObservable = null;
                customEnabled = false;
            }
            // Labels and description come from plain getters, not observables, so they are re-read
            // only when item changes or on full invalidation (0x6000).
            if ((dirtyFlags & 0x6000L) != 0L && item_ != null) {
                option5Label = item_.getOption5Label();
                option3Label = item_.getOption3Label();
                option1Label = item_.getOption1Label();
                description = item_.getDescription();
            } else {
                option5Label = null;
                option3Label = null;
                option1Label = null;
                description = null;
            }
            if ((dirtyFlags & 0x6004L) != 0L) {
                ObservableBoolean inputVisibleObservable;
                if (item_ != null) {
                    inputVisibleObservable = item_.getCustomEnabled();
                } else {
                    inputVisibleObservable = null;
                }
                updateRegistration(2, inputVisibleObservable);
                if (inputVisibleObservable != null) {
                    priceInputVisible = inputVisibleObservable.get();
                } else {
                    priceInputVisible = false;
                }
            } else {
                priceInputVisible = false;
            }
            if ((dirtyFlags & 0x6008L) != 0L) {
                ObservableInt colorObservable;
                if (item_ != null) {
                    colorObservable = item_.getCustomColor();
                } else {
                    colorObservable = null;
                }
                updateRegistration(3, colorObservable);
                if (colorObservable != null) {
                    customColor = colorObservable.get();
                } else {
                    customColor = 0;
                }
            } else {
                customColor = 0;
            }
            if ((dirtyFlags & 0x6010L) != 0L) {
                ObservableField<String> itemPriceInput;
                if (item_ != null) {
                    itemPriceInput = item_.getPriceInput();
                } else {
                    itemPriceInput = null;
                }
                updateRegistration(4, itemPriceInput);
                if (itemPriceInput != null) {
                    priceInputText = itemPriceInput.get();
                } else {
                    priceInputText = null;
                }
            } else {
                priceInputText = null;
            }
            if ((dirtyFlags & 0x6020L) != 0L) {
                ObservableInt colorObservable;
                if (item_ != null) {
                    colorObservable = item_.getOption1Color();
                } else {
                    colorObservable = null;
                }
                updateRegistration(5, colorObservable);
                if (colorObservable != null) {
                    option1Color = colorObservable.get();
                } else {
                    option1Color = 0;
                }
            } else {
                option1Color = 0;
            }
            if ((dirtyFlags & 0x6040L) != 0L) {
                ObservableField<Drawable> drawableObservable;
                if (item_ != null) {
                    drawableObservable = item_.getCustomDrawable();
                } else {
                    drawableObservable = null;
                }
                updateRegistration(6, drawableObservable);
                if (drawableObservable != null) {
                    customDrawable = drawableObservable.get();
                } else {
                    customDrawable = null;
                }
            } else {
                customDrawable = null;
            }
            if ((dirtyFlags & 0x6080L) != 0L) {
                ObservableField<Drawable> drawableObservable;
                if (item_ != null) {
                    drawableObservable = item_.getOption3Drawable();
                } else {
                    drawableObservable = null;
                }
                updateRegistration(7, drawableObservable);
                if (drawableObservable != null) {
                    option3Drawable = drawableObservable.get();
                } else {
                    option3Drawable = null;
                }
            } else {
                option3Drawable = null;
            }
            if ((dirtyFlags & 0x6100L) != 0L) {
                ObservableField<Drawable> drawableObservable;
                if (item_ != null) {
                    drawableObservable = item_.getOption5Drawable();
                } else {
                    drawableObservable = null;
                }
                updateRegistration(8, drawableObservable);
                if (drawableObservable != null) {
                    option5Drawable = drawableObservable.get();
                } else {
                    option5Drawable = null;
                }
            } else {
                option5Drawable = null;
            }
            if ((dirtyFlags & 0x6200L) != 0L) {
                ObservableInt colorObservable;
                if (item_ != null) {
                    colorObservable = item_.getOption3Color();
                } else {
                    colorObservable = null;
                }
                updateRegistration(9, colorObservable);
                if (colorObservable != null) {
                    option3Color = colorObservable.get();
                } else {
                    option3Color = 0;
                }
            } else {
                option3Color = 0;
            }
            // The 0x2 bit is included so that a customEnabled change also recomputes priceValid
            // and, through it, the note's visibility.
            long priceValidFlags = dirtyFlags & 0x6402L;
            if (priceValidFlags != 0L) {
                ObservableBoolean priceValidObservable;
                if (item_ != null) {
                    priceValidObservable = item_.getPriceValid();
                } else {
                    priceValidObservable = null;
                }
                updateRegistration(10, priceValidObservable);
                if (priceValidObservable != null) {
                    priceValid = priceValidObservable.get();
                } else {
                    priceValid = false;
                }
                // An invalid price sets local bit 0x8000, which the block after this phase tests
                // to re-read customEnabled for the note.
                if (priceValidFlags != 0L) {
                    if (priceValid) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x6400L) != 0L) {
                    dirtyFlags |= priceValid ? 0x40000L : 0x20000L;
                }
                // Alpha is computed only when priceValid or everything changed (0x6400): 1.0 when
                // valid, 0.3 when not. The 0.0 defaults never reach the button, because the
                // confirm block checks the same mask.
                if ((dirtyFlags & 0x6400L) != 0L) {
                    confirmAlpha = priceValid ? 1.0F : 0.3F;
                } else {
                    confirmAlpha = 0.0F;
                }
            } else {
                priceValid = false;
                confirmAlpha = 0.0F;
            }
            if ((dirtyFlags & 0x6800L) != 0L) {
                ObservableField<Drawable> drawableObservable;
                if (item_ != null) {
                    drawableObservable = item_.getOption1Drawable();
                } else {
                    drawableObservable = null;
                }
                updateRegistration(11, drawableObservable);
                if (drawableObservable != null) {
                    option1Drawable = drawableObservable.get();
                } else {
                    option1Drawable = null;
                }
            } else {
                option1Drawable = null;
            }
        } else {
            priceValid = false;
            confirmAlpha = 0.0F;
            option1Color = 0;
            option1Drawable = null;
            option3Label = null;
            option1Label = null;
            option5Label = null;
            customDrawable = null;
            priceInputVisible = false;
            customColor = 0;
            priceInputText = null;
            description = null;
            customEnabledObservable = null;
            customEnabled = false;
            option5Color = 0;
            option5Drawable = null;
            option3Color = 0;
            option3Drawable = null;
        }
        boolean noteHidden;
        boolean customDisabled;
        // This runs only on passes where priceValid was read as false. It fetches item's
        // customEnabled observable again and re-registers slot 1, so customDisabled negates the
        // current value. A null item leaves customEnabled false and customDisabled true.
        if ((dirtyFlags & 0x8000L) != 0L) {
            if (item_ != null) {
                customEnabledObservable = item_.getCustomEnabled();
            }
            noteHidden = true;
            updateRegistration(1, customEnabledObservable);
            if (customEnabledObservable != null) {
                customEnabled = customEnabledObservable.get();
            }
            customDisabled = !customEnabled;
        } else {
            noteHidden = true;
            customDisabled = false;
        }
        // the note is hidden while the price is valid or the custom price is disabled
        long noteFlags = dirtyFlags & 0x6402L;
        int noteVisibility;
        // Worked cases: an invalid price with custom enabled gives customDisabled false, so
        // noteHidden becomes false and the note is VISIBLE. A valid price keeps noteHidden true,
        // and an invalid price with custom disabled gives INVISIBLE.
        if (noteFlags != 0L) {
            if (!priceValid) {
                noteHidden = customDisabled;
            }
            if (noteFlags != 0L) {
                dirtyFlags |= noteHidden ? 0x100000L : 0x80000L;
            }
            noteVisibility = noteHidden ? View.INVISIBLE : View.VISIBLE;
        } else {
            // This default never reaches the view, since the note's setVisibility below checks the
            // same 0x6402 mask.
            noteVisibility = 0;
        }
        if ((dirtyFlags & 0x6400L) != 0L) {
            this.confirmButton.setEnabled(priceValid);
            // View.setAlpha exists only from API 11, so older builds keep the enabled state but
            // skip the fade.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.confirmButton.setAlpha(confirmAlpha);
            }
        }
        // One-time setup on full invalidation only: click listeners, the theme link color for the
        // confirm button's fill and border, and the priceInput background filter. It also adds the
        // text watcher whose last argument, priceInputListener, is called on each text change.
        if ((dirtyFlags & 0x4000L) != 0L) {
            this.confirmButton.setOnClickListener(confirmClickListener);
            MyBindingAdapter.setBackgroundColor(this.confirmButton, ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(this.confirmButton, ThemeBindingHelper.linkColor());
            this.customButton.setOnClickListener(priceCustomClickListener);
            MyBindingAdapterKt.setEnableThemeFilterBackground(this.priceInput, true);
            TextViewBindingAdapter.setTextWatcher(this.priceInput, null, null, null, priceInputListener);
            this.priceButton1.setOnClickListener(priceClickListener);
            this.priceButton3.setOnClickListener(priceX3ClickListener);
            this.priceButton5.setOnClickListener(priceX5ClickListener);
        }
        if ((dirtyFlags & 0x6040L) != 0L) {
            ViewBindingAdapter.setBackground(this.customButton, customDrawable);
        }
        if ((dirtyFlags & 0x6008L) != 0L) {
            this.customButton.setTextColor(customColor);
        }
        if ((dirtyFlags & 0x6000L) != 0L) {
            TextViewBindingAdapter.setText(this.descriptionText, description);
            TextViewBindingAdapter.setText(this.priceButton1, option1Label);
            TextViewBindingAdapter.setText(this.priceButton3, option3Label);
            TextViewBindingAdapter.setText(this.priceButton5, option5Label);
        }
        if ((dirtyFlags & 0x6010L) != 0L) {
            TextViewBindingAdapter.setText(this.priceInput, priceInputText);
        }
        if ((dirtyFlags & 0x6004L) != 0L) {
            // The title follows the price box, since both use slot 2's customEnabled value.
            MyBindingAdapter.goneUnless(this.priceInput, priceInputVisible);
            MyBindingAdapter.goneUnless(this.titleText, priceInputVisible);
        }
        if ((dirtyFlags & 0x6402L) != 0L) {
            // Order matters: when customEnabled also changed (0x6002), the goneUnless call just
            // below runs second and has the last word on the note's visibility.
            this.priceNoteText.setVisibility(noteVisibility);
        }
        if ((dirtyFlags & 0x6002L) != 0L) {
            MyBindingAdapter.goneUnless(this.priceNoteText, customEnabled);
        }
        // Preset button 1 pairs slot 11 (background) with slot 5 (text color); button 3 pairs
        // slots 7 and 9; button 5 pairs slots 8 and 0.
        if ((dirtyFlags & 0x6800L) != 0L) {
            ViewBindingAdapter.setBackground(this.priceButton1, option1Drawable);
        }
        if ((dirtyFlags & 0x6020L) != 0L) {
            this.priceButton1.setTextColor(option1Color);
        }
        if ((dirtyFlags & 0x6080L) != 0L) {
            ViewBindingAdapter.setBackground(this.priceButton3, option3Drawable);
        }
        if ((dirtyFlags & 0x6200L) != 0L) {
            this.priceButton3.setTextColor(option3Color);
        }
        if ((dirtyFlags & 0x6100L) != 0L) {
            ViewBindingAdapter.setBackground(this.priceButton5, option5Drawable);
        }
        if ((dirtyFlags & 0x6001L) != 0L) {
            this.priceButton5.setTextColor(option5Color);
        }
    }
}
