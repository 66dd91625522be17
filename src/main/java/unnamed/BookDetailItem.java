package unnamed;

import androidx.databinding.BaseObservable;

/**
 * A system message row of a comment list (recyclerview_item_comment_system_message): the text it
 * shows.
 */
public class BookDetailItem extends BaseObservable {

    public final String orderData;

    public BookDetailItem(String orderData) {
        this.orderData = orderData;
    }

    public String getOrderData() {
        return orderData;
    }
}
