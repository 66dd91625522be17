/*
 * Abstract data-binding base that holds the header item and the action listener its layout binding
 * reads.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BookDetailBinding2 extends ViewDataBinding {
    public CollectionSelectItem headerData;
    public ActionListener viewModel;

    public BookDetailBinding2(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
