/* Stand-in of the report server's result of an authentication. */
package com.fr.fs.privilege.auth;

public interface AuthenticateResult {
    boolean success();

    FSAuthentication getFSAuthentication();
}
