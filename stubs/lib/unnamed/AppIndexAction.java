// Stand-in for the App Indexing API's Action (not served): one viewed page.
package unnamed;

import android.net.Uri;

import java.util.Objects;

/**
 * Immutable record of one viewed page (type, title, web and app URIs), equal when all four fields
 * match, nulls included.
 */
public final class AppIndexAction {
    public final String type;
    public final String title;
    public final Uri webUrl;
    public final Uri appUri;

    private AppIndexAction(String type, String title, Uri webUrl, Uri appUri) {
        this.type = type;
        this.title = title;
        this.webUrl = webUrl;
        this.appUri = appUri;
    }

    public static AppIndexAction create(String type, String title, Uri webUrl, Uri appUri) {
        return new AppIndexAction(type, title, webUrl, appUri);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AppIndexAction)) {
            return false;
        }
        AppIndexAction other = (AppIndexAction) o;
        return Objects.equals(type, other.type) && Objects.equals(title, other.title)
                && Objects.equals(webUrl, other.webUrl) && Objects.equals(appUri, other.appUri);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, title, webUrl, appUri);
    }
}
