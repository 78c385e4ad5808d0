/* Stand-in of the report server's platform authentication kept in the session. */
package com.fr.fs.privilege.auth;

import com.fr.privilege.Authentication;

public interface FSAuthentication extends Authentication {
    long getUserID();

    String getUsername();
}
