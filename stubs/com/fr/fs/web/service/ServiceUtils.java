/* Stand-in of the report server's helpers for the logged-in user. */
package com.fr.fs.web.service;

import com.fr.fs.privilege.auth.FSAuthentication;
import com.fr.fs.privilege.auth.FSAuthenticationManager;

import javax.servlet.http.HttpServletRequest;

public class ServiceUtils {
    public static final long NO_AUTHENTICATED_USER = -1;

    public static long getCurrentUserID(HttpServletRequest req) {
        FSAuthentication auth = FSAuthenticationManager.exAuth4FineServer(req);
        return auth == null ? NO_AUTHENTICATED_USER : auth.getUserID();
    }
}
