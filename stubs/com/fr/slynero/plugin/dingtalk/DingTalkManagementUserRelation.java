/* Stand-in of the DingTalk sign-in plug-in's binding of a DingTalk user to a platform user. */
package com.fr.slynero.plugin.dingtalk;

public class DingTalkManagementUserRelation {
    private final String dingTalkUser;
    private final String fsUser;

    public DingTalkManagementUserRelation(String dingTalkUser, String fsUser) {
        this.dingTalkUser = dingTalkUser;
        this.fsUser = fsUser;
    }

    public String getFsUser() {
        return fsUser;
    }
}
