/*
 * Binds the follow dialog's four rows (author, publisher, category, series) to a
 * BookInfoViewModel. The row index ties parallel arrays together: names[i] and buttons[i] from the
 * mapped layout, and the i-th entry of the infos, followed, pending and labels arrays built from
 * the item. Clicks go to the IDialogFollowPresenter, and a change to any button label triggers
 * invalidateAll through the rebind callback. executeBindings then rewrites every row.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.BR;
import com.belroto.meb.store.serie.IDialogFollowPresenter;

/**
 * Binding of layout dialog_button_follow: the follow dialog, a row each for the book's author, publisher, category
 * and series with its name and a follow/unfollow button that hands the row to the presenter.
 */
public class DialogButtonFollowBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public Object item;
    public Object presenter;
    /** Author, publisher, category, series: each row's name and its button. */
    public final TextView[] names = new TextView[4];
    public final TextView[] buttons = new TextView[4];
    /**
     * Added to each button label of a bound item, so any label change marks the binding dirty and
     * rebinds all rows.
     */
    private final Observable.OnPropertyChangedCallback rebind = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            invalidateAll();
        }
    };

    public DialogButtonFollowBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots are mapped, and the constructor reads the four name and button pairs from
        // slots 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public DialogButtonFollowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        for (int i = 0; i < 4; i++) {
            // The loop index is copied into a final local so that each listener keeps its own row.
            final int row = i;
            // Row i's name is in slot 2i+1 and its button in slot 2i+2; for example, row 2
            // (category) reads slots 5 and 6.
            names[i] = (TextView) bindings[2 * i + 1];
            buttons[i] = (TextView) bindings[2 * i + 2];
            names[i].setTag(null);
            buttons[i].setTag(null);
            buttons[i].setOnClickListener(v -> {
                if (!(item instanceof BookInfoViewModel) || !(presenter instanceof IDialogFollowPresenter)) return;
                BookInfoViewModel info = (BookInfoViewModel) item;
                // While the row's pending flag is set, the click is ignored. Otherwise the
                // presenter gets the row's current followed state, its WishList and the whole view
                // model.
                if (!pending(info)[row].get()) {
                    ((IDialogFollowPresenter) presenter).onClickFollow(followed(info)[row].get(), infos(info)[row], info);
                }
            });
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            // Only a BookInfoViewModel's labels are observed; an item of another type is stored
            // but binds nothing.
            if (variable instanceof BookInfoViewModel) {
                for (ObservableField<String> label : labels((BookInfoViewModel) variable)) label.addOnPropertyChangedCallback(rebind);
            }
            this.item = variable;
            variableChanged(BR.item);
        } else if (BR.presenter == variableId) {
            this.presenter = variable;
            variableChanged(BR.presenter);
        } else {
            return false;
        }
        return true;
    }

    private void variableChanged(int variableId) {
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(variableId);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        if (!(item instanceof BookInfoViewModel)) return;
        BookInfoViewModel info = (BookInfoViewModel) item;
        // The author row is always shown; each other row shows only when the item has that
        // publisher, category or series.
        boolean[] shown = {true, info.getHasPublisher().get(), info.getHasCategory().get(), info.getHasSeries().get()};
        for (int i = 0; i < 4; i++) {
            // Text is set on hidden rows too; only the visibility of the name view's parent
            // changes.
            names[i].setText(infos(info)[i].value);
            buttons[i].setText(labels(info)[i].get());
            ((View) names[i].getParent()).setVisibility(shown[i] ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * These four helpers build fresh arrays in author, publisher, category, series order on every
     * call, and that order must match names and buttons.
     */
    private static WishList[] infos(BookInfoViewModel info) {
        return new WishList[]{info.getAuthorInfo(), info.getPublisherInfo(), info.getCategoryInfo(), info.getSeriesInfo()};
    }

    private static ObservableBoolean[] followed(BookInfoViewModel info) {
        return new ObservableBoolean[]{info.getAuthorFollowed(), info.getPublisherFollowed(), info.getCategoryFollowed(), info.getSeriesFollowed()};
    }

    private static ObservableBoolean[] pending(BookInfoViewModel info) {
        return new ObservableBoolean[]{info.getAuthorPending(), info.getPublisherPending(), info.getCategoryPending(), info.getSeriesPending()};
    }

    @SuppressWarnings("unchecked")
    private static ObservableField<String>[] labels(BookInfoViewModel info) {
        return new ObservableField[]{info.getAuthorLabel(), info.getPublisherLabel(), info.getCategoryLabel(), info.getSeriesLabel()};
    }
}
