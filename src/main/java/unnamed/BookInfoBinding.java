/*
 * Binds a book-info row: a LinearLayout container holding one TextView whose text is built from
 * the model's text and name. setModel and invalidateAll record pending work as bits in dirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the lock, and
 * updates the TextView only when the model bit (0x2) or the invalidate-all bit (0x4) is set.
 * Setting the presenter stores it but marks nothing dirty, so it never causes a rebind here.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belroto.meb.BR;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;
import androidx.databinding.DataBindingComponent;

public class BookInfoBinding extends BookInfoBindingBase  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with just 0x4
     * before any bind runs.
     */
    public long dirtyFlags = -1;

    public final LinearLayout container;

    public final TextView bookInfoText;

    public BookInfoBinding(DataBindingComponent bindingComponent, View root) {
        // Two views are mapped from the layout: index 0 becomes the container and index 1 the text
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public BookInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.bookInfoText = (TextView) bindings[1];
        this.bookInfoText.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the text view is filled even if no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variableValue) {
        boolean variableSet = true;
        // Variable id 57 is routed to setModel; any other unmatched id returns false so the caller
        // knows it was not consumed.
        if (BR.presenter == variableId) {
            setPresenter((IBookDetailPresenter) variableValue);
        }
        else if (57 == variableId) {
            setModel((ToCItem) variableValue);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(IBookDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public void setModel(ToCItem model) {
        this.model = model;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String modelTextModelNa = null;
        String modelText = null;
        String modelName = null;
        ToCItem model = this.model;

        if ((dirtyFlags & 0x6L) != 0) {

            // Model != null
            boolean modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                // read Model.getText() and Model.getName()
                modelText = model.getText();
                modelName = model.getName();
            }
            // Joins the two parts with no separator, e.g. text "Ch. 1" and name "Intro" give "Ch.
            // 1Intro"; with a null model both stay null and Java concatenation yields "nullnull".
            modelTextModelNa = modelText + modelName;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter
            .setText(this.bookInfoText, modelTextModelNa);
        }
    }
}
