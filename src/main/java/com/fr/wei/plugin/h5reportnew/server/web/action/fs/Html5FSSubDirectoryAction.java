/*
 * Serves the h5_fs_sub command by rendering the H5 sub-directory tree page. The folder is the one
 * whose entry id comes in the id parameter, and the page is titled with that folder's display
 * name.
 */
package com.fr.wei.plugin.h5reportnew.server.web.action.fs;

import com.fr.fs.control.EntryControl;
import com.fr.general.ComparatorUtils;
import com.fr.stable.StringUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5RouterManager;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * mobile移动设备中子目录的获取
 * <p/>
 * h5_fs_sub
 * <p/>
  */
public class Html5FSSubDirectoryAction extends ActionNoSessionCMD {
    @Override
    public String getCMD() {
        return "h5_fs_sub";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        String idStr = WebUtils.getHTTPRequestParameter(req, "id");

        // Stays empty when no folder id is given, so the page then has an empty title.
        String directoryName = "";
        // Uses the same guard as the JSON action: an empty id or the literal "null" skips the
        // folder lookup, and a non-numeric id makes Long.valueOf throw NumberFormatException.
        if (StringUtils.isNotEmpty(idStr) && !ComparatorUtils.equals("null", idStr)) {
            long entryId = Long.valueOf(idStr);
            directoryName = EntryControl.getInstance().getFolderNode(entryId).getFolder().getDisplayName();
        }
        Map<String, Object> context = new HashMap<String, Object>();
        context.put("language", WebUtils.getLocale(req));
        // The id string is passed on as parentID without being parsed, even when it is absent or
        // "null".
        context.put("parentID", idStr);
        Html5RouterManager.route2SubDirectoryTree(res, context, directoryName);
    }

}
