/*
 * Data-binding base with no bound views that only holds a ChoiceItem view model field, which
 * nothing here assigns.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CardBinding extends ViewDataBinding {

    public ChoiceItem viewModel;

    public CardBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
