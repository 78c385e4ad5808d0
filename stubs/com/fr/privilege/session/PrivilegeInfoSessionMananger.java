/* Stand-in of the report server's privilege values kept in the session. */
package com.fr.privilege.session;

import com.fr.fs.privilege.base.FServicePrivilegeLoader;
import com.fr.general.FArray;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class PrivilegeInfoSessionMananger {
    private static final String LOADER_KEY = "fr_privilege_loader";

    public static void login(FServicePrivilegeLoader loader, HttpSession session, HttpServletResponse res) {
        session.setAttribute(LOADER_KEY, loader);
    }

    private static FServicePrivilegeLoader getLoader(HttpSession session) {
        return (FServicePrivilegeLoader) session.getAttribute(LOADER_KEY);
    }

    public static String getCurrentUserName(HttpSession session) {
        return getLoader(session) == null ? null : getLoader(session).getUsername();
    }

    public static FArray getCurrentAuthorities(HttpSession session) {
        return getLoader(session) == null ? null : getLoader(session).getRoleNames();
    }

    public static FArray getCurrentDepartmentAndPost(HttpSession session) {
        return getLoader(session) == null ? null : getLoader(session).getDepartmentPosts();
    }
}
