/*
 * Data-binding base for a profile header that holds a LoadingAdapterItemViewModel field.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProfileHeaderBinding extends ViewDataBinding {

    public final ImageView icon;

    public final RelativeLayout headerLayout;

    public LoadingAdapterItemViewModel viewModel;

    public ProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , TextView nameText
        , RelativeLayout headerLayout
        , TextView emailText
        , TextView levelText
        , Button updateButton) {
        // Of the six views passed in, only icon and headerLayout are kept. The name, email and
        // level texts and the update button are not stored here.
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.headerLayout = headerLayout;
    }

}
