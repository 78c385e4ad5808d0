/* Stand-in of the report server's users, roles, department-posts and entry privileges, from the data file. */
package com.fr.fs.control;

import com.fr.fs.FSContext;
import com.fr.fs.base.entity.User;
import com.fr.general.FArray;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserControl {
    private static final UserControl INSTANCE = new UserControl();
    private final Map<Long, Date> lastLogins = new ConcurrentHashMap<Long, Date>();

    public static UserControl getInstance() {
        return INSTANCE;
    }

    /**
     * The user's id, or -1 for an unknown name.
     */
    public long getUser(String username) {
        JSONObject record = FSContext.find("users", "username", username);
        return record == null ? -1 : record.getLong("id");
    }

    public User getUser(long id) {
        JSONObject record = FSContext.find("users", "id", id);
        return record == null ? null : new User(record);
    }

    public FArray getAllSRoleNames(long id) {
        return names(id, "roles");
    }

    public FArray getUserDP(long id) {
        return names(id, "departmentPosts");
    }

    private FArray names(long id, String field) {
        JSONObject record = FSContext.find("users", "id", id);
        return new FArray(record == null ? new ArrayList<Object>() : record.getJSONArray(field).toList());
    }

    public void login(long id) {
        lastLogins.put(id, new Date());
    }

    /**
     * A root user may open every entry; another user those of type + id in the privilege table.
     */
    public boolean hasEntryPrivilege(long id, int type, long entryId) {
        User user = getUser(id);
        if (user == null) {
            return false;
        }
        JSONArray entries = FSContext.getData().getJSONObject("privileges").optJSONArray(user.getUsername());
        return user.isRoot() || (entries != null && entries.toList().contains(type + "" + entryId));
    }
}
