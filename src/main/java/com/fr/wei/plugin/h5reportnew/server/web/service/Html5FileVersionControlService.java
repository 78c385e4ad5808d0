/*
 * Answers op h5_file_version with a JSON object holding this plugin's version under h5 and the
 * charts plugin's version under vanCharts. The charts plugin may not be loaded, in which case
 * NONE_VERSION is reported for it.
 */
package com.fr.wei.plugin.h5reportnew.server.web.service;

import com.fr.json.JSONObject;
import com.fr.plugin.Plugin;
import com.fr.plugin.PluginLoader;
import com.fr.stable.fun.Service;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Html5FileVersionControlService implements Service {
    /**
     * Reported as the vanCharts value when the charts plugin is not found, giving for example
     * "vanCharts":"0".
     */
    public static final String NONE_VERSION = "0";

    @Override
    public String actionOP() {
        return "h5_file_version";
    }

    @Override
    public void process(HttpServletRequest req, HttpServletResponse res, String op, String cmd) throws Exception {
        PrintWriter out = WebUtils.createPrintWriter(res);
        JSONObject jo = JSONObject.create();
        jo.put("h5", getCurrentVersion());

        String vanChartsVersion = getVanChartsVersion();
        jo.put("vanCharts", vanChartsVersion);
        out.print(jo);
        out.flush();
        out.close();
    }

    private String getVanChartsVersion() {
        Plugin plugin = PluginLoader.getLoader().getPluginById("com.fr.plugin.chart.vancharts");
        if (plugin == null) {
            return NONE_VERSION;
        }
        return plugin.getVersion();
    }

    /**
     * Reads this plugin's own version through its id in the plugin loader.
     */
    private String getCurrentVersion() throws Exception {
        return PluginLoader.getLoader().getPluginById("com.fr.wei.plugin.h5reportnew").getVersion();
    }
}
