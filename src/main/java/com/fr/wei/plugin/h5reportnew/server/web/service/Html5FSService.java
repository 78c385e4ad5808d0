/*
 * Handles op fs for the H5 plugin. After the cluster dispatch check, a request with a cmd
 * parameter goes to the listed no-session actions. A request without one is split by user agent:
 * mobile browsers get the H5 front page after auto-login and, if still needed, the DingTalk check,
 * while other clients go to the platform's standard entry service. The parameter map built for the
 * page always carries corpid -1.
 */
package com.fr.wei.plugin.h5reportnew.server.web.service;

import com.fr.fs.FSConfig;
import com.fr.fs.web.service.AbstractClusterDispatchService;
import com.fr.fs.web.service.AbstractFSAuthService;
import com.fr.fs.web.service.FSOpenEntryService;
import com.fr.fs.web.service.ServiceUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.fun.Service;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.WebActionsDispatcher;
import com.fr.web.utils.WebUtils;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5FSUtils;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5RouterManager;
import com.fr.wei.plugin.h5reportnew.server.web.action.fs.Html5FSGetSubDirectoryAction;
import com.fr.wei.plugin.h5reportnew.server.web.action.fs.Html5FSGetTitleInfoAction;
import com.fr.wei.plugin.h5reportnew.server.web.action.fs.Html5FSJSONAction;
import com.fr.wei.plugin.h5reportnew.server.web.action.fs.Html5FSSubDirectoryAction;
import com.fr.wei.plugin.h5reportnew.server.web.action.manager.Html5ManagementGetUserSettingAction;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * mobile的处理分支
  */
public class Html5FSService extends AbstractClusterDispatchService implements Service {

    /**
     * The cmd parameter picks one of these actions; each action supplies its own command name
     * through getCMD.
     */
    private ActionNoSessionCMD actions[] = new ActionNoSessionCMD[]{
            new Html5FSGetTitleInfoAction(),
            new Html5FSSubDirectoryAction(), // h5_fs_sub
            new Html5FSGetSubDirectoryAction(),
            new Html5FSJSONAction(), // h5_fs_json
            new Html5ManagementGetUserSettingAction(), // setting_get

    };

    /**
     * These substrings are matched against the User-Agent header without regard to case.
     */
    private String[] mobileArray = {"iPhone", "iPad", "android", "windows phone"};

    @Override
    public String actionOP() {
        return "fs";
    }

    @Override
    public void process(HttpServletRequest req, HttpServletResponse res, String op) throws Exception {
        if (checkDispatch(req, res, op)) {
            return;
        }

        // An empty cmd means the front page itself is being asked for.
        String cmd = WebUtils.getHTTPRequestParameter(req, "cmd");
        if (StringUtils.isEmpty(cmd)) {
            dealWithDefaultCMD(req, res, op);
        } else {
            WebActionsDispatcher.dealForActionNoSessionIDCMD(req, res, actions);
        }
    }

    private void dealWithDefaultCMD(HttpServletRequest req, HttpServletResponse res, String op) throws Exception {
        if (isMobile(req)) {
            if (Html5FSUtils.isUserNoAuthenticate(req)) {
                Html5FSUtils.autoLogin(req, res);
            }
            // Built after auto-login, so a user logged in by it gets their platform parameters in
            // the map.
            Map<String, Object> para = createParaMap(req);
            // If the user is still unauthenticated, the DingTalk check may log them in and fill
            // para; if it fails, the login page is shown instead.
            if (Html5FSUtils.isUserNoAuthenticate(req)) {
                String originalUrl = Html5FSUtils.getOriginalUrl(req);
                boolean userAuth = Html5FSUtils.checkDingtalkLogin(req, res, para, originalUrl);

                if (!userAuth) {
                    Html5RouterManager.route2Login(res);
                } else {
                    Html5RouterManager.route2FS(req, res, para);
                }
            } else {
                Html5RouterManager.route2FS(req, res, para);
            }
        } else {
            // Non-mobile clients are handed to the standard platform entry service with the same
            // op.
            new FSOpenEntryService().process(req, res, op);
        }
    }

    private boolean isMobile(HttpServletRequest req) {
        String userAgent = req.getHeader("user-agent");
        boolean isMobile = false;
        for (int i = 0; i < mobileArray.length; i++) {
            // For example, "Mozilla/5.0 (Linux; Android 10)" upper-cases to a string containing
            // ANDROID and counts as mobile; a missing header never counts as mobile.
            if (userAgent != null && userAgent.toUpperCase().contains(mobileArray[i].toUpperCase())) {
                isMobile = true;
                break;
            }
        }
        return isMobile;
    }


    /**
     * Unauthenticated users get an empty map; authenticated users get the platform parameter map
     * for their display name and id.
     */
    private Map<String, Object> createParaMap(HttpServletRequest req) throws Exception {
        long userId = ServiceUtils.getCurrentUserID(req);
        Map<String, Object> fsParaMap = new HashMap<String, Object>();
        if (!Html5FSUtils.isUserNoAuthenticate(req)) {
            String userShowName = AbstractFSAuthService.getUserShowName(req);
            fsParaMap = FSConfig.getProviderInstance().getFSParaMap(userShowName, userId);
        }
        // corpid is set to -1 on both paths and overwrites any value the platform map held.
        fsParaMap.put("corpid", "-1");
        return fsParaMap;
    }
}
