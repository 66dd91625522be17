/*
 * Binds a news-feed popup layout with a status bar background, tab layout, view pager and close
 * button. The only bound behaviour is the close button: a full refresh attaches
 * closeClickListener, and a click reaches onViewClicked, which calls onClickCloseButton on
 * whatever presenter is set at that moment. Setting the presenter marks a dirty bit and requests a
 * rebind, but no view depends on it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.belroto.meb.BR;
import com.belroto.meb.R;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.newfeed.popup.INewsFeedPopupPresenter;
import com.google.android.material.tabs.TabLayout;
import androidx.databinding.DataBindingComponent;

public class NewsFeedPopupBinding extends FragmentNewsfeedPopupViewPagerBinding implements OnClickListener.ClickHandler {

    public static final IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds;
    static {
        // The id table gives the views with these resource ids fixed slots 2 to 4 in the mapped
        // array, which the second constructor casts to the status bar background, tab layout and
        // view pager.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar_bg, 2);
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
    }

    // views
    public final RelativeLayout root;
    public final ImageView closeButton;
    // listeners
    public final View.OnClickListener closeClickListener;
    // runtime
    public long dirtyFlags = -1;

    public NewsFeedPopupBinding(DataBindingComponent bindingComponent, View root) {
        // 5 slots: 0 is the root, 1 the close button, 2 to 4 come from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public NewsFeedPopupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[2]
            , (TabLayout) bindings[3]
            , (ViewPager2) bindings[4]
            );
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.closeButton = (ImageView) bindings[1];
        this.closeButton.setTag(null);
        setRootTag(root);
        // listeners
        closeClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full refresh and 0x1 the presenter.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((INewsFeedPopupPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The presenter bit 0x1 falls outside the only mask in executeBindings, because the click
     * handler reads the field directly.
     */
    @Override
    public void setPresenter(INewsFeedPopupPresenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The listener depends on no variable, so it is attached only on a full refresh.
        if ((dirtyFlags & 0x2L) != 0) {
            this.closeButton.setOnClickListener(closeClickListener);
        }
    }

    // callback impls
    @Override
    public final void onViewClicked(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        INewsFeedPopupPresenter presenterME = presenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;

        // Without a presenter the close click does nothing.
        presenterJavaLangObjectNull = (presenterME) != (null);
        if (presenterJavaLangObjectNull) {
            presenterME.onClickCloseButton();
        }
    }

    /**
     * No observable fields are registered, so nothing is marked dirty here.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
