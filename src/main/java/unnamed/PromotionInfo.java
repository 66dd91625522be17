package unnamed;

/**
 * A publisher promotion's stamp on a book detail page: its discount rate in percent, which sizes
 * the stamp.
 */
public class PromotionInfo {

    public final int discountRate;

    public PromotionInfo(int discountRate) {
        this.discountRate = discountRate;
    }

    public int getDiscountRate() {
        return discountRate;
    }
}
