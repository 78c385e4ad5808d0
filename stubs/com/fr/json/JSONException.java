/* Stand-in of the report server's JSON exception, backed by org.json. */
package com.fr.json;

public class JSONException extends org.json.JSONException {
    public JSONException(String message) {
        super(message);
    }
}
