/*
 * Binds the content-not-found screen: an image plus a main and a detail text, fed from three
 * observable fields on a ContentNotFoundViewModel. Each source owns a dirty bit: detail 0x1, image
 * 0x2, main 0x4, model 0x8 and invalidate-all 0x10. setModel and the onChange handlers set bits,
 * and executeBindings takes and clears them, then refreshes only the views whose mask overlaps.
 * executeBindings also re-registers the three fields under local ids 0–2, which is how later field
 * changes reach onFieldChange. It must therefore run after a model swap before the new model's
 * fields are observed.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.view.ThemeBindingHelper;
import com.belroto.meb.view.viewmodel.ContentNotFoundViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.ObservableField;

public class ContentNotFoundBindingImpl extends ContentNotFoundBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x10.
     */
    public long dirtyFlags = -1;

    public final ConstraintLayout rootLayout;

    public ContentNotFoundBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ContentNotFoundBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 passed up is the number of observed local ids (0–3) used by updateRegistration and
        // onFieldChange; the views come from indices 1–3, and the root from index 0.
        super(bindingComponent, root, 4
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.imageView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.detailText.setTag(null);
        this.mainText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 alone forces a full refresh because every view mask in executeBindings (0x19,
            // 0x1a, 0x1c, 0x10) includes it.
            dirtyFlags = 0x10L;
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
        if (57 == variableId) {
            setModel((ContentNotFoundViewModel) variableValue);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(ContentNotFoundViewModel model) {
        // Registers the model under local id 3, so a whole-model change notification marks bit 0x8
        // through onChangeModel.
        updateRegistration(3, model);
        this.model = model;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls: 0 detail, 1 image, 2 main, 3 model. Each
        // handler returns true only for BR._all, so notifications for a specific field id are
        // ignored and report that nothing needs rebinding.
        switch (localFieldId) {
            case 0 :
                return onChangeDetailMessage((ObservableField<CharSequence>) object, fieldId);
            case 1 :
                return onChangeImageNotFound((ObservableField<Drawable>) object, fieldId);
            case 2 :
                return onChangeMainMessage((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeModel((ContentNotFoundViewModel) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeModel(ContentNotFoundViewModel Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeDetailMessage(ObservableField<CharSequence> detailMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeImageNotFound(ObservableField<Drawable> imageNotFound, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeMainMessage(ObservableField<String> mainMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String mainMessageGet = null;
        CharSequence detailMessageGet = null;
        ContentNotFoundViewModel model = this.model;
        ObservableField<CharSequence> detailMessage = null;
        Drawable imageNotFoundGet = null;
        ObservableField<Drawable> imageNotFound = null;
        ObservableField<String> mainMessage = null;

        // Example: only the main message changed, so the snapshot is 0x4; 0x4 & 0x19 and 0x4 &
        // 0x1a are 0 while 0x4 & 0x1c is 0x4, so only the main message is re-read and only
        // mainText is updated.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                // Model != null
                // Model.getDetailMessage()
                detailMessage = model != null ? model.getDetailMessage() : null;
                // Registering even when detailMessage is null drops the previous model's field, so
                // an old model's field no longer triggers rebinds.
                updateRegistration(0, detailMessage);
                if (detailMessage != null) {
                    // read Model.getDetailMessage().get()
                    detailMessageGet = detailMessage.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                // Model != null
                // Model.getImageNotFound()
                imageNotFound = model != null ? model.getImageNotFound() : null;
                // Same registration step for the image field under local id 1; the image view then
                // receives null if the model or its field is missing.
                updateRegistration(1, imageNotFound);
                if (imageNotFound != null) {
                    // read Model.getImageNotFound().get()
                    imageNotFoundGet = imageNotFound.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                // Model != null
                // Model.getMainMessage()
                mainMessage = model != null ? model.getMainMessage() : null;
                // Same registration step for the main message under local id 2.
                updateRegistration(2, mainMessage);
                if (mainMessage != null) {
                    // read Model.getMainMessage().get()
                    mainMessageGet = mainMessage.get();
                }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageView, imageNotFoundGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.detailText, detailMessageGet);
        }
        // Link colour depends on no variable, so it is applied only on a full invalidate.
        if ((dirtyFlags & 0x10L) != 0) {
            this.detailText.setLinkTextColor(ThemeBindingHelper.linkColor());
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindings
            .setText(this.mainText, mainMessageGet);
        }
    }
}
