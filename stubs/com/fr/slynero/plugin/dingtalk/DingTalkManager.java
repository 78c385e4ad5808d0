/* Stand-in of the DingTalk sign-in plug-in's settings, from the "dingtalk" part of the data file. */
package com.fr.slynero.plugin.dingtalk;

import com.fr.fs.FSContext;
import com.fr.fs.dao.FSDAOManager;
import com.fr.json.JSONObject;

import java.util.ArrayList;

public class DingTalkManager {
    private static final DingTalkManager INSTANCE = new DingTalkManager();

    public static DingTalkManager getInstance() {
        return INSTANCE;
    }

    /**
     * Empty when the plug-in is not configured.
     */
    public String getAccountID() {
        return FSContext.getData().getJSONObject("dingtalk").optString("accountID");
    }

    public boolean isUserSameWithFS() {
        return FSContext.getData().getJSONObject("dingtalk").optBoolean("userSameWithFS");
    }

    /**
     * The platform user bound to that DingTalk user, or null.
     */
    public String dingTalkInfo2FSUser(JSONObject detail) throws Exception {
        ArrayList<DingTalkManagementUserRelation> relations = FSDAOManager.createSession().listByFieldValue(DingTalkManagementUserRelation.class, "dingTalkUser", detail.optString("userid"));
        return relations.isEmpty() ? null : relations.get(0).getFsUser();
    }
}
