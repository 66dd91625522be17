/*
 * Observable list-item model for a comment header. It always returns an empty subtitle and gives
 * R.layout.top_comment_header as its layout id.
 */
package unnamed;

import androidx.databinding.BaseObservable;

import com.belroto.meb.R;
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel;

public class TopCommentHeaderViewModel extends BaseObservable implements IBaseAdapterItemViewModel {
    public String getSubtitle() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.top_comment_header;
    }
}
