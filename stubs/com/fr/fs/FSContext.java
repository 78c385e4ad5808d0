/* Stand-in of the report server's platform data: the one place that holds the loaded data file of users, folders, entries, privileges and sign-in plug-ins. */
package com.fr.fs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class FSContext {
    private static JSONObject data;

    /**
     * Loads the data file that the system property h5.data names, once.
     */
    public static synchronized void initData() {
        if (data == null) {
            try {
                data = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("h5.data", "stubs/data.json"))), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("can not read the data file", e);
            }
        }
    }

    public static JSONObject getData() {
        initData();
        return data;
    }

    /**
     * The records of a section whose key holds that value, compared as text.
     */
    public static List<JSONObject> findAll(String section, String key, Object value) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONArray records = getData().getJSONArray(section);
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            if (String.valueOf(value).equals(String.valueOf(record.opt(key)))) {
                found.add(record);
            }
        }
        return found;
    }

    public static JSONObject find(String section, String key, Object value) {
        List<JSONObject> found = findAll(section, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * A sign-in plug-in's answer about one of its users: the user's row with the id under key, or
     * an error object without key.
     */
    public static com.fr.json.JSONObject signInUser(String plugin, String userId, String key) {
        JSONObject user = getData().getJSONObject(plugin).getJSONObject("users").optJSONObject(userId);
        com.fr.json.JSONObject json = com.fr.json.JSONObject.create();
        if (user == null) {
            json.put("errcode", 60111);
            json.put("errmsg", "invalid user");
            return json;
        }
        for (String name : user.keySet()) {
            json.put(name, user.get(name));
        }
        json.put(key, userId);
        return json;
    }
}
