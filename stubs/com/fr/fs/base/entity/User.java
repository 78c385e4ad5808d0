/* Stand-in of the report server's user, read from a record of the data file. */
package com.fr.fs.base.entity;

import org.json.JSONObject;

public class User extends UserInfo {
    private final String realName;
    private final boolean root;

    public User(JSONObject record) {
        super(record.getLong("id"), record.getString("username"), record.getString("password"));
        this.realName = record.optString("realName");
        this.root = record.optBoolean("root");
    }

    public String getRealName() {
        return realName;
    }

    public boolean isRoot() {
        return root;
    }
}
