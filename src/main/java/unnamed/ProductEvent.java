/*
 * Record holding a product list, a promotion list, product lists grouped under string keys, and an
 * optional ProductAction. copyTo merges this record's contents into another record rather than
 * replacing them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProductEvent extends BaseRecord2 {
    public ProductAction productAction;
    public final List<Product> products = new ArrayList<>();
    public final List<Promotion> promotions = new ArrayList<>();
    public final Map<String, List<Product>> impressions = new HashMap<>();

    @Override
    public final void copyTo(BaseRecord2 baseRecord) {
        // The target must be a ProductEvent, or this cast throws ClassCastException.
        ProductEvent productEvent = (ProductEvent) baseRecord;
        // Lists are appended, not replaced, so copying into the same target twice duplicates
        // entries.
        productEvent.products.addAll(this.products);
        productEvent.promotions.addAll(this.promotions);
        for (Map.Entry<String, List<Product>> entry : this.impressions.entrySet()) {
            String key = entry.getKey();
            for (Product record : entry.getValue()) {
                // Null products are skipped, and a key whose list holds only nulls adds no entry
                // to the target.
                if (record != null) {
                    if (key == null) {
                        // A null key is stored under the empty-string key, so products under a
                        // null key and an empty key end up in one list.
                        key = "";
                    }
                    if (!productEvent.impressions.containsKey(key)) {
                        productEvent.impressions.put(key, new ArrayList<>());
                    }
                    productEvent.impressions.get(key).add(record);
                }
            }
        }
        ProductAction productAction = this.productAction;
        // A null action here leaves the target's existing action unchanged.
        if (productAction != null) {
            productEvent.productAction = productAction;
        }
    }

    public final ProductAction getProductAction() {
        return this.productAction;
    }

    public final List<Product> getProducts() {
        return Collections.unmodifiableList(this.products);
    }

    public final Map<String, List<Product>> getImpressions() {
        // Unlike the two lists, the map is returned directly, so callers can change it.
        return this.impressions;
    }

    public final List<Promotion> getPromotions() {
        return Collections.unmodifiableList(this.promotions);
    }

    @Override
    public final String toString() {
        HashMap hashMap = new HashMap();
        if (!this.products.isEmpty()) {
            hashMap.put("products", this.products);
        }
        if (!this.promotions.isEmpty()) {
            hashMap.put("promotions", this.promotions);
        }
        if (!this.impressions.isEmpty()) {
            hashMap.put("impressions", this.impressions);
        }
        // productAction is always added, even when null, while empty collections are left out.
        hashMap.put("productAction", this.productAction);
        return BaseRecord2.mapToString(hashMap);
    }
}
