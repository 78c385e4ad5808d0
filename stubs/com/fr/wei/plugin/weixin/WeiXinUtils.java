/* Stand-in of the WeiXin sign-in plug-in's calls to WeiXin: it answers from the data file and opens no connection. */
package com.fr.wei.plugin.weixin;

import com.fr.fs.FSContext;
import com.fr.json.JSONObject;

public class WeiXinUtils {
    /**
     * {"UserId": …} for a known code, else an error object without UserId.
     */
    public static JSONObject getUserInfo4WeiXin(String code) {
        return getDetailUserInfo4WeiXin(FSContext.getData().getJSONObject("weixin").getJSONObject("codes").optString(code, null));
    }

    public static JSONObject getDetailUserInfo4WeiXin(String userId) {
        return FSContext.signInUser("weixin", userId, "UserId");
    }
}
