/* Stand-in of the report server's file entry: a file on this machine. */
package com.fr.fs.web.platform.entry;

import org.json.JSONObject;

public class FileEntry extends Entry {
    private final String path;

    public FileEntry(JSONObject record) {
        super(record);
        this.path = record.getString("path");
    }

    public String getPath() {
        return path;
    }
}
