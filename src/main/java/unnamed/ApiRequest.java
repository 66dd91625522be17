package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One call inside a Wrapper.callMultipleRequest batch; its reply comes back under its name.
 */
public class ApiRequest {
    public final String name;
    public final String api;
    public final String method;
    public final JSONObject data;

    public ApiRequest(String name, String api, String method, JSONObject data) {
        this.name = name;
        this.api = api;
        this.method = method;
        this.data = data;
    }

    /** The request_list entry of the batch, or null when it cannot be built. */
    public JSONObject toJson() {
        try {
            return new JSONObject()
                    .put("request_name", name)
                    .put("request_input_api", api)
                    .put("request_input_method", method)
                    .put("request_input_data", data == null ? new JSONObject() : data);
        } catch (JSONException e) {
            return null;
        }
    }
}
