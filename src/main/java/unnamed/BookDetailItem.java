package unnamed;

/**
 * A system message row of a comment list (recyclerview_item_comment_system_message): the text it
 * shows.
 */
public class BookDetailItem {

    public final String orderData;

    public BookDetailItem(String orderData) {
        this.orderData = orderData;
    }

    public String getOrderData() {
        return orderData;
    }
}
