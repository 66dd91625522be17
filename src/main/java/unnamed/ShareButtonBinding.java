/*
 * Abstract base binding holding a wish/share presenter and a ShareButtonState for subclasses; the
 * constructor passes its arguments straight to ViewDataBinding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.belroto.meb.store.serie.IManageWishAndShareButtonPresenter;

public abstract class ShareButtonBinding extends ViewDataBinding {
    public IManageWishAndShareButtonPresenter wishAndShareButtonPresenter;
    public ShareButtonState wishStatus;

    public ShareButtonBinding(Object variableId, View androidView,int viewIds) {
        super(variableId, androidView, viewIds);
    }
}
