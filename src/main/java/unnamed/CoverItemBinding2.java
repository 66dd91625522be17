/*
 * Abstract data-binding class for a cover row that keeps a nullable view model plus four non-null
 * views: title, subtitle and count texts and a cover image. The constructor passes the binding
 * arguments to ViewDataBinding and stores each view in a final field.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract
class CoverItemBinding2 extends ViewDataBinding {
    // variables
    @Nullable
    public DrawableOrTextItem viewModel;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView countText;
    @NonNull
    public final android.widget.ImageView coverImage;

    /**
     * The three TextView parameters share one type, so passing them in a different order still
     * compiles but wires the wrong view to each field.
     */
    public CoverItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView titleText
            , android.widget.TextView subtitleText
            , android.widget.TextView countText
            , android.widget.ImageView coverImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.coverImage = coverImage;
    }
}
