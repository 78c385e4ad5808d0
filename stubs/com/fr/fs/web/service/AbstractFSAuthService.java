/* Stand-in of the report server's service that needs a logged-in user. */
package com.fr.fs.web.service;

import com.fr.fs.base.entity.User;
import com.fr.fs.control.UserControl;
import com.fr.fs.privilege.auth.FSAuthentication;
import com.fr.fs.privilege.auth.FSAuthenticationManager;
import com.fr.privilege.base.PrivilegeVote;
import com.fr.stable.StringUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AbstractFSAuthService extends AbstractClusterDispatchService {
    public static String getUsername(HttpServletRequest req) {
        FSAuthentication auth = FSAuthenticationManager.exAuth4FineServer(req);
        return auth == null ? null : auth.getUsername();
    }

    /**
     * The real name, else the username.
     */
    public static String getUserShowName(HttpServletRequest req) {
        User user = UserControl.getInstance().getUser(ServiceUtils.getCurrentUserID(req));
        if (user == null) {
            return null;
        }
        return StringUtils.isNotEmpty(user.getRealName()) ? user.getRealName() : user.getUsername();
    }

    public abstract boolean checkAuth(HttpServletRequest req, HttpServletResponse res) throws Exception;

    /**
     * The session already holds the user's id on this single server; nothing to sync.
     */
    public void syncUserID(HttpServletRequest req) {
    }

    public PrivilegeVote getFSVote(HttpServletRequest req, HttpServletResponse res) {
        return ServiceUtils.getCurrentUserID(req) == ServiceUtils.NO_AUTHENTICATED_USER ? PrivilegeVote.DENY : PrivilegeVote.PERMIT;
    }
}
