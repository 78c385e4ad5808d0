/* Stand-in of the report server's privileges of a logged-in user. */
package com.fr.fs.privilege.base;

import com.fr.general.FArray;

public class FServicePrivilegeLoader {
    private final String username;
    private final FArray roleNames;
    private final FArray departmentPosts;

    public FServicePrivilegeLoader(String username, FArray roleNames, FArray departmentPosts) {
        this.username = username;
        this.roleNames = roleNames;
        this.departmentPosts = departmentPosts;
    }

    public String getUsername() {
        return username;
    }

    public FArray getRoleNames() {
        return roleNames;
    }

    public FArray getDepartmentPosts() {
        return departmentPosts;
    }
}
