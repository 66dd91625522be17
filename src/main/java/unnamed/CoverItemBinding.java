/*
 * Keeps one list row's views in step with a MyCloudBookPackItem and sends its three button clicks
 * to a ReviewListPresenter. The setters, setVariable and invalidateAll set bits in mDirtyFlags
 * under the object lock and then request a rebind. executeBindings later copies and clears those
 * bits under the same lock, and redraws only the view groups whose masks match. The constructor
 * ends with invalidateAll, so the first pass also attaches the click listeners and theme colors,
 * which no later pass repeats. Click callbacks read the presenter and view model fields at click
 * time, not values captured during binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.view.MyBindingAdapter;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CoverItemBinding extends CoverItemBindingBase implements OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts the two views that have ids but no bound values into slots 8 and 9 of the array that
     * mapBindings fills, so the constructor can hand them to the base class.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.coverImageGuideLine, 8);
        sViewsWithIds.put(R.id.coverImage, 9);
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4 before
     * any binding pass runs.
     */
    public long mDirtyFlags = -1L;
    public final android.view.View.OnClickListener editClickListener;
    public final android.view.View.OnClickListener useClickListener;
    public final android.view.View.OnClickListener infoClickListener;


    public CoverItemBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root and seven bound children fill slots 0 to 7, and sViewsWithIds
        // supplies 8 and 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public CoverItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that this binding registers no observable fields, which is
        // why onFieldChange always returns false.
        super(bindingComponent, root, 0
                        , (TextView) bindings[4], (ConstraintLayout) bindings[0], (ImageView) bindings[9], (Guideline) bindings[8], (TextView) bindings[6], (ImageView) bindings[2], (TextView) bindings[5], (RoundRectButton) bindings[7], (ProgressBar) bindings[1], (TextView) bindings[3]);
        this.titleText.setTag(null);
        this.infoButton.setTag(null);
        this.editButton.setTag(null);
        this.selectedIndicator.setTag(null);
        this.subtitleText.setTag(null);
        this.useButton.setTag(null);
        this.iconView.setTag(null);
        this.bodyText.setTag(null);
        this.setRootTag(root);
        // listeners
        this.editClickListener = new OnClickListener(this, 2);
        this.useClickListener = new OnClickListener(this, 3);
        this.infoClickListener = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    /**
     * Sets bit 0x1, but no mask in executeBindings contains it, so a new presenter changes no
     * view; it only matters at the next click, when the callback reads this field.
     */
    public void setPresenter(ReviewListPresenter Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    /**
     * Bit 0x2 lies inside mask 0x6, so the next pass rewrites the three texts and the selected
     * indicator from the new item.
     */
    public void setViewModel(MyCloudBookPackItem ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x4 alone is enough, because every mask tested in
            // executeBindings includes it.
            this.mDirtyFlags = 0x4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.presenter == variableId) {
            setPresenter((ReviewListPresenter) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((MyCloudBookPackItem) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int index, Object  localFieldObj, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing inside the lock means a setter that runs during this pass leaves
            // fresh bits for the next pass instead of losing them.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        java.lang.String viewModelSubtitle = null;
        java.lang.String viewModelBody1 = null;
        java.lang.String viewModelTitle1 = null;
        boolean viewModelIsSelected = false;
        MyCloudBookPackItem viewModel = this.viewModel;

        // With a null view model the locals keep their defaults, so the texts are set to null and
        // the indicator receives false instead of keeping old data.
        if ((dirtyFlags & 0x6L) != 0 && (viewModel) != (null)) {
            viewModelIsSelected = viewModel.isSelected();
            viewModelSubtitle = viewModel.getSubtitle();
            viewModelTitle1 = viewModel.getTitle();
            viewModelBody1 = viewModel.getBody();
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.bodyText, viewModelBody1);
            MyBindingAdapter.goneUnless(this.selectedIndicator, viewModelIsSelected);
            TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitle);
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle1);
        }
        // Only the first pass or invalidateAll sets 0x4, so linkColor is read only then; a later
        // theme change reaches these views only through invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            this.infoButton.setOnClickListener(this.infoClickListener);
            this.useButton.setOnClickListener(this.useClickListener);
            this.useButton.setTextColor(ThemeBindingHelper.linkColor());
            MyBindingAdapter.setRoundRectBorderColor(this.useButton, ThemeBindingHelper.linkColor());
            MyBindingAdapterKt.setEnableThemeFilter(this.iconView, true);
            this.editButton.setOnClickListener(this.editClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int callbackArg_0, android.view.View callbackArg_1) {
        // Each case copies presenter and viewModel into locals once, so a setter running between
        // the null check and the call cannot swap them. With no presenter the click is dropped,
        // while a null viewModel is still passed on.
        switch(callbackArg_0) {
            case 1: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectJavaLangObject = false;
                // presenter
                ReviewListPresenter presenter = this.presenter;
                MyCloudBookPackItem viewModel = this.viewModel;

                presenterJavaLangObjectJavaLangObject = (presenter) != (null);
                if (presenterJavaLangObjectJavaLangObject) {


                    presenter.showReview(viewModel);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectJavaLangObject = false;
                // presenter
                ReviewListPresenter presenter = this.presenter;
                MyCloudBookPackItem viewModel = this.viewModel;

                presenterJavaLangObjectJavaLangObject = (presenter) != (null);
                if (presenterJavaLangObjectJavaLangObject) {


                    presenter.removeReview(viewModel);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectJavaLangObject = false;
                // presenter
                ReviewListPresenter presenter = this.presenter;
                MyCloudBookPackItem viewModel = this.viewModel;

                presenterJavaLangObjectJavaLangObject = (presenter) != (null);
                if (presenterJavaLangObjectJavaLangObject) {


                    presenter.hideReview(viewModel);
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): all
    flag mapping end*/
}
