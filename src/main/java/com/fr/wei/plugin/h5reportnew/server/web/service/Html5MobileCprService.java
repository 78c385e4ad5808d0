/*
 * Serves the "h5" op by opening a report entry for mobile clients: after the base-class dispatch
 * check, it acts only on cmd=entry_report whose decoded entry type is "1", loading that FileEntry
 * by id. If checkDingtalkLogin passes, the request is routed to the report page with pushState
 * set; otherwise it tries autoLogin, then requires authentication and entry privilege before
 * flushing the entry's file output.
 */
package com.fr.wei.plugin.h5reportnew.server.web.service;

import com.fr.fs.cache.EntryTypeAndID;
import com.fr.fs.control.UserControl;
import com.fr.fs.schedule.ScheduleContext;
import com.fr.fs.web.OutputFileProcessor;
import com.fr.fs.web.platform.entry.FileEntry;
import com.fr.fs.web.service.FSEntryService;
import com.fr.fs.web.service.ServiceUtils;
import com.fr.general.ComparatorUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.bridge.StableFactory;
import com.fr.web.utils.WebUtils;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5FSUtils;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5RouterManager;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Html5MobileCprService extends Html5AuthService {
    @Override
    public String actionOP() {
        return "h5";
    }

    @Override
    public void process(HttpServletRequest req, HttpServletResponse res, String op) throws Exception {
        // A true result means the base class already handled the request, so nothing else runs.
        if (super.checkDispatch(req, res, op)) {
            return;
        }
        if (ComparatorUtils.equals(WebUtils.getHTTPRequestParameter(req, "cmd"), "entry_report")) {
            EntryTypeAndID info = FSEntryService.dealWithEntryInfo(WebUtils.getHTTPRequestParameter(req, "id"));
            if (ComparatorUtils.equals(info.getType(), "1")) {
                FileEntry entry = (FileEntry) ScheduleContext.createDAOSession().load(FileEntry.class, info.getId());
                HashMap params = new HashMap();
                // The id is prefixed with the type string, e.g. entry id 42 becomes "142".
                params.put("entryID", "1" + entry.getId());
                if (Html5FSUtils.checkDingtalkLogin(req, res, params, Html5FSUtils.getOriginalUrl(req))) {
                    params.put("pushState", "dingtalk");
                    Html5RouterManager.route2Report(res, params, entry.getDisplayName());
                } else {
                    Html5FSUtils.autoLogin(req, res);
                    // autoLogin runs first so that a login it sets up is visible to checkAuth; on
                    // failure the method returns without writing anything further itself.
                    if (!super.checkAuth(req, res)) {
                        return;
                    }
                    // Privilege is checked against the decoded type and id, not against the loaded
                    // entry.
                    if (!UserControl.getInstance().hasEntryPrivilege(ServiceUtils.getCurrentUserID(req), info.getType(), info.getId())) {
                        WebUtils.writeOutTemplate("/com/fr/wei/plugin/h5reportnew/dist/noprivilege.html", res, new HashMap());
                        return;
                    }
                    // An entry with a blank path gets no output at all.
                    if (StringUtils.isNotBlank(entry.getPath())) {
                        OutputFileProcessor processor = (OutputFileProcessor) StableFactory.getMarkedInstanceObjectFromClass("OutputFileProcessor", OutputFileProcessor.class);
                        // If no processor is registered in the factory, nothing is written.
                        if (processor != null) {
                            processor.flush(entry, req, res);
                        }
                    }
                }
            }
        }
    }
}
