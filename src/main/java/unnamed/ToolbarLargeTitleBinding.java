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

    public ToolbarLargeTitleBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        title = root.findViewById(R.id.title);
    }

    public CartTotal getTitleViewModel() {
        return titleViewModel;
    }

    /** Shows the model's title, and follows it when it changes. */
    public void setTitleViewModel(CartTotal titleViewModel) {
        this.titleViewModel = titleViewModel;
        if (titleViewModel == null || title == null) {
            return;
        }
        title.setText(titleViewModel.getTitle().get());
        titleViewModel.getTitle().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                title.setText(titleViewModel.getTitle().get());
            }
        });
    }

    public void setTabData(CartTotal tabData) {
        setTitleViewModel(tabData);
    }

    public void setToolbarData(ViewActions toolbarData) {
        this.viewActions = toolbarData;
    }
}
