/*
 * Binds a clickable link row (container, icon and text) to a MyShelfBackListItem whose observable
 * label feeds the text, with a ShelfItemController handling clicks. Dirty bits are 0x1 for a label
 * change, 0x2 for a new presenter, 0x4 for new data and 0x8 for a full refresh. Setters and the
 * observable callback set bits and request a rebind, and executeBindings consumes them under the
 * lock. The label is re-read on 0x1, 0x4 or 0x8, while the listener, icon filter and text color
 * are applied only on a full refresh.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.generated.callback.OnClickListener;
import com.belroto.meb.view.MyBindingAdapterKt;
import com.belroto.meb.view.ThemeBindingHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ObservableField;

public class ThemedLinkBinding extends ThemedLinkBindingBase implements OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are looked up by id; the three slots of the bindings array hold the container,
        // icon and text.
        sViewsWithIds = null;
    }
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x8.
     */
    public long mDirtyFlags = -1L;
    public final View.OnClickListener mCallback;

    public ThemedLinkBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ThemedLinkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[0]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.linkContainer.setTag(null);
        this.iconView.setTag(null);
        this.linkText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new OnClickListener(this, 1);
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyShelfBackListItem data = mData;
        String dataGetLabelGet = null;
        ObservableField<String> dataGetLabel = null;

        // Mask 0xd is 0x1 | 0x4 | 0x8. A presenter change (0x2) is excluded because the presenter
        // is used only on click. For example, setData leaves 0x4; 0x4 & 0xd is 4, so the label is
        // re-read and re-registered, while 0x4 & 0x8 is 0, so the listener is not reattached.
        if ((dirtyFlags & 0xdL) != 0) {


                // read data.getLabel()
                dataGetLabel = (data != null) ? data.getLabel() : null;
                // Registers the label under local field id 0 so its changes come back through
                // onFieldChange and onChangeText.
                updateRegistration(0, dataGetLabel);
                // read (data.getLabel()).get()
                dataGetLabelGet = (dataGetLabel != null) ? dataGetLabel.get() : null;
        }
        // Only a full refresh applies the click listener, the icon theme filter and the link
        // color.
        if ((dirtyFlags & 0x8L) != 0) {
            this.linkContainer.setOnClickListener(mCallback);
            MyBindingAdapterKt.setEnableThemeFilter(this.iconView, true);
            this.linkText.setTextColor(ThemeBindingHelper.linkColor());
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A null item or a null label sets the text to null.
            TextViewBindingAdapter.setText(this.linkText, dataGetLabelGet);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only 0x8, which also falls inside the 0xd mask, so one pass applies everything.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeText(ObservableField<String> Text, int fieldId) {
        // Only a whole-object notification marks 0x1; others return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    /**
     * Setting the presenter changes no view, since 0x2 lies outside every mask in executeBindings;
     * it matters only for clicks.
     */
    public void setPresenter(ShelfItemController Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
        public void setData(MyShelfBackListItem Data) {
            this.mData = Data;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            // The literal id 57 is the same id setVariable routes to setData.
            notifyPropertyChanged(57);
            super.requestRebind();
        }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Dispatches on BR.presenter and 57 only. Any other id returns false, and a value of the
        // wrong type fails its cast.
        if (BR.presenter == variableId) {
            setPresenter((ShelfItemController) variable);
        }
        else if (57 == variableId) {
            setData((MyShelfBackListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void onViewClicked(int sourceId, View view) {
        // Reads the presenter and data at click time. With no presenter the click does nothing,
        // and data is passed to addItem even if null.
        ShelfItemController viewModel = mPresenter;
        MyShelfBackListItem data = mData;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);



        if (viewModelJavaLangObjectNull) {


            viewModel.addItem(data);
        }
    }
}
