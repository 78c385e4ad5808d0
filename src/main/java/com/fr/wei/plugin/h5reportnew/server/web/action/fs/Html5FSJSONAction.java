/*
 * Answers the h5_fs_json command with one JSON object for the mobile front page. actionCMD tries
 * auto-login, and if the user is still unauthenticated it writes an error object instead.
 * Otherwise it merges the reports from getRootReports with every entry of the platform parameter
 * map for the current user. getRootReports lists the reports in the folder named by the id
 * parameter, filtered for the current user and device.
 */
package com.fr.wei.plugin.h5reportnew.server.web.action.fs;

import com.fr.fs.FSConfig;
import com.fr.fs.control.EntryControl;
import com.fr.fs.web.service.AbstractFSAuthService;
import com.fr.fs.web.service.ServiceUtils;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.stable.StringUtils;
import com.fr.stable.web.Device;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5FSUtils;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5Manager;

import java.io.PrintWriter;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * mobile获取通用处理分支的json数据
 * <p/>
 * h5_fs_json
 * <p/>
  */
public class Html5FSJSONAction extends ActionNoSessionCMD {

    @Override
    public String getCMD() {
        return "h5_fs_json";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        if (Html5FSUtils.isUserNoAuthenticate(req)) {
            Html5FSUtils.autoLogin(req, res);
        }
        PrintWriter writer = WebUtils.createPrintWriter(res);
        // Checked again after auto-login; a caller who is still unauthenticated gets errorCode
        // 11300007 and "need login" instead of data.
        if (Html5FSUtils.isUserNoAuthenticate(req)) {
            JSONObject jo = JSONObject.create();
            jo.put("errorCode", 11300007);
            jo.put("errorMsg", "need login");
            writer.print(jo);
            writer.flush();
            writer.close();
            return;
        }
        JSONObject jo = JSONObject.create();
        jo.put("rootReports", getRootReports(req));
        Map<String, Object> map = FSConfig.getProviderInstance().getFSParaMap(AbstractFSAuthService.getUserShowName(req), ServiceUtils.getCurrentUserID(req));
        Set<Map.Entry<String, Object>> set = map.entrySet();
        // Each parameter-map entry becomes a top-level key, so a map key named rootReports would
        // replace the list put above.
        for (Map.Entry entry : set) {
            jo.put(entry.getKey().toString(), entry.getValue());
        }
        writer.print(jo);
        writer.flush();
        writer.close();
    }

    public static JSONArray getRootReports(HttpServletRequest req) throws Exception {
        long currentUserID = ServiceUtils.getCurrentUserID(req);
        Device device = WebUtils.getDevice(req);
        String id = WebUtils.getHTTPRequestParameter(req, "id");
        String theme = Html5Manager.getInstance().getTheme();
        // Any theme other than grid9, compared without regard to case, asks for H5 reports; for
        // example, theme "GRID9" gives needH5 false.
        boolean needH5 = !ComparatorUtils.equalsIgnoreCase(theme, "grid9");
        JSONArray directoryReports = JSONArray.create();
        // An empty id or the literal string "null" skips the lookup and returns an empty array;
        // otherwise the id must parse as a long, or Long.valueOf throws NumberFormatException.
        if (StringUtils.isNotEmpty(id) && !ComparatorUtils.equals("null", id)) {
            long entryId = Long.valueOf(id);
            directoryReports = Html5FSUtils.getDirectoryReports(EntryControl.getInstance().getFolderNode(entryId), currentUserID, device, needH5);
        }
        return directoryReports;
    }
}
