/* Stand-in of the report server's web helpers. */
package com.fr.web.utils;

import com.fr.base.TemplateUtils;
import com.fr.stable.web.Device;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WebUtils {
    public static String getHTTPRequestParameter(HttpServletRequest req, String name) {
        return req.getParameter(name);
    }

    public static boolean getHTTPRequestBoolParameter(HttpServletRequest req, String name) {
        return Boolean.parseBoolean(req.getParameter(name));
    }

    public static PrintWriter createPrintWriter(HttpServletResponse res) throws IOException {
        return createPrintWriter(res, "UTF-8");
    }

    public static PrintWriter createPrintWriter(HttpServletResponse res, String encoding) throws IOException {
        res.setCharacterEncoding(encoding);
        return res.getWriter();
    }

    public static void writeOutTemplate(String path, HttpServletResponse res, Map<String, Object> map) throws IOException {
        res.setContentType("text/html;charset=UTF-8");
        PrintWriter writer = res.getWriter();
        writer.print(TemplateUtils.renderTemplate(path, map));
        writer.flush();
    }

    public static Locale getLocale(HttpServletRequest req) {
        return req.getLocale();
    }

    /**
     * From the user agent; an Android without "Mobile" is a pad.
     */
    public static Device getDevice(HttpServletRequest req) {
        String agent = String.valueOf(req.getHeader("User-Agent"));
        if (agent.contains("iPhone")) {
            return Device.iPhone;
        } else if (agent.contains("iPad")) {
            return Device.iPad;
        } else if (agent.contains("Android")) {
            return agent.contains("Mobile") ? Device.android : Device.androidPad;
        }
        return Device.PC;
    }
}
