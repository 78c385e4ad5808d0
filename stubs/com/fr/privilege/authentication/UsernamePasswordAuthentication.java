/* Stand-in of the report server's username and password authentication; the provider fills its root flag and authorities. */
package com.fr.privilege.authentication;

import com.fr.general.FArray;
import com.fr.privilege.Authentication;

public class UsernamePasswordAuthentication implements Authentication {
    private final String username;
    private final String password;
    private boolean root;
    private FArray authorities;

    public UsernamePasswordAuthentication(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public boolean isRoot() {
        return root;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public FArray getAuthorities() {
        return authorities;
    }

    public void setAuthorities(FArray authorities) {
        this.authorities = authorities;
    }
}
