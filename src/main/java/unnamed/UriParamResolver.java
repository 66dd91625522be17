/*
 * Looks up a parameter in per-URI maps keyed by the URI's full string; a null or unknown URI gives
 * null.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class UriParamResolver {
    public final Map<String, Map<String, String>> paramsByUri;

    public UriParamResolver(Map<String, Map<String, String>> paramsByUri) {
        this.paramsByUri = paramsByUri;
    }

    public final String getParam(Uri uri, String paramsVariable, String paramPrefix, String key) {
        Map<String, String> paramsMap;
        String paramId;
        if (uri != null) {
            String uriStr = uri.toString();
            paramsMap = this.paramsByUri.get(uriStr);
            if (paramsMap == null) {
                return null;
            }
            if (paramPrefix != null) {
                String resolvedParamId = String.valueOf(paramPrefix);
                String resolvedKey = String.valueOf(key);
                // The lookup key is prefix plus key; e.g. "p_" and "id" give "p_id". An empty key
                // leaves the prefix alone, a null key appends "null", and a null prefix uses the
                // key as it is.
                paramId = resolvedKey.length() != 0 ? resolvedParamId.concat(resolvedKey) : new String(resolvedParamId);
            } else {
                paramId = key;
            }
            return paramsMap.get(paramId);
        }
        return null;
    }
}
