/*
 * Fluent builder for a JSON request body: each addParams call returns the same builder for
 * chaining, and build returns the object's JSON text.
 */
package im.zego.opensourcedetection.protocol;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {
    public JSONObject jsonObject = new JSONObject();

    public <T> JsonBuilder addParams(String key, T value) {
        try {
            // A List becomes a JSONArray built element by element; any other value goes to
            // JSONObject.put as it is. A JSONException is printed and that key is left out.
            if (!(value instanceof List)) {
                jsonObject.put(key, value);
            } else {
                JSONArray jsonArray = new JSONArray();
                for (Object item : (List) value) {
                    jsonArray.put(item);
                }
                jsonObject.put(key, jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public String build() {
        return jsonObject.toString();
    }
}
