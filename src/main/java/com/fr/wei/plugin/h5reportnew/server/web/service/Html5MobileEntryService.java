/*
 * Serves the "h5_entry" op: once the base-class dispatch and authentication checks pass, the
 * request goes to the no-session dispatcher with the actions array.
 */
package com.fr.wei.plugin.h5reportnew.server.web.service;

import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.WebActionsDispatcher;
import com.fr.wei.plugin.h5reportnew.server.web.action.entry.Html5EntryReportAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Html5MobileEntryService extends Html5AuthService {

    @Override
    public String actionOP() {
        return "h5_entry";
    }

    /**
     * Built once per service instance and passed unchanged to the dispatcher on each request.
     */
    private ActionNoSessionCMD[] actions = new ActionNoSessionCMD[]{
            new Html5EntryReportAction()
    };

    @Override
    public void process(HttpServletRequest req, HttpServletResponse res, String op) throws Exception {
        if (super.checkDispatch(req, res, op)) {
            return;
        }
        if (!super.checkAuth(req, res)) {
            return;
        }
        //分发Action
        WebActionsDispatcher.dealForActionNoSessionIDCMD(req, res, actions);
    }
}
