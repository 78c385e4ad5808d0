/* Stand-in of the report server's reportlet entries. */
package com.fr.fs.dao;

import com.fr.fs.schedule.entry.ReportletEntry;

public class ReportletEntryDAO {
    private static final ReportletEntryDAO INSTANCE = new ReportletEntryDAO();

    public static ReportletEntryDAO getInstance() {
        return INSTANCE;
    }

    public ReportletEntry findByID(long id) {
        return (ReportletEntry) new DAOSession().load(ReportletEntry.class, id);
    }
}
