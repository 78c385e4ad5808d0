/* Stand-in of the report server's authentication of a user. */
package com.fr.privilege;

public interface Authentication {
    boolean isRoot();
}
