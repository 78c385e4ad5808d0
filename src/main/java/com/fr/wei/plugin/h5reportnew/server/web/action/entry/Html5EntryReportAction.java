/*
 * Handles the entry_report command without a session. It resolves the id parameter into an entry
 * type and numeric id, fills a page context with the raw id, locale and custom JS bridge info, and
 * hands it to the H5 router.
 */
package com.fr.wei.plugin.h5reportnew.server.web.action.entry;

import com.fr.fs.cache.EntryTypeAndID;
import com.fr.fs.dao.ReportletEntryDAO;
import com.fr.fs.schedule.entry.ReportletEntry;
import com.fr.fs.web.service.FSEntryService;
import com.fr.general.ComparatorUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5Manager;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5RouterManager;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 处理跳转过来的请求
 * 不做权限判断，仅转发
 * <p/>
 * entry_report
 * <p/>
  */
public class Html5EntryReportAction extends ActionNoSessionCMD {

    @Override
    public String getCMD() {
        return "entry_report";
    }

    /**
     * Type "2" renders a reportlet entry as a form or a report, titled with its display name. Type
     * "1" redirects to this command under op=h5 with the same id. Any other type writes nothing.
     */
    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        // The raw id is what gets passed on as entryID and reused in the redirect, not the numeric
        // id parsed from it.
        String idValue = WebUtils.getHTTPRequestParameter(req, "id");
        EntryTypeAndID entryTypeAndID = FSEntryService.dealWithEntryInfo(idValue);
        if (ComparatorUtils.equals(entryTypeAndID.getType(), "2")) {
            ReportletEntry re = ReportletEntryDAO.getInstance().findByID(entryTypeAndID.getId());
            Map<String, Object> context = new HashMap<>();
            context.put("entryID", idValue);
            context.put("language", WebUtils.getLocale(req));
            context.put("customJSBridge", Html5Manager.getInstance().getCustomJSBridgeInfo());
            // The entry's isForm flag chooses between the form and report templates; both receive
            // the same context and use the entry's display name as the title.
            if (re.isForm()) {
                Html5RouterManager.route2Form(res, context, re.getDisplayName());
            } else {
                Html5RouterManager.route2Report(res, context, re.getDisplayName());
            }
        } else if (ComparatorUtils.equals(entryTypeAndID.getType(), "1")) {
            // The redirect keeps the request URI and replaces the query with op=h5,
            // cmd=entry_report and the original id, which is appended as it is.
            res.sendRedirect(req.getRequestURI() + "?op=h5&cmd=entry_report&id=" + idValue);
        }
    }
}
