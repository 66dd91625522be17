// Stand-in for the EasyAR SDK (not served; a camera device and GL renderer):
// an image to look for, set up from a JSON description {"images":[{"image","name","meta"}]}.
package cn.easyar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageTarget extends Target {
    private String image = "";

    public boolean setup(String config, int storageType, String name) {
        try {
            JSONArray images = new JSONObject(config).getJSONArray("images");
            JSONObject first = images.getJSONObject(0);
            image = first.optString("image");
            this.name = first.optString("name", name);
            this.meta = first.optString("meta");
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public String image() {
        return image;
    }

    public Vec2F size() {
        return new Vec2F(1f, 1f);
    }
}
