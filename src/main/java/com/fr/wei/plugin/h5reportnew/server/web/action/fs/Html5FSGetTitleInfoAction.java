package com.fr.wei.plugin.h5reportnew.server.web.action.fs;

import com.fr.json.JSONObject;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5FSUtils;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * mobile获取标题栏的用户信息
 * <p/>
 * h5_fs_title
 * <p/>
  */
public class Html5FSGetTitleInfoAction extends ActionNoSessionCMD {

    @Override
    public String getCMD() {
        return "h5_fs_title";
    }

    /**
     * Writes fr_username, fr_authority and fr_userposition of the session; a visitor gets an empty
     * object.
     */
    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        PrintWriter writer = WebUtils.createPrintWriter(res);
        writer.print(new JSONObject(Html5FSUtils.getUserInfoParameters(req)));
        writer.flush();
        writer.close();
    }
}
