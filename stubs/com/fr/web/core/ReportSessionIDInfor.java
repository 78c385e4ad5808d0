/* Stand-in of the report server's session of one opened reportlet. */
package com.fr.web.core;

import java.util.concurrent.atomic.AtomicLong;

public class ReportSessionIDInfor {
    private static final AtomicLong LAST_ID = new AtomicLong();
    private final String sessionID = String.valueOf(LAST_ID.incrementAndGet());
    private final String webTitle;

    public ReportSessionIDInfor(String reportlet) {
        this.webTitle = reportlet;
    }

    public String getSessionID() {
        return sessionID;
    }

    public String getWebTitle() {
        return webTitle;
    }
}
