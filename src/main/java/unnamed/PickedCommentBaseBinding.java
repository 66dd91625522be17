/*
 * Holds the picked-comment layout's included review binding and its two variables. Each setter
 * routes through setVariable, so a subclass's setVariable decides what is actually stored.
 */
package unnamed;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.belroto.meb.BR;
import com.belroto.meb.store.pickedcomment.viewmodel.IPickedCommentTapToRetryPresenter;

/**
 * Data binding base of PickedCommentBinding: its views and variables.
 */
public abstract class PickedCommentBaseBinding extends ViewDataBinding {
    public final ReviewBaseBinding reviewBase;
    public PickedCommentViewModel pickedCommentData;
    public IPickedCommentTapToRetryPresenter presenter;

    public PickedCommentBaseBinding(Object bindingComponent, View root, int localFieldCount, ReviewBaseBinding reviewBase) {
        super(bindingComponent, root, localFieldCount);
        this.reviewBase = reviewBase;
    }

    public void setPresenter(IPickedCommentTapToRetryPresenter presenter) {
        setVariable(BR.presenter, presenter);
    }

    public void setComment(CacheItemViewModel comment) {
        // setComment wraps the model in a PickedCommentViewModel before storing it, while
        // setCommentModel stores the model as it is under the same variable id.
        setVariable(57, new PickedCommentViewModel(comment));
    }

    public void setCommentModel(CacheItemViewModel commentModel) {
        setVariable(57, commentModel);
    }
}
