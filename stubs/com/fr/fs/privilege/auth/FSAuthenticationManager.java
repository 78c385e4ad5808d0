/* Stand-in of the report server's access to the platform authentication of the session. */
package com.fr.fs.privilege.auth;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class FSAuthenticationManager {
    public static final String AUTH_KEY = "fr_fs_auth_key";

    /**
     * The session's authentication, or null; no session is created.
     */
    public static FSAuthentication exAuth4FineServer(HttpServletRequest req) {
        HttpSession session = req.getSession(false);
        return session == null ? null : (FSAuthentication) session.getAttribute(AUTH_KEY);
    }
}
