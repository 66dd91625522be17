/*
 * Binds a section header whose see-all link is shown or hidden from an AdapterListState's empty
 * flag, and forwards link clicks to an IShouldTagBookRecyclerViewPresenter. The view model is
 * observed at local id 1 and its isEmptyItem observable at id 0. A change to either, a new view
 * model, or invalidateAll sets bits that make executeBindings recompute the link's visibility.
 * Theme color and the click listener are applied only on the full-refresh bit 0x8.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.myreview.tag.presenter.IShouldTagBookRecyclerViewPresenter;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;

public class ShouldTagBookMainLayoutBindingImpl extends BaseShouldTagBinding
        implements OnClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indexes 2 to 5 are located by view id; the constructor hands them to the base class
        // without clearing tags.
        sViewsWithIds.put(R.id.shouldTagLabel, 2);
        sViewsWithIds.put(R.id.should_tag_recyclerview, 3);
        sViewsWithIds.put(R.id.should_tag_not_found_cell, 4);
        sViewsWithIds.put(com.belroto.naiinpann.sataporn.R.id.not_found_title, 5);
    }

    // views
    public final ConstraintLayout rootLayout;
    // listeners
    public final View.OnClickListener clickListener;
    public long mDirtyFlags = -1L;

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
            // 0x8 is part of mask 0xb, so a full refresh also recomputes visibility.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Id 0 is the isEmptyItem observable registered in executeBindings; id 1 is the
                // view model registered in setViewModel.
                return onChangeIsEmpty((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModel((AdapterListState) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeViewModel(AdapterListState ViewModel, int fieldId) {
        // Only whole-object notifications count; other field ids return false and leave the flags
        // unchanged.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeIsEmpty(ObservableBoolean IsEmpty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setPresenter(IShouldTagBookRecyclerViewPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // Bit 0x4 is outside every mask in executeBindings; the presenter is read only inside
            // onViewClicked.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setViewModel(AdapterListState viewModel) {
        // Registering before storing lets later notifications from this view model arrive as local
        // id 1; a null argument drops the old registration.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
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
        // AdapterListState.isEmpty.get() ? View.GONE : View.VISIBLE
        int javaLangBooleanBooleanItemRecyclerViewVisible = 0;
        // AdapterListState.isEmpty != null
        boolean javaLangObjectNull = false;
        ObservableBoolean itemRecyclerViewIsEmpty = null;
        AdapterListState viewModel = this.viewModel;
        // AdapterListState.isEmpty.get()
        boolean javaLangBooleanBooleanItemRecyclerViewGet = false;

        if ((dirtyFlags & 0xbL) != 0) {
            if (viewModel != null) {
                // Re-read on every relevant pass, so the registration at id 0 follows the current
                // view model's observable rather than a previous one.
                itemRecyclerViewIsEmpty = viewModel.isEmptyItem();
            }
            updateRegistration(0, itemRecyclerViewIsEmpty);

            javaLangObjectNull = (itemRecyclerViewIsEmpty) != (null);
            // Null-safe read: with no view model or a null observable the value is false, so the
            // link stays VISIBLE; only a non-null observable holding true yields GONE.
            javaLangBooleanBooleanItemRecyclerViewGet = javaLangObjectNull && itemRecyclerViewIsEmpty.get();
            if((dirtyFlags & 0xbL) != 0) {
                if(javaLangBooleanBooleanItemRecyclerViewGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            javaLangBooleanBooleanItemRecyclerViewVisible = javaLangBooleanBooleanItemRecyclerViewGet ? View.GONE : View.VISIBLE;
        }

        // Color and listener do not depend on the view model, so they are set only on the full
        // refresh.
        if ((dirtyFlags & 0x8L) != 0) {
            seeAllLink.setTextColor(ThemeBindingHelper.linkColor());

            this.seeAllLink.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.seeAllLink.setVisibility(javaLangBooleanBooleanItemRecyclerViewVisible);
        }
    }

    // callback impls
    @Override
    public final void onViewClicked(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        IShouldTagBookRecyclerViewPresenter presenter = this.presenter;
        boolean presenterJavaLangObjectNull = false;

        // Only one listener exists (source 1), so sourceId is not checked; a tap before
        // setPresenter is ignored.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            presenter.onClickSeeAll();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids other than presenter and viewModel return false.
        switch(variableId) {
            case BR.presenter :
                setPresenter((IShouldTagBookRecyclerViewPresenter) variable);
                return true;
            case BR.viewModel :
                setViewModel((AdapterListState) variable);
                return true;
        }
        return false;
    }

    public ShouldTagBookMainLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 6 views: indexes 0 and 1 by tag, and 2 to 5 through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ShouldTagBookMainLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots, for the local ids 0 and 1 handled in onFieldChange.
        super(bindingComponent, root, 2
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (CardView) bindings[4]
            , (RecyclerView) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.seeAllLink.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }
}
