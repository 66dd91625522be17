/*
 * Binds the book detail root layout to a BookDetailViewModel and a presenter, and forwards book
 * item state into two included child bindings. Setters and observable callbacks only OR bits into
 * mDirtyFlags under the object lock and request a rebind. executeBindings later snapshots and
 * clears those flags, reads and re-registers only the observables whose masks are dirty, writes
 * the matching views, and then runs both child bindings. Clicks on the close and buy buttons
 * arrive in onViewClicked, which calls the presenter held at click time. The constructor calls
 * invalidateAll last, because that call reaches the child bindings and needs them assigned.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Dirty bits: 0x1..0x800 and 0x2000 track observables by registration slot, 0x1000 the view model,
 * 0x4000 the presenter, and 0x8000 requests a full rebind. Every view mask includes 0x9000, so a
 * view model change or full rebind refreshes everything.
 */
public class FragmentBookDetailRootLayoutBindingImpl extends FragmentBookDetailRootLayoutBinding implements OnClickListener.ClickHandler {
    /**
     * 14 bindings: indices 0-8 are own tagged views, 9-10 included layouts, and 11-13 id-only
     * views.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(14);
    /**
     * Maps the view ids of untagged views to binding indices 11-13, so mapBindings can still place
     * them in the bindings array.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        // The included retry layout sits inside view 2 (retryContainer) and its binding lands at
        // bindings[9]. The buy/sample layout sits inside view 7 and lands at bindings[10].
        sIncludes.setIncludes(2, new String[]{"bookdetail_tap_to_retry"}, new int[]{9},
                new int[]{com.belroto.meb.R.layout.bookdetail_tap_to_retry});
        sIncludes.setIncludes(7, new String[]{"bookdetail_buy_and_sample"}, new int[]{10},
                new int[]{com.belroto.meb.R.layout.bookdetail_buy_and_sample});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.belroto.meb.R.id.recyclerview, 11);
        sViewsWithIds.put(com.belroto.meb.R.id.mockLeft, 12);
        sViewsWithIds.put(com.belroto.meb.R.id.mockRight, 13);
    }

    /**
     * The constructor's closing invalidateAll call replaces this value with 0x8000 before any pass
     * runs. Every read and write of this field takes the lock on this.
     */
    public long mDirtyFlags = -1L;
    /**
     * Both listeners are built once in the constructor and attached only when bit 0x8000 is set.
     */
    public final View.OnClickListener moreClickListener;
    public final View.OnClickListener closeClickListener;
    public final ImageView closeButton;
    public final ProgressBar loadingBar;
    public final FrameLayout retryContainer;
    public final TextView messageText;
    public final RelativeLayout contentLayout;
    public final TextView titleLabel;
    public final LinearLayout mockContainer;
    /**
     * Both child bindings get the presenter and book values from executeBindings, and they are
     * reached by hasPendingBindings and invalidateAll.
     */
    public final BookDetailBinding buyAndSampleBinding;
    public final BookdetailTapToRetryBinding tapToRetryBinding;

    /**
     * mapBindings walks the view tree into a 14-entry array. Tagged views fill indices 0-8, the
     * include entries fill 9-10 and the id-only views fill 11-13.
     */
    public FragmentBookDetailRootLayoutBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared in one locked step. A change that arrives during this
        // pass sets bits for the next pass rather than being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // The variables are read once into locals, so a setter called mid-pass cannot mix an old
        // and a new view model in the same pass.
        IBookDetailPresenter presenter = this.presenter;
        BookDetailViewModel viewModel = this.viewModel;
        // 0xc000 is the presenter bit plus full rebind. The presenter is pushed into both child
        // bindings only then.
        long presenterCondition = dirtyFlags & 0xc000L;
        // Each default is kept when its observable, the view model or the book item is null. That
        // default is then written to the view, because the write masks below match the read masks.
        boolean messageVisible = false;
        boolean showContent = false;
        boolean mockVisible = false;
        String messageValue = null;
        boolean retryVisible = false;
        boolean bookLoading = false;
        boolean bookEmpty = false;
        String bookSubtitle = null;
        boolean bookSampleEnabled = false;
        boolean bookRetryVisible = false;
        boolean loadingVisible = false;
        String titleText = null;
        // Only the observables whose dirty bits are set are read and re-registered.
        if ((dirtyFlags & 0xbfffL) != 0) {
            // For example, a change in slot 1 sets 0x2. Then 0x2 & 0xbfff is nonzero and 0x2 &
            // 0x9002 is nonzero, so only messageVisible is re-read here, and only the goneUnless
            // call on messageText runs below.
            if ((dirtyFlags & 0x9002L) != 0) {
                ObservableBoolean messageVisibleField = (viewModel != null) ? viewModel.isMessageVisible() : null;
                updateRegistration(1, messageVisibleField);
                if (messageVisibleField != null) {
                    messageVisible = messageVisibleField.get();
                }
            }
            if ((dirtyFlags & 0x9004L) != 0) {
                ObservableBoolean showContentField = (viewModel != null) ? viewModel.isContentVisible() : null;
                updateRegistration(2, showContentField);
                if (showContentField != null) {
                    showContent = showContentField.get();
                }
            }
            if ((dirtyFlags & 0x9010L) != 0) {
                ObservableBoolean mockVisibleField = (viewModel != null) ? viewModel.isMockVisible() : null;
                updateRegistration(4, mockVisibleField);
                if (mockVisibleField != null) {
                    mockVisible = mockVisibleField.get();
                }
            }
            if ((dirtyFlags & 0x9020L) != 0) {
                ObservableValue<String> messageField = (viewModel != null) ? viewModel.getMessage() : null;
                updateRegistration(5, messageField);
                if (messageField != null) {
                    messageValue = messageField.get();
                }
            }
            if ((dirtyFlags & 0x9080L) != 0) {
                ObservableBoolean retryVisibleField = (viewModel != null) ? viewModel.isRetryVisible() : null;
                updateRegistration(7, retryVisibleField);
                if (retryVisibleField != null) {
                    retryVisible = retryVisibleField.get();
                }
            }
            // 0xb549 is the union of the book item mask and all nested book masks below. Any of
            // them forces the book item to be re-read before its fields are.
            if ((dirtyFlags & 0xb549L) != 0) {
                // A change in a nested slot alone, for example slot 13 with bit 0x2000, still
                // passes 0xb549. So slot 8 is re-read and re-registered here to obtain bookItem,
                // and then only the 0xb100 branch reads its field.
                ObservableValue<BuyableBookItem> bookItemField = (viewModel != null) ? viewModel.getBookItem() : null;
                updateRegistration(8, bookItemField);
                BuyableBookItem bookItem = (bookItemField != null) ? bookItemField.get() : null;
                // When the book item is null, every nested slot is re-registered with null and its
                // value falls back to false or null.
                if ((dirtyFlags & 0x9101L) != 0) {
                    // A change in the book item itself sets 0x100, which every nested mask below
                    // contains. So all five nested fields are re-read and then pushed into
                    // buyAndSampleBinding.
                    ObservableBoolean bookLoadingField = (bookItem != null) ? bookItem.isLoading() : null;
                    updateRegistration(0, bookLoadingField);
                    if (bookLoadingField != null) {
                        bookLoading = bookLoadingField.get();
                    }
                }
                if ((dirtyFlags & 0x9108L) != 0) {
                    ObservableBoolean bookEmptyField = (bookItem != null) ? bookItem.isEmpty() : null;
                    updateRegistration(3, bookEmptyField);
                    if (bookEmptyField != null) {
                        bookEmpty = bookEmptyField.get();
                    }
                }
                if ((dirtyFlags & 0x9140L) != 0) {
                    ObservableValue<String> bookSubtitleField = (bookItem != null) ? bookItem.getSubtitle() : null;
                    updateRegistration(6, bookSubtitleField);
                    if (bookSubtitleField != null) {
                        bookSubtitle = bookSubtitleField.get();
                    }
                }
                if ((dirtyFlags & 0x9500L) != 0) {
                    ObservableBoolean bookSampleEnabledField = (bookItem != null) ? bookItem.isSampleEnabled() : null;
                    updateRegistration(10, bookSampleEnabledField);
                    if (bookSampleEnabledField != null) {
                        bookSampleEnabled = bookSampleEnabledField.get();
                    }
                }
                // Mask 0xb100 includes 0x2000 (slot 13). Bit 0x8000 is already in the 0x9000 part,
                // so this adds no full-rebind coverage of its own.
                if ((dirtyFlags & 0xb100L) != 0) {
                    ObservableBoolean bookRetryVisibleField = (bookItem != null) ? bookItem.isRetryVisible() : null;
                    updateRegistration(13, bookRetryVisibleField);
                    if (bookRetryVisibleField != null) {
                        bookRetryVisible = bookRetryVisibleField.get();
                    }
                }
            }
            if ((dirtyFlags & 0x9200L) != 0) {
                ObservableBoolean loadingVisibleField = (viewModel != null) ? viewModel.isProgressVisible() : null;
                updateRegistration(9, loadingVisibleField);
                if (loadingVisibleField != null) {
                    loadingVisible = loadingVisibleField.get();
                }
            }
            if ((dirtyFlags & 0x9800L) != 0) {
                ObservableValue<String> titleField = (viewModel != null) ? viewModel.getTitle() : null;
                updateRegistration(11, titleField);
                if (titleField != null) {
                    titleText = titleField.get();
                }
            }
        }
        // The write masks below equal the read masks above, so each view only receives a value
        // that was read in this same pass.
        if ((dirtyFlags & 0x9200L) != 0) {
            MyBindingAdapter.goneUnless(loadingBar, loadingVisible);
        }
        // Only invalidateAll sets 0x8000, so setting a new view model refreshes the values but
        // does not re-attach the listeners or reapply the theme filters.
        if ((dirtyFlags & 0x8000L) != 0) {
            MyBindingAdapterKt.setEnableThemeFilter(loadingBar, true);
            closeButton.setOnClickListener(closeClickListener);
            buyButton.setOnClickListener(moreClickListener);
            MyBindingAdapterKt.setEnableThemeFilter(buyButton, true);
        }
        if ((dirtyFlags & 0x9080L) != 0) {
            MyBindingAdapter.goneUnless(retryContainer, retryVisible);
        }
        // A view model change alone (0x1000) does not re-push the presenter, because 0xc000 does
        // not contain that bit.
        if (presenterCondition != 0) {
            tapToRetryBinding.setPresenter(presenter);
            buyAndSampleBinding.setPresenter(presenter);
        }
        if ((dirtyFlags & 0x9020L) != 0) {
            TextViewBindingAdapter.setText(messageText, messageValue);
        }
        if ((dirtyFlags & 0x9002L) != 0) {
            MyBindingAdapter.goneUnless(messageText, messageVisible);
        }
        if ((dirtyFlags & 0x9004L) != 0) {
            MyBindingAdapter.goneUnlessWithFade(contentLayout, showContent);
        }
        if ((dirtyFlags & 0x9800L) != 0) {
            TextViewBindingAdapter.setText(titleLabel, titleText);
        }
        if ((dirtyFlags & 0x9010L) != 0) {
            MyBindingAdapter.goneUnlessWithFade(mockContainer, mockVisible);
        }
        if ((dirtyFlags & 0x9140L) != 0) {
            buyAndSampleBinding.setTitle(bookSubtitle);
        }
        // The bit 0x2000 (slot 13), a book item change (0x100), or the 0x9000 bits trigger this
        // call.
        if ((dirtyFlags & 0xb100L) != 0) {
            buyAndSampleBinding.setVisible(bookRetryVisible);
        }
        if ((dirtyFlags & 0x9101L) != 0) {
            buyAndSampleBinding.setLoading(bookLoading);
        }
        if ((dirtyFlags & 0x9108L) != 0) {
            // setFavorite receives the negation of isEmpty. So when the book item or its isEmpty
            // field is null, bookEmpty stays false and setFavorite(true) is passed.
            buyAndSampleBinding.setFavorite(!bookEmpty);
        }
        if ((dirtyFlags & 0x9500L) != 0) {
            buyAndSampleBinding.setDownloaded(bookSampleEnabled);
        }
        // Child bindings run after their inputs are set above, so they apply this pass's values
        // right away.
        ViewDataBinding.executeBindingsOn(tapToRetryBinding);
        ViewDataBinding.executeBindingsOn(buyAndSampleBinding);
    }

    /**
     * A true result tells ViewDataBinding that the change was taken, and it then schedules a
     * rebind. Any slot outside 0-13 falls through and returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers are registration slots from executeBindings(). The handler names do not match the
        // observables in those slots (slot 1 is messageVisible, for example). Only the bit each
        // one sets matters.
        switch (localFieldId) {
            case 0:
                return onChangeIsLoading((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeIsFree((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeIsFavorite((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeIsEmpty((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeIsError((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeTitleText((ObservableValue<String>) object, fieldId);
            case 6:
                return onChangeSubtitle((ObservableValue<String>) object, fieldId);
            case 7:
                return onChangeIsPurchased((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeBooks((ObservableValue<BuyableBookItem>) object, fieldId);
            case 9:
                return onChangeIsBuyEnabled((ObservableBoolean) object, fieldId);
            case 10:
                return onChangeIsSampleEnabled((ObservableBoolean) object, fieldId);
            case 11:
                return onChangeMessage((ObservableValue<String>) object, fieldId);
            case 12:
                return onChangeViewModel((BookDetailViewModel) object, fieldId);
            case 13:
                return onChangeRetryVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * The presenter is read when the click happens, not when the binding runs. So a presenter set
     * after the last rebind still receives the click.
     */
    @Override
    public final void onViewClicked(int viewClickId, View view) {
        // switchCheck only mirrors the null check. Without a presenter, a click does nothing.
        int switchCheck = 0;
        switch (viewClickId) {
            case 1:
                IBookDetailPresenter presenter = this.presenter;
                boolean presenterNotNull = (presenter != null);
                switchCheck = presenterNotNull ? 1 : 0;
                if (switchCheck == 1) {
                    presenter.onClickCloseButton();
                }
                break;
            case 2:
                presenter = this.presenter;
                presenterNotNull = (presenter != null);
                switchCheck = presenterNotNull ? 1 : 0;
                if (switchCheck == 1) {
                    presenter.onClickMore();
                }
                break;
        }
    }

    /**
     * A false return tells the caller that this layout does not use that variable id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.presenter:
                setPresenter((IBookDetailPresenter) variable);
                break;
            case BR.viewModel:
                setViewModel((BookDetailViewModel) variable);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Reports pending work if this binding or either included binding is dirty.
     */
    @Override
    public boolean hasPendingBindings() {
        // The child bindings are queried after this binding's lock is released.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (tapToRetryBinding.hasPendingBindings()) {
            return true;
        }
        if (buyAndSampleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32768 is 0x8000, the full-rebind bit. The included bindings are reset too, so the
            // entire tree is rebuilt.
            mDirtyFlags = 32768;
        }
        // Both children are invalidated before requestRebind, so the next pass, which runs
        // executeBindingsOn on each child, finds both children fully dirty too.
        tapToRetryBinding.invalidateAll();
        buyAndSampleBinding.invalidateAll();
        requestRebind();
    }

    /**
     * ObservableBoolean and ObservableField report set() with BR._all, which is the only id that
     * sets a bit here. Slot 0 holds bookItem.isLoading, and its bit 0x1 leads to
     * buyAndSampleBinding.setLoading.
     */
    public final boolean onChangeIsLoading(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 holds messageVisible, and its bit 0x2 reapplies goneUnless on messageText.
     */
    public final boolean onChangeIsFree(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 holds isContentVisible, and its bit 0x4 reapplies goneUnlessWithFade on
     * contentLayout.
     */
    public final boolean onChangeIsFavorite(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 holds bookItem.isEmpty, and its bit 0x8 leads to setFavorite with the negated value.
     */
    public final boolean onChangeIsEmpty(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 holds isMockVisible, and its bit 0x10 reapplies goneUnlessWithFade on mockContainer.
     */
    public final boolean onChangeIsError(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 holds the view model's message, and its bit 0x20 resets the text of messageText.
     */
    public final boolean onChangeTitleText(ObservableValue<String> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 holds bookItem.getSubtitle, and its bit 0x40 leads to buyAndSampleBinding.setTitle.
     */
    public final boolean onChangeSubtitle(ObservableValue<String> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7 holds the view model's isRetryVisible, and its bit 0x80 reapplies goneUnless on
     * retryContainer.
     */
    public final boolean onChangeIsPurchased(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8 holds the book item itself. Its bit 0x100 re-reads all five nested book fields, as
     * traced in executeBindings.
     */
    public final boolean onChangeBooks(ObservableValue<BuyableBookItem> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9 holds isProgressVisible, and its bit 0x200 reapplies goneUnless on loadingBar.
     */
    public final boolean onChangeIsBuyEnabled(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 10 holds bookItem.isSampleEnabled, and its bit 0x400 leads to
     * buyAndSampleBinding.setDownloaded.
     */
    public final boolean onChangeIsSampleEnabled(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 11 holds the view model's title, and its bit 0x800 resets the text of titleLabel.
     */
    public final boolean onChangeMessage(ObservableValue<String> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4000 is outside 0xbfff, so a presenter change alone re-reads no observable. It only
     * pushes the presenter into both child bindings.
     */
    @Override
    public void setPresenter(IBookDetailPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setViewModel(BookDetailViewModel viewModel) {
        // Registering the view model as slot 12 lets its own whole-object change
        // (onChangeViewModel) set the same 0x1000 bit.
        updateRegistration(12, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Every read and write mask contains 0x1000. So the next pass re-reads and
            // re-registers slots 0-11 and 13 from the new view model, or registers null in each of
            // them if the view model is null.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * This handler sets the same bit as setViewModel, so a whole-object change on the view model
     * refreshes every view just as a new view model would.
     */
    public final boolean onChangeViewModel(BookDetailViewModel viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 13 holds bookItem.isRetryVisible, and its bit 0x2000 leads to
     * buyAndSampleBinding.setVisible.
     */
    public final boolean onChangeRetryVisible(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    public FragmentBookDetailRootLayoutBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 14 is the number of observable slots (0-13). The base class receives the root, the two
        // mock images, the buy button (bindings[8]) and the recycler view.
        super(bindingComponent, view, 14,
                (RelativeLayout) bindings[0],
                (ImageView) bindings[12],
                (ImageView) bindings[13],
                (ImageView) bindings[8],
                (RecyclerView) bindings[11]);
        // Each tagged view's tag is cleared once it is mapped, so the tag is free for other uses.
        this.root.setTag(null);
        this.loadingBar = (ProgressBar) bindings[1];
        this.loadingBar.setTag(null);
        this.retryContainer = (FrameLayout) bindings[2];
        this.retryContainer.setTag(null);
        this.tapToRetryBinding = (BookdetailTapToRetryBinding) bindings[9];
        // Links the included binding to this parent so it follows the parent's lifecycle.
        setContainedBinding(this.tapToRetryBinding);
        this.messageText = (TextView) bindings[3];
        this.messageText.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[4];
        this.contentLayout.setTag(null);
        this.titleLabel = (TextView) bindings[5];
        this.titleLabel.setTag(null);
        this.closeButton = (ImageView) bindings[6];
        this.closeButton.setTag(null);
        this.mockContainer = (LinearLayout) bindings[7];
        this.mockContainer.setTag(null);
        this.buyAndSampleBinding = (BookDetailBinding) bindings[10];
        setContainedBinding(this.buyAndSampleBinding);
        this.buyButton.setTag(null);
        setRootTag(view);
        // Click id 2 maps to onClickMore and id 1 to onClickCloseButton in onViewClicked. Note the
        // declaration order is reversed.
        moreClickListener = new OnClickListener(this, 2);
        closeClickListener = new OnClickListener(this, 1);
        // invalidateAll runs last because it calls invalidateAll on tapToRetryBinding and
        // buyAndSampleBinding, so both must already be assigned.
        invalidateAll();
    }
}
