/* Stand-in of the DingTalk sign-in plug-in's calls to DingTalk: it answers from the data file and opens no connection. */
package com.fr.slynero.plugin.dingtalk;

import com.fr.fs.FSContext;
import com.fr.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DingTalkUtils {
    private static final Pattern USER_ID = Pattern.compile("[?&]userid=([^&]*)");

    /**
     * {"userid": …} for a known code, else an error object without userid.
     */
    public static JSONObject getUserInfo4DingTalk(String code) {
        return getDetailUserInfo4DingTalk(dingTalk().getJSONObject("codes").optString(code, null));
    }

    public static JSONObject getDetailUserInfo4DingTalk(String userid) {
        return FSContext.signInUser("dingtalk", userid, "userid");
    }

    public static String getJSTicket() {
        return dingTalk().getString("jsapiTicket");
    }

    public static String getAccessToken() {
        return dingTalk().getString("accessToken");
    }

    /**
     * The SHA-1 hex of the ticket, nonce, time stamp and url.
     */
    public static String getSignature(String url, String nonce, String timeStamp, String ticket) throws Exception {
        String plain = "jsapi_ticket=" + ticket + "&noncestr=" + nonce + "&timestamp=" + timeStamp + "&url=" + url;
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(plain.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * Answers the user/get call with the user that the url's userid names.
     */
    public static JSONObject httpRequest(String url, String method, String body) {
        Matcher matcher = USER_ID.matcher(url);
        return getDetailUserInfo4DingTalk(matcher.find() ? matcher.group(1) : null);
    }

    private static org.json.JSONObject dingTalk() {
        return FSContext.getData().getJSONObject("dingtalk");
    }
}
