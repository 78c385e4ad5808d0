/* Stand-in of the report server's folder in the entry tree, listing from the data file. */
package com.fr.fs.cache;

import com.fr.fs.FSContext;
import com.fr.fs.control.UserControl;
import com.fr.fs.web.platform.entry.Entry;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;

public class EntryTreeFolderNode {
    private final Entry folder;

    public EntryTreeFolderNode(Entry folder) {
        this.folder = folder;
    }

    public Entry getFolder() {
        return folder;
    }

    /**
     * The folder's children: its folders, with their own children under "ChildNodes" when
     * childNodes is true, then the reportlets and files that the user may see and whose device
     * mask (phone 4, pad 2, PC 1; all when absent) holds deviceFlag. An entry's id is its type
     * digit followed by its id.
     */
    public JSONArray createAllDeviceEntryJSONArray(long uid, boolean childNodes, long deviceFlag) {
        JSONArray array = JSONArray.create();
        for (org.json.JSONObject record : FSContext.findAll("folders", "parent", folder.getId())) {
            JSONObject node = JSONObject.create();
            node.put("id", record.getLong("id"));
            node.put("name", record.getString("name"));
            if (childNodes) {
                node.put("ChildNodes", new EntryTreeFolderNode(new Entry(record)).createAllDeviceEntryJSONArray(uid, true, deviceFlag));
            }
            array.put(node);
        }
        addEntries(array, "reportlets", 2, uid, deviceFlag);
        addEntries(array, "files", 1, uid, deviceFlag);
        return array;
    }

    private void addEntries(JSONArray array, String section, int type, long uid, long deviceFlag) {
        for (org.json.JSONObject record : FSContext.findAll(section, "folder", folder.getId())) {
            long id = record.getLong("id");
            if ((record.optLong("device", 7) & deviceFlag) != 0 && UserControl.getInstance().hasEntryPrivilege(uid, type, id)) {
                JSONObject node = JSONObject.create();
                node.put("id", type + "" + id);
                node.put("name", record.getString("name"));
                array.put(node);
            }
        }
    }
}
