/*
 * Answers setting_get with a JSON object of H5 settings. It holds the two product-plan flags from
 * Html5Manager, this plugin's installed version, the authenticated username, and the company and
 * MAC fields from the license. After the response is written, a set close-product-plan flag is
 * cleared and the manager is saved, so a true value is reported once.
 */
package com.fr.wei.plugin.h5reportnew.server.web.action.manager;

import com.fr.base.FRContext;
import com.fr.fs.privilege.auth.FSAuthenticationManager;
import com.fr.fs.web.service.AbstractFSAuthService;
import com.fr.json.JSONObject;
import com.fr.plugin.PluginLoader;
import com.fr.stable.LicUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5Manager;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 获取h5相关的用户设置信息
 * 
 */
public class Html5ManagementGetUserSettingAction extends ActionNoSessionCMD {
    @Override
    public String getCMD() {
        return "setting_get";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        Html5Manager manager = Html5Manager.getInstance();

        JSONObject json = new JSONObject();
        json.put("isJoinProductPlan", manager.isJoinProductPlan());
        json.put("isCloseProductPlan", manager.isCloseProductPlan());
        
        json.put("h5Version", getCurrentVersion());

        // Username is the empty string when no platform authentication is found for the request.
        if (FSAuthenticationManager.exAuth4FineServer(req) != null) {
            json.put("username", AbstractFSAuthService.getUsername(req));
        } else {
            json.put("username", "");
        }
        
        // The license fields are added only when license JSON exists; a key that is missing
        // becomes an empty string through optString.
        JSONObject licJson = LicUtils.getJsonFromLic();
        if (licJson != null) {
            json.put("companyname", licJson.optString("COMPANYNAME"));
            json.put("licmac", licJson.optString("MACADDRESS"));
        }
                
        PrintWriter out = WebUtils.createPrintWriter(res);
        out.print(json);
        out.flush();
        out.close();
        
        // The flag is reset only after the response is closed, so this request still reports true;
        // writeResource saves the change so later requests see false.
        if (manager.isCloseProductPlan()) { //只返回一次
            manager.setCloseProductPlan(false);
            FRContext.getCurrentEnv().writeResource(Html5Manager.getInstance());
        }
    }
    
    /**
     * Looks this plugin up in the plugin loader by its own id and returns its version string.
     */
    private String getCurrentVersion() throws Exception {
        return PluginLoader.getLoader().getPluginById("com.fr.wei.plugin.h5reportnew").getVersion();
    }
}
