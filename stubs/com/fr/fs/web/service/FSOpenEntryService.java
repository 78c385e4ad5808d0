/* Stand-in of the report server's desktop platform page: a plain page with the title and the user. */
package com.fr.fs.web.service;

import com.fr.fs.FSConfig;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FSOpenEntryService {
    public void process(HttpServletRequest req, HttpServletResponse res, String op) throws Exception {
        Map<String, Object> map = FSConfig.getProviderInstance().getFSParaMap(AbstractFSAuthService.getUserShowName(req), ServiceUtils.getCurrentUserID(req));
        res.setContentType("text/html;charset=UTF-8");
        PrintWriter writer = WebUtils.createPrintWriter(res);
        writer.print("<!DOCTYPE html><html><head><title>" + map.get("title") + "</title></head><body><h1>"
                + map.get("title") + "</h1><p>Desktop platform: " + map.get("userShowName") + "</p></body></html>");
        writer.flush();
    }
}
