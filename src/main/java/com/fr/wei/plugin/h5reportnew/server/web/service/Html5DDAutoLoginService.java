/*
 * Handles op h5_dd_autologin by running the shared H5 auto-login on the request, unless cluster
 * dispatch has already handled it.
 */
package com.fr.wei.plugin.h5reportnew.server.web.service;

import com.fr.fs.web.service.AbstractClusterDispatchService;
import com.fr.stable.fun.Service;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5FSUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * h5_dd_autologin
 */
public class Html5DDAutoLoginService extends AbstractClusterDispatchService implements Service {
    @Override
    public String actionOP() {
        return "h5_dd_autologin";
    }

    @Override
    public void process(HttpServletRequest req, HttpServletResponse res, String op) throws Exception {
        // When checkDispatch returns true, dispatch has dealt with the request and no login is
        // tried here.
        if (checkDispatch(req, res, op)) {
            return;
        }


        Html5FSUtils.autoLogin(req, res);
    }
}
