/* Stand-in of the report server's platform authentication of a stored user. */
package com.fr.fs.privilege.entity;

import com.fr.fs.base.entity.UserInfo;
import com.fr.fs.privilege.auth.FSAuthentication;
import com.fr.general.FArray;

public class DaoFSAuthentication implements FSAuthentication {
    private final UserInfo user;
    private boolean root;
    private boolean authenticated;
    private FArray authorities;

    public DaoFSAuthentication(UserInfo user) {
        this.user = user;
    }

    public long getUserID() {
        return user.getId();
    }

    public String getUsername() {
        return user.getUsername();
    }

    public boolean isRoot() {
        return root;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public void setAuthorities(FArray authorities) {
        this.authorities = authorities;
    }
}
