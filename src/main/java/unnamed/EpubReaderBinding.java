/*
 * Binds the EPUB reader screen, whose layout embeds a controller layout through an include, and
 * forwards the reader presenter and settings model to that embedded
 * EpubControllerLayoutBindingBase. Setting either variable marks a dirty bit and requests a
 * rebind. executeBindings pushes only the changed values into the child binding and then runs the
 * child's own bindings in the same pass. invalidateAll, hasPendingBindings and executeBindings all
 * reach into the child, so the two bindings are invalidated, reported and refreshed together.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.R;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import androidx.databinding.DataBindingComponent;

public class EpubReaderBinding extends BaseReaderBinding {

    /**
     * Included layouts of this binding.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(4);
    /**
     * View ids mapped to their binding indices.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // The include at root position 0 occupies slot 1 of the four-slot binding array, which the
        // constructor casts to the controller binding.
        INCLUDES.setIncludes(0, new String[]{"epubcontrollerlayout"},
                new int[]{1}, new int[]{R.layout.epubcontrollerlayout});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.fbReaderRecyclerView, 2);
        VIEWS_WITH_IDS.put(R.id.main_view, 3);
    }

    public long dirtyFlags = -1L;

    // views
    public final EpubControllerLayoutBindingBase epubControllerBinding;

    public EpubReaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4,
                INCLUDES, VIEWS_WITH_IDS));
    }

    /**
     * Instantiates a new view data binding.
     *
     * @param bindingComponent the binding component
     * @param root             the root
     * @param bindings         the bindings
     */
    public EpubReaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0, 2 and 3 go to BaseReaderBinding as the root layout, recycler view and reader
        // widget; slot 1 is the included controller binding.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[0]
                , (RecyclerView) bindings[2]
                , (ZLAndroidWidget) bindings[3]
        );

        this.rootLayout.setTag(null);
        this.epubControllerBinding = (EpubControllerLayoutBindingBase) bindings[1];
        setContainedBinding(this.epubControllerBinding);
        setRootTag(root);
        // invalidate target to trigger re-binding.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included controller counts as pending here too, even when this
        // binding's own flags are zero.
        if (epubControllerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        epubControllerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int index, Object obj, int bindingOrdinal) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (47 == variableId) {
            setReaderPresenter((ViewActions) variable);
        } else if (48 == variableId) {
            setSettingsModel((CartTotal) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setReaderPresenter(ViewActions readerPresenter) {
        this.readerPresenter = readerPresenter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    public void setSettingsModel(CartTotal settingsModel) {
        this.settingsModel = settingsModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ViewActions presenter = this.readerPresenter;

        CartTotal model = this.settingsModel;

        // Bit 0x2 (settings model) or 0x4 (invalidateAll) forwards the model, and bit 0x1 or 0x4
        // forwards the presenter. For example, after setSettingsModel alone the flags are 0x2, so
        // 0x2 & 0x6 passes, 0x2 & 0x5 fails, and only the model is pushed.
        if ((dirtyFlags & 0x6L) != 0L) {
            this.epubControllerBinding.setViewModel(model);
        }

        if ((dirtyFlags & 0x5L) != 0L) {
            this.epubControllerBinding.setPresenter(presenter);
        }
        // Runs the child's bindings now, so values just pushed into it take effect in this same
        // pass rather than waiting for the child's own rebind.
        ViewDataBinding.executeBindingsOn(this.epubControllerBinding);
    }

}
