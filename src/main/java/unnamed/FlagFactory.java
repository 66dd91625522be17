/*
 * Holds the content Uri, prefix and suffix shared by a group of flags and makes typed Flag objects
 * bound to this factory, each with a default the caller supplies.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

public final class FlagFactory {
    public final String prefix;
    public final String suffix;
    public final Uri uri;

    public FlagFactory(Uri uri) {
        // Uses no name, an empty prefix and suffix, all four options false and no predicate.
        this(null, uri, "", "", false, false, false, false, null);
    }

    // the default value is the given argument
    public final Flag<Double> doubleFlag(String name, double defaultValue) {
        return Flag.ofDouble(this, name, defaultValue, true);
    }

    public final Flag<Long> longFlag(String name, long defaultValue) {
        return Flag.ofLong(this, name, defaultValue, true);
    }

    public final Flag<String> stringFlag(String name, String defaultValue) {
        return Flag.ofString(this, name, defaultValue, true);
    }

    public final Flag<Boolean> booleanFlag(String name, boolean defaultValue) {
        return Flag.ofBoolean(this, name, defaultValue, true);
    }

    public FlagFactory(String name, Uri uri, String prefix, String suffix, boolean firstOption, boolean secondOption, boolean thirdOption, boolean fourthOption, ContextPredicate<Context, Boolean> contextPredicate) {
        // Of the constructor's arguments, the factory keeps the uri, the prefix and the suffix.
        this.uri = uri;
        this.prefix = prefix;
        this.suffix = suffix;
    }
}
