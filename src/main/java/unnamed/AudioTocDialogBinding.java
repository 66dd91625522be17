/*
 * Binds the audio table-of-contents dialog layout: the constructor locates the views through
 * ViewDataBinding.mapBindings, hands the title, close button, recycler view and toolbar to
 * BaseDialogBinding, and calls invalidateAll. That sets the single dirty bit 0x1 and requests a
 * rebind, after which executeBindings writes the localized title and close labels and the link
 * colour. The layout has no bindable variables and observes no fields, so the dirty flag is its
 * only state and only a full invalidation changes the views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.R;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class AudioTocDialogBinding extends BaseDialogBinding {

    /**
     * Included layouts of this binding.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * View ids mapped to their binding indices.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final RelativeLayout root;

    static {
        // Only the toolbar and recycler view carry ids, mapped to slots 3 and 4 of the five-slot
        // array the constructor builds; slots 0 to 2 are the root, the title and the close button.
        VIEWS_WITH_IDS.put(R.id.toolbar, 3);
        VIEWS_WITH_IDS.put(R.id.recycler_view, 4);
    }


    public AudioTocDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
                INCLUDES, VIEWS_WITH_IDS));
    }

    /**
     * Instantiates a new view data binding.
     *
     * @param bindingComponent the binding component
     * @param root             the root
     * @param bindings         the bindings
     */
    public AudioTocDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (RecyclerView) bindings[4]
                , (RelativeLayout) bindings[3]
        );

        this.titleText.setTag(null);
        this.closeButton.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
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
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Reading and resetting the flags under the lock means a concurrent invalidateAll
            // either lands in this pass or leaves a new bit for the next one.
            this.dirtyFlags = 0L;
        }

        if ((dirtyFlags & 0x1L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, LocalizationHelper.getString(R.string.audio_toc_dialog_title));
            TextViewBindingAdapter.setText(this.closeButton, LocalizationHelper.getString(R.string.dialog_close));
            this.closeButton.setTextColor(ThemeBindingHelper.linkColor());
        }
    }

    @Override
    public boolean onFieldChange(int index, Object obj, int bindingOrdinal) {
        return false;
    }
}
