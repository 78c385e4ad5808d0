/* Stand-in of the report server's platform storage. */
package com.fr.fs.dao;

public class FSDAOManager {
    public static DAOSession createSession() {
        return new DAOSession();
    }
}
