/* Stand-in of the report server's platform entry (a folder, reportlet or file), read from a record of the data file. */
package com.fr.fs.web.platform.entry;

import org.json.JSONObject;

public class Entry {
    private final long id;
    private final String displayName;

    public Entry(JSONObject record) {
        this.id = record.getLong("id");
        this.displayName = record.getString("name");
    }

    public long getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }
}
