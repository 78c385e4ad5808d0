/* Stand-in of the report server's page actor: it draws a reportlet's page for one panel type. */
package com.fr.stable;

import com.fr.web.core.ReportSessionIDInfor;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class PageActor {
    public abstract String panelType();

    public abstract Map<String, Object> createContext4Tpl(HttpServletRequest req, ReportSessionIDInfor se);

    public abstract void flushHtml(HttpServletRequest req, HttpServletResponse res, Map<String, Object> context, ReportSessionIDInfor se) throws IOException;
}
