/*
 * Binds the book detail screen: a root column holding a title TextView, a content column, a scroll
 * view and eleven included layout bindings. Two variables, a presenter and a BookDetailAdapterItem
 * detail model, come in through setVariable or the typed setters, which set bits in dirtyFlags and
 * request a rebind. Changes to the observed model and to its description field arrive through
 * onFieldChange and set bits as well. executeBindings then takes and clears those bits, pushes the
 * presenter, section items, genre adapter and description text only where a matching bit is set,
 * and finally runs every included binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;
import com.belroto.meb.store.mainstore.adapteritem.StoreRecyclerViewHorizontalWithTitleAdapterItem;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ObservableField;

public class BookDetailFragmentBinding extends BookDetailFragmentBaseBinding {

    /**
     * Layout map for mapBindings with 16 view slots: ten included layouts sit under slot 1 (slots
     * 4 to 8 and 10 to 14) and one sits under slot 3 (slot 9).
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(16);
    public static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Each field below is filled from the bindings array in the constructor, and each included
     * binding is registered there as a contained binding of this one.
     */
    public final LinearLayout mboundView0;
    public final LinearLayout mboundView1;
    public final CoverItemMobileBinding coverItem;
    public final DownloadItemBindingBase recommendedItem;
    public final BookDetailDividerBinding divider;
    public final BookDetailSectionBinding menuItem;
    public final DownloadItemBindingBase horizontalListItem;
    public final BookDetailSectionBinding detailItem;
    public final DetailItemBinding flowLayoutItem;
    public final DownloadItemBindingBase reviewItem;
    public final BookDetailSectionBinding footerDivider;
    public final TextView bookTitleView;
    public final LinearLayout contentContainer;
    public final BookDetailSectionBinding titleDivider;
    public final FlowLayoutAdapterItemBinding tagFlowItem;

    // bit 0: detail model, bit 1: description, bit 2: presenter, bit 3: invalidate all
    public long dirtyFlags = -1L;

    static {
        INCLUDES.setIncludes(1, new String[] {"bookdetail_cover_item_mobile", "bookdetail_menu_item", "bookdetail_divider", "store_horizontal_recyclerview_with_title", "bookdetail_divider", "bookdetail_divider", "bookdetail_detail_item", "store_horizontal_recyclerview_with_title", "bookdetail_divider", "store_horizontal_recyclerview_with_title"}, new int[] {4, 5, 6, 7, 8, 10, 11, 12, 13, 14}, new int[] {com.belroto.meb.R.layout.bookdetail_cover_item_mobile, com.belroto.meb.R.layout.bookdetail_menu_item, com.belroto.meb.R.layout.bookdetail_divider, com.belroto.meb.R.layout.store_horizontal_recyclerview_with_title, com.belroto.meb.R.layout.bookdetail_divider, com.belroto.meb.R.layout.bookdetail_divider, com.belroto.meb.R.layout.bookdetail_detail_item, com.belroto.meb.R.layout.store_horizontal_recyclerview_with_title, com.belroto.meb.R.layout.bookdetail_divider, com.belroto.meb.R.layout.store_horizontal_recyclerview_with_title});
        INCLUDES.setIncludes(3, new String[] {"flow_layout_adapter_item"}, new int[] {9}, new int[] {com.belroto.meb.R.layout.flow_layout_adapter_item});
        VIEWS_WITH_IDS = new SparseIntArray();
        // Puts the scroll view's resource id at slot 15, so mapBindings stores that view where the
        // second constructor reads it for the base class.
        VIEWS_WITH_IDS.put(com.belroto.meb.R.id.bookDetailMainScrollView, 15);
    }

    public BookDetailFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view once and returns 16 entries, indexed as INCLUDES and
        // VIEWS_WITH_IDS lay out, which the next constructor casts to their types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, INCLUDES, VIEWS_WITH_IDS));
    }
    public BookDetailFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: slot 0 holds the detail model and slot 1 holds
        // its description field.
        super(bindingComponent, root, 2
                , (ScrollView) bindings[15]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view once the view has been captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.coverItem = (CoverItemMobileBinding) bindings[4];
        setContainedBinding(this.coverItem);
        this.recommendedItem = (DownloadItemBindingBase) bindings[14];
        setContainedBinding(this.recommendedItem);
        this.divider = (BookDetailDividerBinding) bindings[5];
        setContainedBinding(this.divider);
        this.menuItem = (BookDetailSectionBinding) bindings[6];
        setContainedBinding(this.menuItem);
        this.horizontalListItem = (DownloadItemBindingBase) bindings[7];
        setContainedBinding(this.horizontalListItem);
        this.detailItem = (BookDetailSectionBinding) bindings[8];
        setContainedBinding(this.detailItem);
        this.titleDivider = (BookDetailSectionBinding) bindings[10];
        setContainedBinding(this.titleDivider);
        this.flowLayoutItem = (DetailItemBinding) bindings[11];
        setContainedBinding(this.flowLayoutItem);
        this.reviewItem = (DownloadItemBindingBase) bindings[12];
        setContainedBinding(this.reviewItem);
        this.footerDivider = (BookDetailSectionBinding) bindings[13];
        setContainedBinding(this.footerDivider);
        this.bookTitleView = (TextView) bindings[2];
        this.bookTitleView.setTag(null);
        this.contentContainer = (LinearLayout) bindings[3];
        this.contentContainer.setTag(null);
        this.tagFlowItem = (FlowLayoutAdapterItemBinding) bindings[9];
        setContainedBinding(this.tagFlowItem);
        // invalidateAll comes last, so the first pass sees bit 8, which every mask in
        // executeBindings contains, and sets all values.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are read under the same lock the writers use; after that each included binding
        // is asked in turn, and the first pending one ends the check.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (coverItem.hasPendingBindings()) {
            return true;
        }
        if (divider.hasPendingBindings()) {
            return true;
        }
        if (menuItem.hasPendingBindings()) {
            return true;
        }
        if (horizontalListItem.hasPendingBindings()) {
            return true;
        }
        if (detailItem.hasPendingBindings()) {
            return true;
        }
        if (tagFlowItem.hasPendingBindings()) {
            return true;
        }
        if (titleDivider.hasPendingBindings()) {
            return true;
        }
        if (flowLayoutItem.hasPendingBindings()) {
            return true;
        }
        if (reviewItem.hasPendingBindings()) {
            return true;
        }
        if (footerDivider.hasPendingBindings()) {
            return true;
        }
        if (recommendedItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 8 replaces any earlier bits; because the masks 9, 11 and 12 all contain 8,
            // the next pass rebinds everything.
            this.dirtyFlags = 8;
        }
        coverItem.invalidateAll();
        divider.invalidateAll();
        menuItem.invalidateAll();
        horizontalListItem.invalidateAll();
        detailItem.invalidateAll();
        tagFlowItem.invalidateAll();
        titleDivider.invalidateAll();
        flowLayoutItem.invalidateAll();
        reviewItem.invalidateAll();
        footerDivider.invalidateAll();
        recommendedItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateRegistration calls: slot 0 in setDetailModel and slot 1
        // in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeDetailModel((BookDetailAdapterItem) object, fieldId);
            case 1 :
                return onChangeDescription((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeDetailModel(BookDetailAdapterItem DetailModel, int fieldId) {
        switch (fieldId) {
            // Only a whole-object notification (BR._all) marks the model dirty; any other field id
            // returns false and causes no rebind.
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 1;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeDescription(ObservableField<String> Description, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    // Bit 2 alone matches only mask 11, so the next pass refreshes the title text
                    // without touching the sections or the presenter.
                    dirtyFlags |= 2;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The presenter is matched by BR.presenter and the detail model by the literal id 57; any
        // other id returns false to tell the caller it was not used.
        if (BR.presenter == variableId) {
            setPresenter((IBookDetailPresenter) variable);
        } else if (57 == variableId) {
            setDetailModel((BookDetailAdapterItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(IBookDetailPresenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // Bit 4 matches only mask 12, so a new presenter is pushed to the includes without
            // re-reading the model.
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    public void setDetailModel(BookDetailAdapterItem DetailModel) {
        // Registers the new model in slot 0 before storing it, which replaces the listener on any
        // previous model, so later changes reach onChangeDetailModel.
        updateRegistration(0, DetailModel);
        this.detailModel = DetailModel;
        synchronized(this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and zeroed inside the lock, so a change during the pass sets fresh bits
        // and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        IBookDetailPresenter presenter = this.presenter;
        FlowLayoutItem genreAdapter = null;
        StoreRecyclerViewHorizontalWithTitleAdapterItem relatedSection = null;
        StoreRecyclerViewHorizontalWithTitleAdapterItem seriesSection = null;
        ObservableField<String> Description = null;
        String descriptionGet = null;
        StoreRecyclerViewHorizontalWithTitleAdapterItem packageSection = null;
        BookDetailAdapterItem detailModel = this.detailModel;

        // Mask 9 is the model bit (1) or bit 8; with a null model the four locals stay null and
        // the includes receive null items.
        if (((dirtyFlags & 9) != 0)) {
            if (detailModel != null) {
                // read detailModel.relatedSection
                relatedSection = detailModel.getRelatedSection();
                // read detailModel.genreAdapter
                genreAdapter = detailModel.getGenreAdapter();
                // read detailModel.packageSection
                packageSection = detailModel.getPackageSection();
                // read detailModel.seriesSection
                seriesSection = detailModel.getSeriesSection();
            }
        }
        // Mask 11 adds the description bit 2; for example, with dirty = 2, 2 & 9 = 0, 2 & 11 = 2
        // and 2 & 12 = 0, so only the text is refreshed.
        if (((dirtyFlags & 11) != 0)) {
            if (detailModel != null) {
                // read detailModel.Description
                Description = detailModel.getDescription();
            }
            // Runs even when Description is null, so slot 1 always follows the current model's
            // field; passing null drops the listener on any earlier field.
            updateRegistration(1, Description);

            if (Description != null) {
                // read detailModel.Description.get()
                descriptionGet = Description.get();
            }
        }

        // Mask 12 is the presenter bit 4 or bit 8; only these three includes receive the
        // presenter.
        if (((dirtyFlags & 12) != 0)) {
            this.coverItem.setPresenter(presenter);
            this.recommendedItem.setPresenter(presenter);
            this.reviewItem.setPresenter(presenter);
        }
        if (((dirtyFlags & 9) != 0)) {
            this.recommendedItem.setItem(relatedSection);
            this.horizontalListItem.setItem(packageSection);
            this.reviewItem.setItem(seriesSection);
            this.tagFlowItem.setItem(genreAdapter);
        }
        if (((dirtyFlags & 11) != 0)) {
            // A null description sets null text on bookTitleView.
            TextViewBindingAdapter.setText(this.bookTitleView, descriptionGet);
        }
        // The included bindings run after this binding's setters, so each one sees the new
        // presenter and items within the same pass.
        ViewDataBinding.executeBindingsOn(this.coverItem);
        ViewDataBinding.executeBindingsOn(this.divider);
        ViewDataBinding.executeBindingsOn(this.menuItem);
        ViewDataBinding.executeBindingsOn(this.horizontalListItem);
        ViewDataBinding.executeBindingsOn(this.detailItem);
        ViewDataBinding.executeBindingsOn(this.tagFlowItem);
        ViewDataBinding.executeBindingsOn(this.titleDivider);
        ViewDataBinding.executeBindingsOn(this.flowLayoutItem);
        ViewDataBinding.executeBindingsOn(this.reviewItem);
        ViewDataBinding.executeBindingsOn(this.footerDivider);
        ViewDataBinding.executeBindingsOn(this.recommendedItem);
    }
}
