package com.fr.wei.plugin.h5reportnew.server.web.action.fs;

import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * mobile获取子目录的json数据
 * <p/>
 * h5_fs_sub_json
 * <p/>
  */
public class Html5FSGetSubDirectoryAction extends ActionNoSessionCMD {

    @Override
    public String getCMD() {
        return "h5_fs_sub_json";
    }

    /**
     * Writes the entries of the folder given by "id", as Html5FSJSONAction lists them.
     */
    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        PrintWriter writer = WebUtils.createPrintWriter(res);
        writer.print(Html5FSJSONAction.getRootReports(req));
        writer.flush();
        writer.close();
    }
}
