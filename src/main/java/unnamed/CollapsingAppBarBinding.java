/*
 * The constructor passes the binding component, root and local field count to ViewDataBinding,
 * then stores each view reference in a final field, so views can't be swapped after binding. The
 * fields split into toolbars, an app bar, and header and content frames for callers to fill.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding base of the layout its subclass binds, with the views and variables its callers use.
 */
public abstract class CollapsingAppBarBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.Toolbar toolBarView;
    public final android.widget.FrameLayout headerContainer;
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final androidx.appcompat.widget.Toolbar toolBarContainer;
    public final androidx.appcompat.widget.Toolbar fixedToolBarContainer;
    public final android.widget.FrameLayout contentContainer;
    /**
     * Unlike the views, it can be reassigned after construction, and readers must cast it to use
     * it.
     */
    public Object viewModel;

    public CollapsingAppBarBinding(Object bindingComponent, View root, int localFieldCount, androidx.appcompat.widget.Toolbar toolBarView, android.widget.FrameLayout headerContainer, com.google.android.material.appbar.AppBarLayout appBar, androidx.appcompat.widget.Toolbar toolBarContainer, androidx.appcompat.widget.Toolbar fixedToolBarContainer, android.widget.FrameLayout contentContainer) {
        // ViewDataBinding must be initialised before any field of this class is set.
        super(bindingComponent, root, localFieldCount);
        this.toolBarView = toolBarView;
        this.headerContainer = headerContainer;
        this.appBar = appBar;
        this.toolBarContainer = toolBarContainer;
        this.fixedToolBarContainer = fixedToolBarContainer;
        this.contentContainer = contentContainer;
    }
}
