/* Stand-in of the report server's password check against the users of the data file. */
package com.fr.fs.privilege.auth;

import com.fr.fs.base.entity.User;
import com.fr.fs.control.UserControl;
import com.fr.privilege.authentication.UsernamePasswordAuthentication;

public class UserNamePassWordFSAuthenticationProvider {
    /**
     * The data file keeps plain passwords, so whether the given one is encrypted changes nothing.
     */
    public UserNamePassWordFSAuthenticationProvider(boolean encrypted) {
    }

    /**
     * On a right password fills the root flag and the authorities (role names); false on a wrong
     * one.
     */
    public boolean authenticate(UsernamePasswordAuthentication auth) {
        UserControl userControl = UserControl.getInstance();
        User user = userControl.getUser(userControl.getUser(auth.getUsername()));
        if (user == null || !user.getPassword().equals(auth.getPassword())) {
            return false;
        }
        auth.setRoot(user.isRoot());
        auth.setAuthorities(userControl.getAllSRoleNames(user.getId()));
        return true;
    }
}
