/*
 * Data-binding base for a personalize item that keeps its icon, badge and action button and holds
 * a presenter field.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.store.mainstore.adapteritem.presenter.IPersonalizePresenter;
import com.belroto.meb.view.RoundRectButton;

public abstract class PersonalizeBinding extends ViewDataBinding {

    public final RoundRectButton actionButton;

    public final ImageView badge;

    public IPersonalizePresenter presenter;

    public final ImageView icon;

    public PersonalizeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , TextView titleText
        , TextView descriptionText
        , ImageView badge
        , RoundRectButton actionButton) {
        // titleText and descriptionText are accepted but not stored, so subclasses must keep their
        // own references if they need those views.
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.badge = badge;
        this.actionButton = actionButton;
    }

}
