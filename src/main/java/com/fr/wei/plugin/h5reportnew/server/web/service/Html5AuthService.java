/*
 * Base authentication check for the H5 services. checkAuth initialises platform data and syncs the
 * user id, then lets a request through when the platform vote permits it or when the common-access
 * authentication is root. Otherwise it sends the response to the H5 login page and returns false,
 * so the caller stops handling the request.
 */
package com.fr.wei.plugin.h5reportnew.server.web.service;

import com.fr.fs.FSContext;
import com.fr.fs.web.service.AbstractFSAuthService;
import com.fr.privilege.Authentication;
import com.fr.privilege.authentication.AuthenticationFactory;
import com.fr.privilege.base.PrivilegeVote;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5RouterManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * H5 权限判断模块
 * 无权限时跳转到登录页
 */
public abstract class Html5AuthService extends AbstractFSAuthService {

    @Override
    public boolean checkAuth(HttpServletRequest req, HttpServletResponse res) throws Exception {
        FSContext.initData();
        syncUserID(req);
        PrivilegeVote vote = getFSVote(req, res);
        Authentication auth = AuthenticationFactory.exAuth4CommonAccess(req);
        // A null authentication counts as not root, so an anonymous request without a permitting
        // vote gets the login page.
        if (!vote.isPermitted() && (auth == null || !auth.isRoot())) {
            Html5RouterManager.route2Login(res);
            return false;
        }
        return true;
    }
}
