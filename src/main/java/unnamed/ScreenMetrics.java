/*
 * Holds screen, viewport and language values for a record, merging the set ones into another
 * instance and printing all as a map.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class ScreenMetrics extends BaseRecord2 {
    public int screenColors;
    public int screenWidth;
    public int screenHeight;
    public int viewportWidth;
    public int viewportHeight;
    public String language;

    @Override
    public final void mergeInto(BaseRecord2 other) {
        // Zero and empty values count as unset and are never copied, so a merge cannot clear
        // fields of other; an argument of another BaseRecord2 subclass throws ClassCastException.
        ScreenMetrics metricsOther = (ScreenMetrics)other;
        if (this.screenColors != 0) {
            metricsOther.screenColors = this.screenColors;
        }

        if (this.screenWidth != 0) {
            metricsOther.screenWidth = this.screenWidth;
        }

        if (this.screenHeight != 0) {
            metricsOther.screenHeight = this.screenHeight;
        }

        if (this.viewportWidth != 0) {
            metricsOther.viewportWidth = this.viewportWidth;
        }

        if (this.viewportHeight != 0) {
            metricsOther.viewportHeight = this.viewportHeight;
        }

        if (!TextUtils.isEmpty(this.language)) {
            metricsOther.language = this.language;
        }

    }

    public final String getLanguage() {
        return this.language;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public final String toString() {
        // All six fields go in under their own names, zeros and a null language included.
        Map map = new HashMap();
        map.put("language", this.language);
        map.put("screenColors", this.screenColors);
        map.put("screenWidth", this.screenWidth);
        map.put("screenHeight", this.screenHeight);
        map.put("viewportWidth", this.viewportWidth);
        map.put("viewportHeight", this.viewportHeight);
        return BaseRecord2.mapToString(map);
    }
}
