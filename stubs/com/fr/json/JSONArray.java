/* Stand-in of the report server's JSON array, backed by org.json. */
package com.fr.json;

public class JSONArray extends org.json.JSONArray {
    public static JSONArray create() {
        return new JSONArray();
    }
}
