/*
 * Finds the large title view by id and keeps it showing a CartTotal's title. setTitleViewModel, or
 * its alias setTabData, first detaches the previous model's callback, then copies the current
 * title in and registers a callback that copies it again on each change.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.R;

/**
 * Data binding base of the layout its subclass binds, with the views and variables its callers use.
 */
public abstract class ToolbarLargeTitleBinding extends ViewDataBinding {
    public Object viewModel;
    public Object viewActions;
    public final TextView title;
    private CartTotal titleViewModel;
    private Observable.OnPropertyChangedCallback titleCallback;

    public ToolbarLargeTitleBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        // Null if the layout has no such id; setTitleViewModel then only stores the model.
        title = root.findViewById(R.id.title);
    }

    public CartTotal getTitleViewModel() {
        return titleViewModel;
    }

    /** Shows the model's title, and follows it when it changes. */
    public void setTitleViewModel(CartTotal titleViewModel) {
        // Detach first, or the old model's title changes would keep overwriting the view after a
        // new model is set.
        if (this.titleViewModel != null && titleCallback != null) {
            this.titleViewModel.getTitle().removeOnPropertyChangedCallback(titleCallback);
            titleCallback = null;
        }
        this.titleViewModel = titleViewModel;
        if (titleViewModel == null || title == null) {
            return;
        }
        title.setText(titleViewModel.getTitle().get());
        titleCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Reads the model given to this call, not the field, so the callback shows only
                // the model it was registered on.
                title.setText(titleViewModel.getTitle().get());
            }
        };
        titleViewModel.getTitle().addOnPropertyChangedCallback(titleCallback);
    }

    public void setTabData(CartTotal tabData) {
        setTitleViewModel(tabData);
    }

    public void setToolbarData(ViewActions toolbarData) {
        this.viewActions = toolbarData;
    }
}
