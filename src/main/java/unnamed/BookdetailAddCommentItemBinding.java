/*
 * Binds an add-comment row with two parts: a rating bar two-way bound to the view model's
 * ObservableInt count, and a title whose clicks go to the presenter. Setters and field changes set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the lock and touches only the views they cover. Bit 0x1 marks a count change, 0x2 the
 * presenter, 0x4 the view model, and 0x8 a full pass that also wires listeners and theme colors.
 * The presenter is read only when a click arrives, so no rebind step depends on bit 0x2.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RatingBarBindingAdapter;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.store.bookdetail.CommentBoxPresenter;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;

public class BookdetailAddCommentItemBinding extends BookdetailAddCommentItemBindingBase
  implements OnClickListener.ClickHandler
{

    public final LinearLayout rootLayout;
    public final TextView titleView;
    /**
     * Writes user rating changes back into the view model's count, which is the reverse half of
     * the two-way binding. The float rating is cast to int and truncated, so 3.5 stars stores 3.
     */
    public ChangeListener ratingListener = new ChangeListener() {
        @Override
        public void onChange() {
            final int previousRating = (int) ratingBar.getRating();
            final AddCommentItemViewModel viewModel = BookdetailAddCommentItemBinding.this.viewModel;

            // The flag is true when a view model is present. Nothing is written when either the
            // view model or its count is absent, so a rating chosen before setViewModel lives only
            // in the view.
            final boolean viewModelNull = viewModel != null;
            if (viewModelNull) {
                // read AddCommentItemViewModel.getCount()
                final ObservableInt mBindable0 = viewModel.getCount();
                final boolean mBindability0 = mBindable0 != null;
                if (mBindability0) {
                    mBindable0.set(previousRating);
                }
            }
        }
    };

    public final View.OnClickListener addCommentClickListener;

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x8.
     */
    public long mDirtyFlags = -1L;

    public BookdetailAddCommentItemBinding(DataBindingComponent bindingComponent, View root) {
        // Maps the layout into three slots: 0 is the root LinearLayout, 1 is the rating bar handed
        // to the base class, and 2 is the title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public BookdetailAddCommentItemBinding(DataBindingComponent bindingComponent,
                                            View root, Object[] bindings) {
        // The 1 is the number of observable local fields, here only the count registered in
        // executeBindings as field 0.
        super(bindingComponent, root, 1,
                (android.widget.RatingBar) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.ratingBar.setTag(null);
        setRootTag(root);
        // listeners
        this.addCommentClickListener = new com.belroto.meb.generated.callback.OnClickListener(this, 1);
        // Invalidate and set on binding
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any unprocessed bit, including the initial 0x8, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // Assigns rather than ORs, because 0x8 alone already makes executeBindings
                    // refresh every view the other bits cover.
                    this.mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int mLocalFieldId, Object object, int fieldId) {
        // Local field 0 is the count ObservableInt registered in executeBindings; any other id is
        // not observed here.
        switch (mLocalFieldId) {
            case 0 :
                return onChangeCount((ObservableInt) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for ids other than presenter and viewModel, so the caller learns the
        // variable was not taken.
        if (BR.presenter == variableId) {
            setPresenter((IBookDetailPresenter) variable);
        } else {
            if (BR.viewModel != variableId) {
                return false;
            }
            setViewModel((AddCommentItemViewModel) variable);
        }
        return true;
    }

    public final boolean onChangeCount(ObservableInt Count, int fieldId) {
        // Only a whole-object change (BR._all), which ObservableInt reports on set, marks bit 0x1;
        // other field ids are ignored and return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setPresenter(IBookDetailPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setViewModel(AddCommentItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onViewClicked(int sourceId , android.view.View callbackArg_0) {
        // presenter
        CommentBoxPresenter presenter = this.presenter;
        // viewModel
        AddCommentItemViewModel viewModel = this.viewModel;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {




            presenter.onClickAddComment(viewModel);
        }
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits under the lock, so a change made during this pass
            // schedules a fresh rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.widget.RatingBar setRatingBarEnableThemeFilterBorderColorRatingBar = null;
        AddCommentItemViewModel viewModel = this.viewModel;
        java.lang.Boolean setRatingBarEnableThemeFilterBorderColorBooleanTrue = null;
        int countGet0 = 0;
        ObservableInt count = null;

        // Mask 0xd is 0x1|0x4|0x8, so the count is re-read on a count change, a new view model or
        // a full pass. For example, after setViewModel alone the flags are 0x4. Then 0x4 & 0xd is
        // nonzero and the rating is refreshed, while 0x4 & 0x8 is zero and the listeners are left
        // alone.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.getCount()
                    count = viewModel.getCount();
                }
            // Called even when count is null. A non-null count is watched as local field 0, which
            // routes its later changes to onChangeCount as bit 0x1.
            updateRegistration(0, count);


                if (count != null) {
                    // read viewModel.getCount().get()
                    countGet0 = count.get();
                }
        }
        // Listeners and theme colors are set only on a full pass, so a theme change shows only
        // after invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {

            this.titleView.setOnClickListener(addCommentClickListener);
            this.titleView.setTextColor(ThemeBindingHelper.linkColor());
            setRatingBarEnableThemeFilterBorderColorRatingBar = this.ratingBar;
            setRatingBarEnableThemeFilterBorderColorBooleanTrue = true;
            com.belroto.meb.view.MyBindingAdapterKt.setRatingBarEnableThemeFilterBorderColor(setRatingBarEnableThemeFilterBorderColorRatingBar, setRatingBarEnableThemeFilterBorderColorBooleanTrue);
            // Installs ratingListener as the rating-changed callback, the path that carries user
            // input back into the view model.
            RatingBarBindingAdapter.setListeners(this.ratingBar, null, this.ratingListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With no view model or no count, countGet0 stays 0 and the bar is reset to zero
            // stars.
            RatingBarBindingAdapter.setRating(this.ratingBar, countGet0);
        }
    }
}
