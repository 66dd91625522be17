package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding base for a recommended-tag book item with a title text, a TagClickListener presenter and
 * a view model.
 */
public abstract class ProfileItemBindingBase extends ViewDataBinding {

    public TagClickListener presenter;

    public RecommendedTagBookViewModel item;

    public final TextView tagNameView;

    public ProfileItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tagNameView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tagNameView = tagNameView;
    }

    public abstract void setPresenter(TagClickListener Presenter);

    public abstract void setViewModel(RecommendedTagBookViewModel ViewModel);

}
