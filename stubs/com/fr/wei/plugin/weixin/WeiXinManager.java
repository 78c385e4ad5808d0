/* Stand-in of the WeiXin sign-in plug-in's settings, from the "weixin" part of the data file. */
package com.fr.wei.plugin.weixin;

import com.fr.fs.FSContext;
import com.fr.fs.dao.FSDAOManager;
import com.fr.json.JSONObject;

import java.util.ArrayList;

public class WeiXinManager {
    private static final WeiXinManager INSTANCE = new WeiXinManager();

    public static WeiXinManager getInstance() {
        return INSTANCE;
    }

    /**
     * Empty when the plug-in is not configured.
     */
    public String getAccountID() {
        return FSContext.getData().getJSONObject("weixin").optString("accountID");
    }

    public boolean isUserSameWithFS() {
        return FSContext.getData().getJSONObject("weixin").optBoolean("userSameWithFS");
    }

    /**
     * The platform user bound to that WeiXin user, or null.
     */
    public String weiXinInfo2FSUser(JSONObject detail) throws Exception {
        ArrayList<WeiXinManagementUserRelation> relations = FSDAOManager.createSession().listByFieldValue(WeiXinManagementUserRelation.class, "weiXinUser", detail.optString("UserId"));
        return relations.isEmpty() ? null : relations.get(0).getFsUser();
    }
}
