/* Stand-in of the report server's schedule storage. */
package com.fr.fs.schedule;

import com.fr.fs.dao.DAOSession;

public class ScheduleContext {
    public static DAOSession createDAOSession() {
        return new DAOSession();
    }
}
