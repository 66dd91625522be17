/*
 * Binds a list page with a cart-style title bar. The constructor takes the recycler view and
 * swipe-refresh container from the tag-mapped bindings, finds the four title-bar views by id, and
 * then calls invalidateAll to force a first binding pass. Setting headerMenu or headerPresenter,
 * or a change in any of the four observed header fields, sets bit 2 in mDirtyFlags.
 * executeBindings then reads headerMenu, registers observers again, hides the bar when no header
 * is set, and fills in the title, buttons and click handlers. mDirtyFlags is only read and written
 * under the instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belroto.meb.BR;

/**
 * Binding of layout fragment_recycler_view_with_title: the list and its pull-to-refresh container, and
 * the title bar of a page that sets headerMenu (the cart: its title, back button and option menu);
 * its other variables are kept for the screen that includes it.
 */
public class FragmentRecyclerViewWithTitleBinding extends CartSummaryModel {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the bindings array: recyclerView goes to slot 1 and
     * swipeRefresh to slot 2, within the 3 slots passed to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starting at -1 sets every bit, so the binding counts as pending even before the
     * constructor's invalidateAll narrows the value to 1.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(com.belroto.meb.R.id.recyclerView, 1);
        sViewsWithIds.put(com.belroto.meb.R.id.swipeRefresh, 2);
    }

    public FragmentRecyclerViewWithTitleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /** The title bar: shown while headerMenu is set. */
    public final View headerMenuBar;
    public final ImageView headerMenuBackButton;
    public final TextView headerMenuTitle;
    public final ImageView headerMenuOptionButton;

    public FragmentRecyclerViewWithTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 local fields are the observables that executeBindings registers at ids 0 to 3;
        // bindings[1] and bindings[2] are cast as sViewsWithIds places them.
        super(bindingComponent, root, 4, (RecyclerView) bindings[1], (SwipeRefreshLayout) bindings[2]);
        // The layout must contain these ids, because executeBindings dereferences all four views
        // once a header is set.
        headerMenuBar = root.findViewById(com.belroto.meb.R.id.headerMenuBar);
        headerMenuBackButton = root.findViewById(com.belroto.meb.R.id.headerMenuBackButton);
        headerMenuTitle = root.findViewById(com.belroto.meb.R.id.headerMenuTitle);
        headerMenuOptionButton = root.findViewById(com.belroto.meb.R.id.headerMenuOptionButton);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning the value drops any other bits; any nonzero value means a rebind is
            // pending.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 57 is routed to setRecyclerViewModel and presenter to setPresenter; any other id
        // returns false, which tells the caller this binding does not take that variable.
        if (57 == variableId) {
            setRecyclerViewModel(variable);
        } else if (BR.presenter == variableId) {
            setPresenter(variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setHeaderMenu(CartTotal headerMenu) {
        synchronized (this) {
            // Bit 2 marks the header as changed; setHeaderPresenter and onFieldChange set the same
            // bit.
            mDirtyFlags |= 2L;
        }
        super.setHeaderMenu(headerMenu);
    }

    @Override
    public void setHeaderPresenter(Object headerPresenter) {
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        super.setHeaderPresenter(headerPresenter);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The title bar's title or one of its switches changed: bind again.
        synchronized (this) {
            // Which of the four registrations fired is not checked; returning true tells the
            // framework a rebind is needed.
            mDirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // The flags are cleared before reading, so a field change that arrives during the pass
            // sets them again and leads to another pass.
            mDirtyFlags = 0;
        }
        CartTotal header = headerMenu;
        // Passing null to updateRegistration drops the observer in that slot. The title's
        // visibility flag and the option icon are read below but never registered, so a change to
        // only those does not trigger a rebind.
        updateRegistration(0, header == null ? null : header.getTitle());
        updateRegistration(1, header == null ? null : header.getShowBackButton());
        updateRegistration(2, header == null ? null : header.getShowOptionMenuButton());
        updateRegistration(3, header == null ? null : header.getOptionMenuButtonEnabled());
        // With no header the bar is GONE and the method returns, leaving the inner views as they
        // were last bound.
        headerMenuBar.setVisibility(header == null ? View.GONE : View.VISIBLE);
        if (header == null) {
            return;
        }
        headerMenuTitle.setText(header.getTitle().get());
        // INVISIBLE, not GONE, so the hidden title and buttons still hold their place in the bar.
        headerMenuTitle.setVisibility(header.getGetTitleVisibility().get() ? View.VISIBLE : View.INVISIBLE);
        headerMenuBackButton.setVisibility(header.getShowBackButton().get() ? View.VISIBLE : View.INVISIBLE);
        headerMenuBackButton.setOnClickListener(FragmentRecyclerViewWithTitleBinding::goBack);
        headerMenuOptionButton.setImageResource(header.getOptionMenuIcon());
        headerMenuOptionButton.setVisibility(header.getShowOptionMenuButton().get() ? View.VISIBLE : View.INVISIBLE);
        headerMenuOptionButton.setEnabled(header.getOptionMenuButtonEnabled().get());
        // The header presenter opens the page's option menu at the button.
        headerMenuOptionButton.setOnClickListener(headerPresenter instanceof ViewActions
                ? v -> ((ViewActions) headerPresenter).bindView(v) : null);
    }

    /** A title bar's back button: leaves the page as the device's back key does. */
    static void goBack(View button) {
        // Walks down the ContextWrapper chain until it reaches an Activity. For example, a view
        // inflated through a theme wrapper around the activity reaches it after one
        // getBaseContext. If no Activity is found, the click does nothing.
        Context context = button.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }
}
