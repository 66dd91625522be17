/*
 * Holds a retry item whose only view is an included PickedCommentCacheBinding, along with the
 * IPickedCommentTapToRetryPresenter and PickedCommentViewModel bound to it. The included binding
 * is fixed at construction, and the two variables start null until the abstract setters are
 * implemented to assign them.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.store.pickedcomment.viewmodel.IPickedCommentTapToRetryPresenter;

/**
 * Data binding base of PickedCommentTapToRetryAdapterItemBinding: its views and variables.
 */
public abstract class BasePickedCommentBinding extends ViewDataBinding {
    public final PickedCommentCacheBinding includedBinding;
    public IPickedCommentTapToRetryPresenter presenter;
    public PickedCommentViewModel viewModel;

    public BasePickedCommentBinding(Object bindingComponent, View root, int localFieldCount, PickedCommentCacheBinding includedBinding) {
        super(bindingComponent, root, localFieldCount);
        this.includedBinding = includedBinding;
    }

    public abstract void setPresenter(IPickedCommentTapToRetryPresenter presenter);

    public abstract void setViewModel(PickedCommentViewModel viewModel);
}
