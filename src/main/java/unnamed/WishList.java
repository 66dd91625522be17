/*
 * Holds a search target type together with a label and a value.
 */
package unnamed;

public class WishList {
    public SearchTargetType type;
    public String label;
    public String value;

    static {
        SearchTargetType.AUTHOR.getValue();
        SearchTargetType.CATEGORY.getValue();
        SearchTargetType.PUBLISHER.getValue();
        SearchTargetType.SERIES.getValue();
    }

    public WishList(SearchTargetType type, String label, String value) {
        this.type = type;
        this.label = label;
        this.value = value;
        // A null or empty value is replaced by "Unknown " followed by type.getValue(). In that
        // case type must be non-null, or the call throws NullPointerException.
        if (value == null || value.isEmpty()) {
            this.value = "Unknown " + type.getValue();
        }
    }
}
