/* Stand-in of the WeiXin sign-in plug-in's binding of a WeiXin user to a platform user. */
package com.fr.wei.plugin.weixin;

public class WeiXinManagementUserRelation {
    private final String weiXinUser;
    private final String fsUser;

    public WeiXinManagementUserRelation(String weiXinUser, String fsUser) {
        this.weiXinUser = weiXinUser;
        this.fsUser = fsUser;
    }

    public String getFsUser() {
        return fsUser;
    }
}
