/*
 * Renders the H5 page templates. Each method puts the values its page needs, a title or the
 * request locale, into a parameter map and writes the template at the matching Html5FSUtils path
 * to the response. route2Login builds its own map with a localised login title; every other method
 * changes the caller's map in place.
 */
package com.fr.wei.plugin.h5reportnew.server.fs;

import com.fr.general.Inter;
import com.fr.web.utils.WebUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Html5RouterManager {
    public static void route2Login(HttpServletResponse response) throws IOException {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("title", Inter.getLocText("FS-H5-Title_Login"));
        WebUtils.writeOutTemplate(Html5FSUtils.URL_LOGIN, response, map);
    }

    public static void route2Report(HttpServletResponse response, Map<String, Object> parameterMap, String title) throws IOException {
        parameterMap.put("title", title);
        WebUtils.writeOutTemplate(Html5FSUtils.URL_REPORT, response, parameterMap);
    }

    public static void route2Form(HttpServletResponse response, Map<String, Object> parameterMap, String title) throws IOException {
        parameterMap.put("title", title);
        WebUtils.writeOutTemplate(Html5FSUtils.URL_FORM, response, parameterMap);
    }

    public static void route2FS(HttpServletRequest request, HttpServletResponse response, Map<String, Object> parameterMap) throws Exception {
        // The FS page gets the request locale as language instead of a title.
        parameterMap.put("language", WebUtils.getLocale(request));
        WebUtils.writeOutTemplate(Html5FSUtils.URL_FS, response, parameterMap);
    }

    public static void route2SubDirectoryTree(HttpServletResponse response, Map<String, Object> parameterMap, String title) throws IOException {
        parameterMap.put("title", title);
        WebUtils.writeOutTemplate(Html5FSUtils.URL_SUB_DIRECTORY, response, parameterMap);
    }
}
