/* Stand-in of the report server's storage session, over the data file. */
package com.fr.fs.dao;

import com.fr.fs.FSContext;
import com.fr.fs.schedule.entry.ReportletEntry;
import com.fr.fs.web.platform.entry.FileEntry;
import com.fr.general.ComparatorUtils;
import com.fr.slynero.plugin.dingtalk.DingTalkManagementUserRelation;
import com.fr.wei.plugin.weixin.WeiXinManagementUserRelation;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class DAOSession {
    /**
     * A FileEntry or a ReportletEntry by id, or null.
     */
    public Object load(Class<?> type, long id) {
        boolean file = type == FileEntry.class;
        JSONObject record = FSContext.find(file ? "files" : "reportlets", "id", id);
        return record == null ? null : file ? new FileEntry(record) : new ReportletEntry(record);
    }

    /**
     * The stored relations of a sign-in plug-in's users to platform users whose field holds that
     * value.
     */
    public <T> ArrayList<T> listByFieldValue(Class<T> type, String field, Object value) throws Exception {
        boolean weiXin = type == WeiXinManagementUserRelation.class;
        JSONObject users = FSContext.getData().getJSONObject(weiXin ? "weixin" : "dingtalk").getJSONObject("users");
        Field typeField = type.getDeclaredField(field);
        typeField.setAccessible(true);
        ArrayList<T> list = new ArrayList<T>();
        for (String user : users.keySet()) {
            String fsUser = users.getJSONObject(user).getString("fsUser");
            T relation = type.cast(weiXin ? new WeiXinManagementUserRelation(user, fsUser) : new DingTalkManagementUserRelation(user, fsUser));
            if (ComparatorUtils.equals(typeField.get(relation), value)) {
                list.add(relation);
            }
        }
        return list;
    }
}
