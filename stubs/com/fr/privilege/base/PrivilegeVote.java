/* Stand-in of the report server's vote on a request's access. */
package com.fr.privilege.base;

public enum PrivilegeVote {
    PERMIT, DENY;

    public boolean isPermitted() {
        return this == PERMIT;
    }
}
