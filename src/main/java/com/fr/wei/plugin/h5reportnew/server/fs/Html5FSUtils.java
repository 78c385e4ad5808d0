/*
 * Helpers for the mobile H5 entry pages. They tell whether a request has a signed-in user, turn a
 * code parameter from the WeiXin or DingTalk plugin into a platform username and open a session
 * for it, build the signature parameters a DingTalk page needs, and collect session and directory
 * data for page templates. autoLogin is the main path: it picks a plugin from the state parameter
 * or from which plugins are configured, asks that plugin for user info, maps the info to a
 * username through getUserName, then calls login2Fs. Plugin presence is checked by class lookup
 * and account ID on every call, so nothing is cached between requests.
 */
package com.fr.wei.plugin.h5reportnew.server.fs;

import com.fr.fs.base.entity.User;
import com.fr.fs.base.entity.UserInfo;
import com.fr.fs.cache.EntryTreeFolderNode;
import com.fr.fs.control.UserControl;
import com.fr.fs.dao.FSDAOManager;
import com.fr.fs.privilege.auth.AuthenticateResult;
import com.fr.fs.privilege.auth.FSAuthentication;
import com.fr.fs.privilege.auth.SuccessResult;
import com.fr.fs.privilege.auth.UserNamePassWordFSAuthenticationProvider;
import com.fr.fs.privilege.base.FServicePrivilegeLoader;
import com.fr.fs.privilege.entity.DaoFSAuthentication;
import com.fr.fs.web.service.ServiceUtils;
import com.fr.general.ComparatorUtils;
import com.fr.general.FArray;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.privilege.authentication.UsernamePasswordAuthentication;
import com.fr.privilege.session.PrivilegeInfoSessionMananger;
import com.fr.slynero.plugin.dingtalk.DingTalkManagementUserRelation;
import com.fr.slynero.plugin.dingtalk.DingTalkManager;
import com.fr.slynero.plugin.dingtalk.DingTalkUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.web.Device;
import com.fr.web.utils.WebUtils;
import com.fr.wei.plugin.weixin.WeiXinManagementUserRelation;
import com.fr.wei.plugin.weixin.WeiXinManager;
import com.fr.wei.plugin.weixin.WeiXinUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class Html5FSUtils {
    /**
     * Template resource paths handed to WebUtils.writeOutTemplate by Html5RouterManager.
     */
    public static final String URL_LOGIN = "/com/fr/wei/plugin/h5reportnew/dist/fslogin.html";
    public static final String URL_NOPRIVILEGE = "/com/fr/wei/plugin/h5reportnew/dist/noprivilege.html";
    public static final String URL_FS = "/com/fr/wei/plugin/h5reportnew/dist/fs.html";
    public static final String URL_REPORT = "/com/fr/wei/plugin/h5reportnew/dist/report.html";
    public static final String URL_FORM = "/com/fr/wei/plugin/h5reportnew/dist/form.html";
    public static final String URL_SUB_DIRECTORY = "/com/fr/wei/plugin/h5reportnew/dist/fssubdirectory.html";


    /**
     * 是否未认证
     *
     * @param request
     * @return
     */
    public static boolean isUserNoAuthenticate(HttpServletRequest request) {
        long userID = ServiceUtils.getCurrentUserID(request);
        // True only when ServiceUtils returns its no-authenticated-user value for this request.
        return userID == ServiceUtils.NO_AUTHENTICATED_USER;
    }

    /**
     * Runs only when the request has a code and no corpid, so a request with corpid never logs in
     * here. Nothing is returned: on success the session holds the login, otherwise the request
     * stays unauthenticated, which isUserNoAuthenticate can detect afterwards.
     */
    public static void autoLogin(HttpServletRequest request, HttpServletResponse response) throws Exception {
        String code = WebUtils.getHTTPRequestParameter(request, "code");
        String corpid = WebUtils.getHTTPRequestParameter(request, "corpid");

        JSONObject json = null;
        if (StringUtils.isBlank(corpid) && StringUtils.isNotBlank(code)) {
            String state = WebUtils.getHTTPRequestParameter(request, "state");
            // An explicit state of "dingtalk" or "weixin" picks that plugin, but only when its
            // manager class loads; otherwise the state getter returns null and a non-blank state
            // cannot match it.
            if (StringUtils.isNotBlank(state) && ComparatorUtils.equals(state, getDingTalkState())) {
                json = DingTalkUtils.getUserInfo4DingTalk(code);
            } else if (StringUtils.isNotBlank(state) && ComparatorUtils.equals(state, getWeiXinState())) {
                json = WeiXinUtils.getUserInfo4WeiXin(code);
            } else if (hasWeiXinOnly()) {
                json = WeiXinUtils.getUserInfo4WeiXin(code);
            } else if (hasDingTalkOnly()) {
                json = DingTalkUtils.getUserInfo4DingTalk(code);
            } else if (hasWeiXinAndDingTalk()) {
                // With both plugins configured, WeiXin is tried first; a reply without UserId
                // counts as a miss and the same code is passed to DingTalk.
                json = WeiXinUtils.getUserInfo4WeiXin(code);
                if (json == null || !json.has("UserId")) {
                    json = DingTalkUtils.getUserInfo4DingTalk(code);
                }
            }
        }

        // If no branch ran, json stays null and no login happens; an empty username also skips the
        // login.
        if (json != null) {
            String username = getUserName(json);
            if (StringUtils.isNotEmpty(username)) {
                login2Fs(username, request, response);
            }
        }
    }

    /**
     * Fills parameterMap with what a DingTalk page needs to check its JS API config and returns
     * true. It returns false and leaves the map untouched when the plugin has no account ID, the
     * request has no corpid, or getting the ticket or signature throws. url is the exact address
     * that gets signed.
     */
    public static boolean checkDingtalkLogin(HttpServletRequest request, HttpServletResponse response, Map<String, Object> parameterMap, String url) throws Exception {
        if (!isDingTalkConfigured()) {
            return false;
        }
        String corpid = WebUtils.getHTTPRequestParameter(request, "corpid");
        if (StringUtils.isBlank(corpid)) {
            return false;
        }
        String jsapi_ticket;
        // The nonce is a fixed string, so only the millisecond timestamp changes between calls.
        String nonceStr = "dingtalk";
        String timeStamp = String.valueOf(new Date().getTime());
        String signature = "";
        try {
            jsapi_ticket = DingTalkUtils.getJSTicket();
            signature = DingTalkUtils.getSignature(url, nonceStr, timeStamp, jsapi_ticket);

        } catch (Exception e) {
            // 签名失败则不走钉钉登录
            return false;
        }
        // corpid comes from the request, so it is escaped before it goes into the template; the
        // other values are produced here.
        parameterMap.put("corpid", escapeTemplateValue(corpid));
        parameterMap.put("timeStamp", timeStamp);
        parameterMap.put("nonceStr", nonceStr);
        parameterMap.put("signature", signature);
        // An exception here propagates to the caller, unlike signing errors, which only produce
        // false.
        parameterMap.put("customJSBridge", Html5Manager.getInstance().getCustomJSBridgeInfo());
        return true;
    }


    /**
     * 获取用户登录相关信息
     *
     * @param req
     * @return
     */
    public static Map<String, Object> getUserInfoParameters(HttpServletRequest req) {
        // getSession(false) does not create a session for an anonymous visitor; the map is then
        // returned empty.
        HttpSession session = req.getSession(false);
        Map<String, Object> map = new HashMap<String, Object>();
        if (session != null) {
            FArray authority = PrivilegeInfoSessionMananger.getCurrentAuthorities(session);
            // Each key is added only when the session has a value, so templates must treat
            // fr_authority, fr_username and fr_userposition as optional.
            if (authority != null) {
                map.put("fr_authority", authority);
            }
            String username = PrivilegeInfoSessionMananger.getCurrentUserName(session);
            if (username != null) {
                map.put("fr_username", username);
            }
            FArray positions = PrivilegeInfoSessionMananger.getCurrentDepartmentAndPost(session);
            if (positions != null) {
                map.put("fr_userposition", positions);
            }
        }
        return map;
    }

    /**
     * 得到请求的URL
     *
     * @param request
     * @return
     */
    public static String getOriginalUrl(HttpServletRequest request) {
        String originalUrl = request.getRequestURL().toString();
        String queryString = request.getQueryString();
        return String.format("%s%s%s", originalUrl, StringUtils.isBlank(queryString) ? StringUtils.EMPTY : "?", StringUtils.isBlank(queryString) ? StringUtils.EMPTY : queryString);
    }


    /**
     * Returns the node's entries as a JSON array filtered by a device flag, or an empty array for
     * a null node. With hasChildNodes false, each top-level entry loses its ChildNodes key, which
     * gives a one-level listing.
     */
    public static JSONArray getDirectoryReports(EntryTreeFolderNode node, long uid, Device device, boolean hasChildNodes) throws Exception {
        if (ComparatorUtils.equals(node, null)) {
            return JSONArray.create();
        }
        // 设备标识：手机 4，平板 2，电脑 1
        long deviceLong = 0L;
        // For example Device.iPad gives 2 and Device.PC gives 1; a device not listed keeps 0.
        if (ComparatorUtils.equals(device, Device.iPhone) || ComparatorUtils.equals(device, Device.android)) {
            deviceLong = 4L;
        } else if (ComparatorUtils.equals(device, Device.androidPad)
                || ComparatorUtils.equals(device, Device.iPad)) {
            deviceLong = 2L;
        } else if (ComparatorUtils.equals(device, Device.PC)) {
            deviceLong = 1L;
        }

        JSONArray jsonArray = node.createAllDeviceEntryJSONArray(uid, true, deviceLong);
        // 去掉子节点
        if (!hasChildNodes) {
            // Only top-level entries are changed; nested children are dropped together with their
            // parent's ChildNodes key.
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                jsonArray.optJSONObject(i).remove("ChildNodes");
            }
        }
        return jsonArray;
    }

    /**
     * 是否配置了微信插件
     *
     * @return 是否
     */
    private static boolean isWeiXinConfigured() {
        // Class.forName throws when the WeiXin plugin is absent, giving false before WeiXinManager
        // is used; a loaded plugin with an empty account ID also gives false.
        try {
            Class clz = Class.forName("com.fr.wei.plugin.weixin.WeiXinManager");
            if (clz != null) {
                return StringUtils.isNotEmpty(WeiXinManager.getInstance().getAccountID());
            }
        } catch (ClassNotFoundException e) {
            return false;
        }
        return false;
    }

    /**
     * 是否配置了钉钉插件
     *
     * @return 是否
     */
    private static boolean isDingTalkConfigured() {
        // Same check as for WeiXin: false when the DingTalk class is missing or its account ID is
        // empty.
        try {
            Class clz = Class.forName("com.fr.slynero.plugin.dingtalk.DingTalkManager");
            if (clz != null) {
                return StringUtils.isNotEmpty(DingTalkManager.getInstance().getAccountID());
            }
        } catch (ClassNotFoundException e) {
            return false;
        }
        return false;
    }

    /**
     * 是否配置了微信匹配回调方法
     *
     * @return 是否
     */
    private static boolean isWeiXinDealwithMatchingWay() {
        try {
            // getMethod throws NoSuchMethodException when the manager has no
            // weiXinInfo2FSUser(JSONObject), and the catch turns that into false.
            return isWeiXinConfigured() && WeiXinManager.getInstance().getClass().getMethod("weiXinInfo2FSUser", JSONObject.class) != null;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /**
     * 是否配置了钉钉匹配回调方法
     *
     * @return 是否
     */
    private static boolean isDingTalkDealwithMatchingWay() {
        try {
            // Same reflective test for dingTalkInfo2FSUser, which is run only after the DingTalk
            // account check passes.
            return isDingTalkConfigured() && DingTalkManager.getInstance().getClass().getMethod("dingTalkInfo2FSUser", JSONObject.class) != null;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /**
     * 获取钉钉逻辑标识
     */
    private static String getDingTalkState() {
        // Returns the state value that selects DingTalk in autoLogin, or null when the plugin
        // class cannot be loaded, so a state match then fails.
        try {
            Class clz = Class.forName("com.fr.slynero.plugin.dingtalk.DingTalkManager");
            if (clz == null) {
                return null;
            }
            return "dingtalk";
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * 获取微信逻辑标识
     */
    private static String getWeiXinState() {
        // WeiXin counterpart of getDingTalkState, returning "weixin" or null.
        try {
            Class clz = Class.forName("com.fr.wei.plugin.weixin.WeiXinManager");
            if (clz == null) {
                return null;
            }
            return "weixin";
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Single pass, so "&" in the input is escaped once: "a&<b" becomes "a&amp;&lt;b". The value
     * must be non-null.
     */
    private static String escapeTemplateValue(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                case '\\': sb.append("&#92;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Each of these three predicates runs the class and account checks again; when at least one
     * plugin is configured, exactly one of them is true.
     */
    private static boolean hasWeiXinOnly() {
        return isWeiXinConfigured() && !isDingTalkConfigured();
    }

    private static boolean hasDingTalkOnly() {
        return isDingTalkConfigured() && !isWeiXinConfigured();
    }

    private static boolean hasWeiXinAndDingTalk() {
        return isWeiXinConfigured() && isDingTalkConfigured();
    }

    /**
     * Signs in a user without a password prompt. The stored password is passed to the
     * username/password provider, and only after that are the root flag and authorities read from
     * unPasswordAuth. A DaoFSAuthentication marked as authenticated is then stored in the session.
     */
    private static void login2Fs(String username, HttpServletRequest request, HttpServletResponse response) throws Exception {
        Long uid = UserControl.getInstance().getUser(username);

        User user = UserControl.getInstance().getUser(uid.longValue());
        // Stops without a login when no user record exists for the id.
        if (user == null) {
            return;
        }
        UsernamePasswordAuthentication unPasswordAuth = new UsernamePasswordAuthentication(username, user.getPassword());
        UserNamePassWordFSAuthenticationProvider authenticationProvider = new UserNamePassWordFSAuthenticationProvider(false);
        authenticationProvider.authenticate(unPasswordAuth);

        DaoFSAuthentication authentication = new DaoFSAuthentication(new UserInfo(user.getId(),
                user.getUsername(), user.getPassword()));
        authentication.setRoot(unPasswordAuth.isRoot());
        authentication.setAuthenticated(true);
        authentication.setAuthorities(unPasswordAuth.getAuthorities());
        AuthenticateResult result = new SuccessResult(authentication);
        if (result.success()) {
            FSAuthentication auth = result.getFSAuthentication();
            // getSession(true) creates a session when the visitor has none, because the login is
            // stored in it.
            HttpSession session = request.getSession(true);
            UserControl userControl = UserControl.getInstance();
            // Loads the user's role names and department/post data into the session privilege
            // manager, the same manager getUserInfoParameters reads from.
            PrivilegeInfoSessionMananger.login(new FServicePrivilegeLoader(username, userControl.getAllSRoleNames(uid),
                    userControl.getUserDP(uid)), session, response);
            session.setAttribute("fr_fs_auth_key", auth);
            // Runs last, after the session already holds the privileges and the auth attribute.
            userControl.login(uid);
        }
    }

    /**
     * Maps a WeiXin UserId to a platform username, trying three rules in order. First comes the
     * plugin's weiXinInfo2FSUser callback with the detailed user info. When the accounts are not
     * the same, the first bound relation row for that UserId is used. Otherwise the UserId itself
     * is the username. Returns null when the binding lookup finds no row.
     */
    private static String dealWithWeiXinUserMatch2FS(JSONObject json) throws Exception {
        String username = null;
        if (isWeiXinDealwithMatchingWay()) {
            // 是否配置了回调方法，若配置了则走回调方法
            JSONObject jsonObject = WeiXinUtils.getDetailUserInfo4WeiXin(json.optString("UserId"));
            username = WeiXinManager.getInstance().weiXinInfo2FSUser(jsonObject);
        } else if (!WeiXinManager.getInstance().isUserSameWithFS()) {
            // 在微信和FR账号一致否，若不一致则走绑定匹配方法
            ArrayList<WeiXinManagementUserRelation> user2BoundList = (ArrayList<WeiXinManagementUserRelation>) FSDAOManager.createSession().listByFieldValue(WeiXinManagementUserRelation.class, "weiXinUser", json.optString("UserId"));
            // When several rows are bound to one WeiXin user, only the first is used.
            if (!user2BoundList.isEmpty()) {
                username = user2BoundList.get(0).getFsUser();
            }
        } else {
            username = json.optString("UserId");
        }
        return username;
    }

    /**
     * DingTalk counterpart of dealWithWeiXinUserMatch2FS, reading the lowercase key userid. It has
     * the same callback and binding rules, and a job-number lookup when the accounts are treated
     * as the same.
     */
    private static String dealWithDingTalkUserMatch2FS(JSONObject json) throws Exception {
        String username = null;
        if (isDingTalkDealwithMatchingWay()) {
            // 是否配置了回调方法，若配置了则走回调方法
            JSONObject jsonObject = DingTalkUtils.getDetailUserInfo4DingTalk(json.optString("userid"));
            username = DingTalkManager.getInstance().dingTalkInfo2FSUser(jsonObject);
        } else if (!DingTalkManager.getInstance().isUserSameWithFS()) {
            // 在钉钉和FR账号一致否，若不一致则走绑定匹配方法
            ArrayList<DingTalkManagementUserRelation> user2BoundList = (ArrayList<DingTalkManagementUserRelation>) FSDAOManager.createSession().listByFieldValue(DingTalkManagementUserRelation.class, "dingTalkUser", json.optString("userid"));
            if (!user2BoundList.isEmpty()) {
                username = user2BoundList.get(0).getFsUser();
            }
        } else {
            // 此情况下，通过userid查询钉钉用户的工号作为用户名
            String token = DingTalkUtils.getAccessToken();
            JSONObject jsonObject = DingTalkUtils.httpRequest(String.format("%s/user/get?access_token=%s&userid=%s", "https://oapi.dingtalk.com", token, json.optString("userid")), "GET", null);
            // optString gives an empty string when the reply has no jobnumber, and autoLogin then
            // skips the login.
            username = jsonObject.optString("jobnumber");
        }
        return username;
    }

    /**
     * The reply's key picks the plugin: UserId for WeiXin, userid for DingTalk, and WeiXin is
     * checked first. Returns null when neither key matches a configured plugin.
     */
    private static String getUserName(JSONObject json) throws Exception {
        String username = null;
        if (isWeiXinConfigured() && json.has("UserId")) {
            username = dealWithWeiXinUserMatch2FS(json);
        } else if (isDingTalkConfigured() && json.has("userid")) {
            username = dealWithDingTalkUserMatch2FS(json);
        }
        return username;
    }
}
