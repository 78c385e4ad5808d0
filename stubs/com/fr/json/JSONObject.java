/* Stand-in of the report server's JSON object, backed by org.json. */
package com.fr.json;

import java.util.Map;

public class JSONObject extends org.json.JSONObject {
    public JSONObject() {
    }

    public JSONObject(Map<String, ?> map) {
        super(map);
    }

    public static JSONObject create() {
        return new JSONObject();
    }
}
