/*
 * Binds a book-detail title row to a BookDetailTitleItem and a presenter, and feeds three included
 * child bindings: the title row, the author block and the hall-of-fame badge. Setters and
 * observable callbacks OR bits into mDirtyFlags and request a rebind. executeBindings takes and
 * clears the flags under the lock, rereads only the values the set bits touch, passes them to the
 * children, then runs each child's own pending bindings. Pending work counts as present if this
 * binding or any child has some.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;
import com.belroto.meb.view.MyBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

public class BookdetailTitleItemBinding extends BaseBookDetailBinding {
    /**
     * Seven slots: 0 is the root, 1 to 3 are the content, author and badge containers, and 4 to 6
     * are the included child bindings.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 is the authors observable, 2 the cover badge observable, 4 the presenter, 8 the view
     * model and 16 a full invalidation.
     */
    public long mDirtyFlags;

    public final ConstraintLayout rootLayout;

    public final HallOfFameBadgeBinding hallOfFameBadge;
    public final LinearLayout authorContainer;
    public final RelativeLayout contentLayout;
    public final FrameLayout badgeContainer;
    public final BookDetailRowBinding titleBinding;
    public final BookDetailAuthorBinding authorBinding;

    static {
        // Each entry names the view index that holds the include and the slot its binding fills;
        // e.g. the badge layout inside view 1 fills slot 6.
        sIncludes.setIncludes(1, new String[]{"bookdetail_hall_of_fame_badge"}, new int[]{6}, new int[]{R.layout.bookdetail_hall_of_fame_badge});
        sIncludes.setIncludes(2, new String[]{"bookdetail_title"}, new int[]{4}, new int[]{R.layout.bookdetail_title});
        sIncludes.setIncludes(3, new String[]{"bookdetail_author"}, new int[]{5}, new int[]{R.layout.bookdetail_author});
        sViewsWithIds = null;
    }

    public BookdetailTitleItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.titleBinding.hasPendingBindings()) {
            return true;
        }
        if (this.authorBinding.hasPendingBindings()) {
            return true;
        }
        if (this.hallOfFameBadge.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 lies in every mask executeBindings tests (20, 24, 25, 26, 27), so a full
            // invalidation reruns every branch.
            this.mDirtyFlags = 16;
        }
        this.titleBinding.invalidateAll();
        this.authorBinding.invalidateAll();
        this.hallOfFameBadge.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Field ids match the updateRegistration calls in executeBindings: 0 is the
                // authors observable and 1 the cover badge.
                return onChangeViewModelTitle((ObservableField) object, fieldId);
            case 1:
                return onChangeViewModelBadge((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.presenter == variableId) {
            setPresenter((IBookDetailPresenter) variable);
        } else if (BR.viewModel != variableId) {
            return false;
        } else {
            setViewModel((BookDetailTitleItem) variable);
        }
        return true;
    }

    public final boolean onChangeViewModelTitle(ObservableField<AuthorItem> viewModelTitle, int fieldId) {
        // Only BR._all marks the row dirty; any other field id returns false and triggers no
        // rebind.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    public final boolean onChangeViewModelBadge(ObservableField<Drawable> viewModelBadge, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    public void setPresenter(IBookDetailPresenter presenter) {
        // The presenter field is inherited; bit 4 later reaches only the author child's presenter.
        this.presenter = presenter;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setViewModel(BookDetailTitleItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsLocal;
        AuthorItem locViewModelTitle;
        Drawable locViewModelBadge = null;
        boolean viewModelPresenterEnabled;
        synchronized (this) {
            dirtyFlagsLocal = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        IBookDetailPresenter locPresenter = this.presenter;
        BookDetailTitleItem locViewModel = this.viewModel;
        // This holds bit 4 or 16. E.g. after only setPresenter the flags are 4: 20 & 4 is nonzero,
        // so the author child gets the new presenter, while 27 & 4 is 0 and every view-model read
        // is skipped.
        long presenterDirtyFlags = 20 & dirtyFlagsLocal;
        if ((27 & dirtyFlagsLocal) != 0) {
            if ((dirtyFlagsLocal & 25) != 0) {
                ObservableField<AuthorItem> viewModelTitle;
                if (locViewModel != null) {
                    viewModelTitle = locViewModel.getAuthors();
                } else {
                    viewModelTitle = null;
                }
                // Re-points field 0's listener at the observable the current view model returns,
                // so a replaced view model's authors are the ones watched.
                updateRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    locViewModelTitle = viewModelTitle.get();
                } else {
                    locViewModelTitle = null;
                }
            } else {
                locViewModelTitle = null;
            }
            if ((dirtyFlagsLocal & 26) != 0) {
                ObservableField<Drawable> viewModelBadge;
                if (locViewModel != null) {
                    viewModelBadge = locViewModel.getCoverBadge();
                } else {
                    viewModelBadge = null;
                }
                updateRegistration(1, viewModelBadge);
                if (viewModelBadge != null) {
                    locViewModelBadge = viewModelBadge.get();
                }
            }
            // isPresenterEnabled is read only when the view model or a full invalidation is
            // pending; otherwise it stays false.
            if ((dirtyFlagsLocal & 24) != 0 && locViewModel != null) {
                viewModelPresenterEnabled = locViewModel.isPresenterEnabled();
            } else {
                viewModelPresenterEnabled = false;
            }
        } else {
            // These defaults are never pushed, because the later masks 24, 25 and 26 all lie
            // within 27.
            locViewModelTitle = null;
            viewModelPresenterEnabled = false;
        }
        if ((dirtyFlagsLocal & 26) != 0) {
            this.hallOfFameBadge.setBadge(locViewModelBadge);
        }
        if ((24 & dirtyFlagsLocal) != 0) {
            this.titleBinding.setItem(locViewModel);
            // The badge container's visibility follows viewModelPresenterEnabled through
            // MyBindingAdapter.showUnless.
            MyBindingAdapter.showUnless(this.badgeContainer, viewModelPresenterEnabled);
        }
        if ((25 & dirtyFlagsLocal) != 0) {
            this.authorBinding.setAuthor(locViewModelTitle);
        }
        if (presenterDirtyFlags != 0) {
            this.authorBinding.setPresenter(locPresenter);
        }
        // Children execute after receiving their values, so they reflect them in this same pass.
        ViewDataBinding.executeBindingsOn(this.titleBinding);
        ViewDataBinding.executeBindingsOn(this.authorBinding);
        ViewDataBinding.executeBindingsOn(this.hallOfFameBadge);
    }

    public BookdetailTitleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2);
        // -1 sets every bit until invalidateAll below replaces it with 16.
        this.mDirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.contentLayout = (RelativeLayout) bindings[1];
        this.contentLayout.setTag((Object) null);
        this.hallOfFameBadge = (HallOfFameBadgeBinding) bindings[6];
        // Each included child is registered with this parent binding.
        setContainedBinding(this.hallOfFameBadge);
        this.authorContainer = (LinearLayout) bindings[2];
        this.authorContainer.setTag((Object) null);
        this.titleBinding = (BookDetailRowBinding) bindings[4];
        setContainedBinding(this.titleBinding);
        this.badgeContainer = (FrameLayout) bindings[3];
        this.badgeContainer.setTag((Object) null);
        this.authorBinding = (BookDetailAuthorBinding) bindings[5];
        setContainedBinding(this.authorBinding);
        setRootTag(root);
        invalidateAll();
    }
}
