/* Stand-in of the report server's access to the session's authentication. */
package com.fr.privilege.authentication;

import com.fr.fs.privilege.auth.FSAuthenticationManager;
import com.fr.privilege.Authentication;

import javax.servlet.http.HttpServletRequest;

public class AuthenticationFactory {
    public static Authentication exAuth4CommonAccess(HttpServletRequest req) {
        return FSAuthenticationManager.exAuth4FineServer(req);
    }
}
