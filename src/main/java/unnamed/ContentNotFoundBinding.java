/*
 * Holds the image and two text views of the not-found layout, fixed once by the constructor; the
 * subclass binds a ContentNotFoundViewModel through setModel, which setViewModel also reaches.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.view.viewmodel.ContentNotFoundViewModel;

/**
 * Data binding base of ContentNotFoundBindingImpl: its views and variables.
 */
public abstract class ContentNotFoundBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final TextView detailText;
    public final TextView mainText;
    public ContentNotFoundViewModel model;

    public ContentNotFoundBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView, TextView detailText, TextView mainText) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.detailText = detailText;
        this.mainText = mainText;
    }

    public abstract void setModel(ContentNotFoundViewModel model);

    /**
     * Lets callers that bind through the setViewModel name, as ContentNotFoundBase names it, set
     * the same model; it only forwards to setModel.
     */
    public void setViewModel(ContentNotFoundViewModel model) {
        setModel(model);
    }
}
