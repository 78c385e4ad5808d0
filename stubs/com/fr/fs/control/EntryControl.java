/* Stand-in of the report server's entry tree, over the folders of the data file. */
package com.fr.fs.control;

import com.fr.fs.FSContext;
import com.fr.fs.cache.EntryTreeFolderNode;
import com.fr.fs.web.platform.entry.Entry;

import org.json.JSONObject;

public class EntryControl {
    private static final EntryControl INSTANCE = new EntryControl();

    public static EntryControl getInstance() {
        return INSTANCE;
    }

    public EntryTreeFolderNode getFolderNode(long id) {
        JSONObject record = FSContext.find("folders", "id", id);
        return record == null ? null : new EntryTreeFolderNode(new Entry(record));
    }
}
