/*
 * Serves the "h5" panel type of a report session. createContext4Tpl checks the license and the
 * mobile-show edition feature and returns an empty map, which flushHtml then fills and passes to
 * the H5 report router. flushHtml turns off caching and tries auto-login for unauthenticated
 * users. If a corpid parameter is present it tries the DingTalk login check, and then either
 * answers with JSON holding the session id or renders the report page. Any exception is logged and
 * reaches the caller as an IOException.
 */
package com.fr.wei.plugin.h5reportnew.server.report;

import com.fr.general.FRLogger;
import com.fr.general.RegistEditionException;
import com.fr.general.VT4FR;
import com.fr.json.JSONObject;
import com.fr.stable.PageActor;
import com.fr.stable.StableUtils;
import com.fr.stable.StringUtils;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.utils.WebUtils;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5FSUtils;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5Manager;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5RouterManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Html5PageActor extends PageActor {

    /**
     * panelType returns this value; the field is not final, so assigning it changes what panelType
     * reports.
     */
    public static String TYPE_HTML5_PAGE = "h5";

    public String panelType() {
        return TYPE_HTML5_PAGE;
    }

    /**
     * Returns a fresh mutable map only when the license bytes are valid and the mobile-show
     * feature is supported; otherwise it throws RegistEditionException naming that feature, and no
     * context exists for flushHtml to fill.
     */
    public Map<String, Object> createContext4Tpl(HttpServletRequest req, ReportSessionIDInfor se) {
        if (VT4FR.isLicAvailable(StableUtils.getBytes()) && VT4FR.MOBILE_SHOW.support()) {
            return new HashMap<String, Object>();
        } else {
            throw new RegistEditionException(VT4FR.MOBILE_SHOW);
        }
    }

    public void flushHtml(HttpServletRequest req, HttpServletResponse res, Map<String, Object> context, ReportSessionIDInfor se) throws IOException {
        try {
            WebUtils.getHTTPRequestParameter(req, "reportlet");
            // Together these three headers stop both HTTP/1.1 and HTTP/1.0 caches from keeping the
            // page, so every visit comes back here and gets the current session id.
            res.setHeader("Cache-Control", "no-cache,no-store,must-revalidate");
            res.setHeader("Expires", "0");
            res.setHeader("Pragma", "no-cache");


            // Auto-login runs first, and authentication is tested again below because the login
            // may have succeeded.
            if (Html5FSUtils.isUserNoAuthenticate(req)) {
                Html5FSUtils.autoLogin(req, res);
            }

            // Runs only while the user is still unauthenticated and corpid is non-blank; on
            // success the page is routed at once with the context as that check left it, so the
            // sessionID and language entries further down are not added.
            if (Html5FSUtils.isUserNoAuthenticate(req) && StringUtils.isNotBlank(WebUtils.getHTTPRequestParameter(req, "corpid"))) {
                String redirectUrl = Html5FSUtils.getOriginalUrl(req);
                if (Html5FSUtils.checkDingtalkLogin(req, res, context, redirectUrl)) {
                    Html5RouterManager.route2Report(res, context, se.getWebTitle());
                    return;
                }
            }

            // With needJSON=true the response is only {"sessionID": ...}; no page is rendered and
            // the context is left untouched.
            if (WebUtils.getHTTPRequestBoolParameter(req, "needJSON")) {
                PrintWriter out = WebUtils.createPrintWriter(res);
                JSONObject jo = JSONObject.create();
                jo.put("sessionID", se.getSessionID());
                out.print(jo);
                out.flush();
                out.close();
                return;
            }
            context.put("sessionID", se.getSessionID());
            context.put("language", WebUtils.getLocale(req));
            context.put("customJSBridge", Html5Manager.getInstance().getCustomJSBridgeInfo());
            String state = WebUtils.getHTTPRequestParameter(req, "state");
            // The raw state parameter is handed to the page as pushState.
            context.put("pushState", state);
            Html5RouterManager.route2Report(res, context, se.getWebTitle());

        } catch (Exception e) {
            // Errors are logged and rethrown, so the caller sees the failure.
            FRLogger.getLogger().error(e.getMessage(), e);
            // An IOException is rethrown as it is; any other exception is wrapped so that the
            // method's throws IOException clause still holds.
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
    }
}
