/* Stand-in of the report server's array holder; its JSON form is an array. */
package com.fr.general;

import org.json.JSONArray;
import org.json.JSONString;

import java.util.List;

public class FArray implements JSONString {
    private final List<Object> items;

    public FArray(List<Object> items) {
        this.items = items;
    }

    public String toJSONString() {
        return new JSONArray(items).toString();
    }
}
