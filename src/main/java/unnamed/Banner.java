package unnamed;

import org.json.JSONObject;

/**
 * An ad banner of the store's banner strip: its image, its title, and what a tap does (action, with
 * its target or value and extra, e.g. "gotobook" with a book id or "gotoappstore" with a link).
 */
public class Banner {

    public String title = "";
    public String imageUrl = "";
    public String action = "";
    public String target = "";
    public String actionValue = "";
    public String actionExtra = "";
    public String listType = "";

    /** A banner as the ad banner request lists it; a missing field reads as "". */
    public static Banner fromJson(JSONObject json) {
        Banner banner = new Banner();
        banner.title = json.optString("title");
        banner.imageUrl = json.optString("image_url");
        banner.action = json.optString("action");
        banner.target = json.optString("target");
        banner.actionValue = json.optString("action_value", banner.target);
        banner.actionExtra = json.optString("action_extra");
        banner.listType = json.optString("list_type");
        return banner;
    }

    @Override
    public String toString() {
        return "Banner{" + title + ", " + action + " " + actionValue + ", " + imageUrl + "}";
    }
}
