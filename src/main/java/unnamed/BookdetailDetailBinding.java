/*
 * Binds the details section of a book detail page: publish date, price, page count, ISBN, file
 * type, series and web series rows, and a table-of-contents link. setViewModel registers the view
 * model and setPresenter stores the presenter; both request a rebind. executeBindings then reads
 * only the values whose dirty bits are set, registers each observable under its local id and
 * updates the matching views. Later changes to those observables return through onFieldChange,
 * which sets one bit and triggers another pass. Taps on the series name and the contents link
 * reach onViewClicked, and the six included dividers are invalidated, checked and executed along
 * with this binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Each bit of mDirtyFlags marks one input that needs rebinding. Bits 0x1 to 0x80 are the
 * observable fields with local ids 0 to 7, 0x100 is the view model, 0x200 is the presenter, and
 * 0x400 means rebind everything. Bits 0x800 and 0x1000 exist only inside executeBindings, where
 * they record which branch of hasSeries was taken.
 */
public class BookdetailDetailBinding extends BookDetailInfoBinding implements OnClickListener.ClickHandler {

    /**
     * Built in the static block. Each included divider is declared against its parent LinearLayout
     * slot, and the included binding lands in a slot from 15 to 20.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lets mapBindings find the views in slots 21 to 25 by their view id, since they carry no
     * binding tag.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Click listener with source id 1, set on the series name text; taps reach onViewClicked with
     * that id.
     */
    @NonNull
    public final android.view.View.OnClickListener mCallback1;
    /**
     * Click listener with source id 2, set on the contents link in mboundView7.
     */
    @NonNull
    public final android.view.View.OnClickListener mCallback2;
    // views
    @NonNull
    public final LinearLayout mboundView0;
    /**
     * Series row, shown only when seriesRowVisible is true.
     */
    @NonNull
    public final LinearLayout mboundView1;
    /**
     * Divider included inside mboundView1; it is invalidated, checked for pending work and
     * executed together with this binding, as are the other five.
     */
    @Nullable
    public final ItemDividerBinding mboundView15;
    @Nullable
    public final ItemDividerBinding mboundView16;
    @Nullable
    public final ItemDividerBinding mboundView17;
    @Nullable
    public final ItemDividerBinding mboundView18;
    @Nullable
    public final ItemDividerBinding mboundView19;
    @Nullable
    public final ItemDividerBinding mboundView20;
    /**
     * Row that receives no bound value; only its tag is cleared.
     */
    @Nullable
    public final LinearLayout mboundView10;
    /**
     * ISBN row, hidden unless the view model reports hasIsbn.
     */
    @Nullable
    public final LinearLayout mboundView12;
    /**
     * Web series row, hidden unless hasWebSeries is true.
     */
    @Nullable
    public final LinearLayout mboundView3;
    /**
     * Text for the web series name.
     */
    @NonNull
    public final TextView mboundView4;
    /**
     * Row that receives no bound value; only its tag is cleared.
     */
    @Nullable
    public final LinearLayout mboundView5;
    /**
     * Shows the book's file type text.
     */
    @NonNull
    public final TextView mboundView6;
    /**
     * Table-of-contents link: its text, colour and click listener are set on a full rebind, and
     * its visibility follows hasEpubToc.
     */
    @NonNull
    public final TextView mboundView7;
    /**
     * Row that receives no bound value; only its tag is cleared.
     */
    @Nullable
    public final LinearLayout mboundView8;

    static {
        // Binding slots 0 to 25. Slots 15 to 20 hold the divider includes, and slots 21 to 25 are
        // id-only views.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        // Each call names a parent slot and the slot its item_divider binding goes into: parent 1
        // gets 15, 3 gets 16, 5 gets 17, 8 gets 18, 10 gets 19 and 12 gets 20.
        sIncludes.setIncludes(
                1,
                new String[]{"item_divider"},
                new int[]{15},
                new int[]{com.belroto.meb.R.layout.item_divider});
        sIncludes.setIncludes(
                3,
                new String[]{"item_divider"},
                new int[]{16},
                new int[]{com.belroto.meb.R.layout.item_divider});
        sIncludes.setIncludes(
                5,
                new String[]{"item_divider"},
                new int[]{17},
                new int[]{com.belroto.meb.R.layout.item_divider});
        sIncludes.setIncludes(
                8,
                new String[]{"item_divider"},
                new int[]{18},
                new int[]{com.belroto.meb.R.layout.item_divider});
        sIncludes.setIncludes(
                10,
                new String[]{"item_divider"},
                new int[]{19},
                new int[]{com.belroto.meb.R.layout.item_divider});
        sIncludes.setIncludes(
                12,
                new String[]{"item_divider"},
                new int[]{20},
                new int[]{com.belroto.meb.R.layout.item_divider});
        // These five ids place their views in slots 21 to 25, all of which are handed to the base
        // class constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.belroto.meb.R.id.seriesTitle, 21);
        sViewsWithIds.put(com.belroto.meb.R.id.bookCreateDate, 22);
        sViewsWithIds.put(com.belroto.meb.R.id.pageCount, 23);
        sViewsWithIds.put(com.belroto.meb.R.id.isbnTitle, 24);
        sViewsWithIds.put(com.belroto.meb.R.id.coverPriceTitle, 25);
    }

    // dirty flag
    public long mDirtyFlags = -1;

    public BookdetailDetailBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings must be given the same slot count of 26 that sIncludes was built with.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    public BookdetailDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 9 is the number of observable fields, one for each local id 0 to 8 that
        // onFieldChange handles.
        super(bindingComponent, root, 9
                , (TextView) bindings[22]
                , (TextView) bindings[9]
                , (TextView) bindings[14]
                , (TextView) bindings[25]
                , (TextView) bindings[13]
                , (TextView) bindings[24]
                , (TextView) bindings[23]
                , (TextView) bindings[11]
                , (TextView) bindings[2]
                , (TextView) bindings[21]
        );
        // Clearing each tag removes its binding marker once its view has been mapped to a slot.
        this.createDateText.setTag(null);
        this.coverPriceText.setTag(null);
        this.isbnText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView19 = (ItemDividerBinding) bindings[19];
        // Registers the divider binding as contained in this one, so it is tied to this binding
        // rather than bound on its own.
        setContainedBinding(this.mboundView19);
        this.mboundView15 = (ItemDividerBinding) bindings[15];
        setContainedBinding(this.mboundView15);
        this.mboundView12 = (LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView20 = (ItemDividerBinding) bindings[20];
        setContainedBinding(this.mboundView20);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView16 = (ItemDividerBinding) bindings[16];
        setContainedBinding(this.mboundView16);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView17 = (ItemDividerBinding) bindings[17];
        setContainedBinding(this.mboundView17);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView18 = (ItemDividerBinding) bindings[18];
        setContainedBinding(this.mboundView18);
        this.pageCountText.setTag(null);
        this.seriesNameText.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback1 = new OnClickListener(this, 1);
        this.mCallback2 = new OnClickListener(this, 2);
        // Sets the full dirty mask so that the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The own flags are checked first, so any set bit, including the full-rebind bit
            // 0x400, reports pending work without asking the dividers.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included dividers are checked outside the lock, so a child rebind also counts as
        // pending.
        if (this.mboundView15.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView16.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView17.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView18.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView19.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView20.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 0x400 is the "everything" bit, and every mask tested in executeBindings
            // includes it.
            mDirtyFlags = 0x400L;
        }
        this.mboundView15.invalidateAll();
        this.mboundView16.invalidateAll();
        this.mboundView17.invalidateAll();
        this.mboundView18.invalidateAll();
        this.mboundView19.invalidateAll();
        this.mboundView20.invalidateAll();
        // The child dividers are invalidated as well, so a full rebind reaches them too.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The casts rely on the registrations using these ids: 0 to 5 hold ObservableValue fields,
        // 6 and 7 hold ObservableBoolean fields, and 8 holds the view model itself.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelFollowFlag((ObservableValue) object, fieldId);
            case 1:
                return onChangeViewModelSeriesDisplayName((ObservableValue) object, fieldId);
            case 2:
                return onChangeViewModelWebSeriesName((ObservableValue) object, fieldId);
            case 3:
                return onChangeViewModelCreateDate((ObservableValue) object, fieldId);
            case 4:
                return onChangeViewModelCoverPrice((ObservableValue) object, fieldId);
            case 5:
                return onChangeViewModelPageCount((ObservableValue) object, fieldId);
            case 6:
                return onChangeViewModelHasWebSeries((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeViewModelHasSeries((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeViewModel((BookDetailAdapterItem) object, fieldId);
        }
        // Unknown local ids return false, so they never request a rebind.
        return false;
    }

    /**
     * Any change to the view model sets bit 0x100, and every per-field mask also includes that
     * bit. This is why replacing the view model refreshes all of its fields.
     */
    public final boolean onChangeViewModel(BookDetailAdapterItem viewModel, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
        }
        // Property-specific notifications other than BR._all are ignored here and in every handler
        // below, and return false.
        return false;
    }

    public final boolean onChangeViewModelHasWebSeries(ObservableBoolean observableBoolean, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    // Bit 0x40 reruns only the web series row visibility.
                    mDirtyFlags |= 0x40L;
                }
                return true;
        }
        return false;
    }

    public final boolean onChangeViewModelPageCount(ObservableValue<String> observableValue, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    // Bit 0x20 rereads and rewrites only the page count text.
                    mDirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }

    public final boolean onChangeViewModelCoverPrice(ObservableValue<String> observableValue, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    // Bit 0x10 rereads and rewrites only the price text.
                    mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    public final boolean onChangeViewModelWebSeriesName(ObservableValue<String> observableValue, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    // Bit 0x4 rereads and rewrites only the web series name text.
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    public final boolean onChangeViewModelHasSeries(ObservableBoolean observableBoolean, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    // Bit 0x80 rereads hasSeries and re-evaluates the series row, which may start
                    // or stop observing the follow flag.
                    mDirtyFlags |= 0x80L;
                }
                return true;
        }
        return false;
    }

    public final boolean onChangeViewModelSeriesDisplayName(ObservableValue<String> observableValue, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    // Bit 0x2 rereads and rewrites only the series name text.
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    public final boolean onChangeViewModelCreateDate(ObservableValue<String> observableValue, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    // Bit 0x8 rereads and rewrites only the publish date text.
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    public final boolean onChangeViewModelFollowFlag(ObservableValue<Boolean> observableValue, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    // Bit 0x1 falls in the 0x581 mask, so hasSeries is reread and the follow flag
                    // is consulted again when hasSeries is true.
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable IBookDetailPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // No mask in executeBindings contains 0x200, so a presenter change on its own updates
            // no view; the presenter is read only when a click arrives.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable BookDetailAdapterItem viewModel) {
        // Registering under local id 8 before assigning the field keeps later change callbacks
        // routed to onChangeViewModel.
        updateRegistration(8, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Besides refreshing every field, the registration under id 8 replaces the previous
            // view model's listener, so changes to the old one stop arriving.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Both ids go through the typed setters, so dirty bits and the view model registration are
        // applied exactly as in direct calls.
        boolean variableSet = true;
        // Variable ids 30 and 57 must match the ids that are passed to notifyPropertyChanged
        // above.
        if (BR.presenter == variableId) {
            setPresenter((IBookDetailPresenter) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((BookDetailAdapterItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so any change that arrives during
            // binding sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once, so a whole pass works on one object even if another is set
        // meanwhile; that set leaves its own bit for the next pass.
        BookDetailAdapterItem viewModel = this.viewModel;

        // Defaults are null and false, so with no view model every text is cleared and every
        // conditional row and the contents link are hidden.
        java.lang.String viewModelSeriesDisplayNameGetValue = null;
        java.lang.String viewModelWebSeriesNameGetValue = null;
        java.lang.String viewModelCreateDateGetValue = null;
        java.lang.String viewModelCoverPriceGetValue = null;
        java.lang.String viewModelPageCountGetValue = null;
        boolean viewModelHasIsbn = false;
        boolean viewModelSelectedBookHasEpubToc = false;
        boolean viewModelHasWebSeriesGet = false;
        boolean viewModelHasSeriesGet = false;
        java.lang.String viewModelSelectedBookIsbn = null;
        java.lang.String viewModelSelectedBookFileTypeText = null;
        Book2 viewModelSelectedBook = null;
        androidx.databinding.ObservableBoolean viewModelHasWebSeries = null;
        androidx.databinding.ObservableBoolean viewModelHasSeries = null;

        // The mask 0x5ff covers bits 0x1 to 0x100 together with 0x400, and leaves out the
        // presenter bit 0x200.
        if ((dirtyFlags & 0x5ffL) != 0) {
            // Example: a change to the series display name observable sets 0x2, so only this block
            // and the matching seriesNameText update run among the value blocks.
            if ((dirtyFlags & 0x502L) != 0) {
                ObservableValue<java.lang.String> viewModelSeriesDisplayName = null;
                if (viewModel != null) {
                    viewModelSeriesDisplayName = viewModel.getSeriesLinkText();
                }
                // Registration happens even when the value is null, so a previous observable stops
                // notifying this binding.
                updateRegistration(1, viewModelSeriesDisplayName);
                if (viewModelSeriesDisplayName != null) {
                    viewModelSeriesDisplayNameGetValue = viewModelSeriesDisplayName.get();
                }
            }
            if ((dirtyFlags & 0x504L) != 0) {
                ObservableValue<java.lang.String> viewModelWebSeriesName = null;
                if (viewModel != null) {
                    viewModelWebSeriesName = viewModel.getWebSeriesName();
                }
                updateRegistration(2, viewModelWebSeriesName);
                if (viewModelWebSeriesName != null) {
                    viewModelWebSeriesNameGetValue = viewModelWebSeriesName.get();
                }
            }
            if ((dirtyFlags & 0x508L) != 0) {
                ObservableValue<java.lang.String> viewModelCreateDate = null;
                if (viewModel != null) {
                    viewModelCreateDate = viewModel.getPublishDate();
                }
                updateRegistration(3, viewModelCreateDate);
                if (viewModelCreateDate != null) {
                    viewModelCreateDateGetValue = viewModelCreateDate.get();
                }
            }
            if ((dirtyFlags & 0x510L) != 0) {
                ObservableValue<java.lang.String> viewModelCoverPrice = null;
                if (viewModel != null) {
                    viewModelCoverPrice = viewModel.getPriceLabel();
                }
                updateRegistration(4, viewModelCoverPrice);
                if (viewModelCoverPrice != null) {
                    viewModelCoverPriceGetValue = viewModelCoverPrice.get();
                }
            }
            if ((dirtyFlags & 0x520L) != 0) {
                ObservableValue<java.lang.String> viewModelPageCount = null;
                if (viewModel != null) {
                    viewModelPageCount = viewModel.getPageCountText();
                }
                updateRegistration(5, viewModelPageCount);
                if (viewModelPageCount != null) {
                    viewModelPageCountGetValue = viewModelPageCount.get();
                }
            }
            // Book fields are not observable, so they refresh only when the view model is replaced
            // or everything is rebound.
            if ((dirtyFlags & 0x500L) != 0) {

                if (viewModel != null) {
                    // read viewModel.selectedBook
                    viewModelSelectedBook = viewModel.getBookSummary();
                    // read viewModel.hasIsbn()
                    viewModelHasIsbn = viewModel.getHasIsbn();
                }


                // With no book summary, the ISBN, file type and contents flag keep their null and
                // false defaults, which hides the contents link.
                if (viewModelSelectedBook != null) {
                    // read viewModel.selectedBook.isbn
                    viewModelSelectedBookIsbn = viewModelSelectedBook.getIsbn();
                    // read viewModel.selectedBook.fileTypeText
                    viewModelSelectedBookFileTypeText = viewModelSelectedBook.getFileTypeText();
                    // read viewModel.selectedBook.hasEpubToc
                    viewModelSelectedBookHasEpubToc = viewModelSelectedBook.isHasEpubToc();
                }
            }
            // Runs on a hasWebSeries change (0x40), a view model change (0x100) or a full rebind
            // (0x400).
            if ((dirtyFlags & 0x540L) != 0) {
                if (viewModel != null) {
                    viewModelHasWebSeries = viewModel.getHasWebSeries();
                }
                updateRegistration(6, viewModelHasWebSeries);
                if (viewModelHasWebSeries != null) {
                    viewModelHasWebSeriesGet = viewModelHasWebSeries.get();
                }
            }
            // Bit 0x1, the follow flag, is in this mask because series row visibility depends on
            // both hasSeries and the follow flag.
            if ((dirtyFlags & 0x581L) != 0) {
                if (viewModel != null) {
                    viewModelHasSeries = viewModel.getHasSeries();
                }
                updateRegistration(7, viewModelHasSeries);
                if (viewModelHasSeries != null) {
                    viewModelHasSeriesGet = viewModelHasSeries.get();
                }
                // This test uses the same mask as the enclosing block, so exactly one of the two
                // branch bits is added every time this block runs.
                if ((dirtyFlags & 0x581L) != 0) {
                    if (viewModelHasSeriesGet) {
                        // The follow flag is read and registered only when hasSeries is true.
                        // Otherwise it stays unobserved and its changes have no effect on the
                        // view.
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
            }
        }


        boolean followFlagUnFollowGet = false;

        // Example: a null follow flag unboxes to false and is negated to true, so with hasSeries
        // true an unset flag leaves the series row shown.
        if ((dirtyFlags & 0x1000L) != 0) {
            ObservableValue<java.lang.Boolean> viewModelFollowFlag = null;
            if (viewModel != null) {
                // read viewModel.followFlag
                viewModelFollowFlag = viewModel.getFollowFlag();
            }
            updateRegistration(0, viewModelFollowFlag);
            // read !viewModel.followFlag.getValue()
            followFlagUnFollowGet = !ViewDataBinding.safeUnbox(viewModelFollowFlag != null ? viewModelFollowFlag.get() : null);
        }
        boolean seriesRowVisible = false;

        if ((dirtyFlags & 0x581L) != 0) {
            // Example: with hasSeries true and followFlag false, the row is visible. With
            // hasSeries false, the row is hidden whatever the flag holds.
            seriesRowVisible = viewModelHasSeriesGet ? followFlagUnFollowGet : false;
        }
        if ((dirtyFlags & 0x508L) != 0) {
            TextViewBindingAdapter.setText(this.createDateText, viewModelCreateDateGetValue);
        }
        if ((dirtyFlags & 0x510L) != 0) {
            TextViewBindingAdapter.setText(this.coverPriceText, viewModelCoverPriceGetValue);
        }
        // mboundView12 shows when hasIsbn is true, and the contents link shows when the book has
        // an EPUB table of contents.
        if ((dirtyFlags & 0x500L) != 0) {
            TextViewBindingAdapter.setText(this.isbnText, viewModelSelectedBookIsbn);
            MyBindingAdapter.goneUnless(this.mboundView12, viewModelHasIsbn);
            TextViewBindingAdapter.setText(this.mboundView6, viewModelSelectedBookFileTypeText);
            MyBindingAdapter.goneUnless(this.mboundView7, viewModelSelectedBookHasEpubToc);
        }
        if ((dirtyFlags & 0x581L) != 0) {

            // goneUnless hides the row with false and shows it with true, as every visibility
            // update in this pass does.
            MyBindingAdapter.goneUnless(this.mboundView1, seriesRowVisible);
        }
        if ((dirtyFlags & 0x540L) != 0) {

            MyBindingAdapter.goneUnless(this.mboundView3, viewModelHasWebSeriesGet);
        }
        if ((dirtyFlags & 0x504L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, viewModelWebSeriesNameGetValue);
        }
        // The static text, link colour and click listeners are applied only on a full rebind.
        if ((dirtyFlags & 0x400L) != 0) {

            // The link reads the localized table_of_content_text string wrapped in parentheses;
            // for example, "Contents" is shown as "(Contents)".
            TextViewBindingAdapter.setText(this.mboundView7, "(" + this.mboundView7.getResources().getString(com.belroto.meb.R.string.table_of_content_text) + ")");
            this.mboundView7.setTextColor(ThemeBindingHelper.linkColor());
            this.mboundView7.setOnClickListener(this.mCallback2);
            // The series name listener is set only here, so a click is possible only after the
            // first full pass.
            this.seriesNameText.setOnClickListener(this.mCallback1);
        }
        if ((dirtyFlags & 0x520L) != 0) {

            TextViewBindingAdapter.setText(this.pageCountText, viewModelPageCountGetValue);
        }
        if ((dirtyFlags & 0x502L) != 0) {

            TextViewBindingAdapter.setText(this.seriesNameText, viewModelSeriesDisplayNameGetValue);
        }
        // Child bindings are run after this binding's own views have been updated.
        ViewDataBinding.executeBindingsOn(this.mboundView15);
        ViewDataBinding.executeBindingsOn(this.mboundView16);
        ViewDataBinding.executeBindingsOn(this.mboundView17);
        ViewDataBinding.executeBindingsOn(this.mboundView18);
        ViewDataBinding.executeBindingsOn(this.mboundView19);
        ViewDataBinding.executeBindingsOn(this.mboundView20);
    }

    // callback impls

    @Override
    public final void onViewClicked(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        IBookDetailPresenter presenter = this.presenter;
        BookDetailAdapterItem viewModel = this.viewModel;
        // presenter != null
        boolean presenterJavaLangObjectNull = (presenter) != (null);
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);

        switch (sourceId) {
            case 1:
                // A click does nothing until both the presenter and the view model are set. Local
                // copies are used so that a concurrent set cannot null them halfway through.
                if (presenterJavaLangObjectNull && viewModelJavaLangObjectNull) {
                    // The series id and title come from getSeriesId and getSeriesTitle, not from
                    // the display text that seriesNameText shows.
                    int viewModelSeriesId = viewModel.getSeriesId();
                    ObservableValue<java.lang.String> viewModelSeriesName = viewModel.getSeriesTitle();
                    // With no series name observable, the click is ignored rather than sending
                    // null.
                    if (viewModelSeriesName != null) {
                        presenter.onClickSeriesName(viewModelSeriesId, viewModelSeriesName.get());
                    }
                }
                break;

            case 2:
                if (presenterJavaLangObjectNull && viewModelJavaLangObjectNull) {
                    // Passes the summary's bookId and getAlterFileType to the presenter; with no
                    // summary, the tap is ignored.
                    Book2 viewModelSelectedBook = viewModel.getBookSummary();
                    if (viewModelSelectedBook != null) {
                        // presenter.onClickToc(selectedBook.bookId, selectedBook.alterFileType)
                        presenter.onClickToc(viewModelSelectedBook.getBookId(), viewModelSelectedBook.getAlterFileType());
                    }
                }
                break;
        }
    }
}
