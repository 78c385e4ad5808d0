/*
 * Answers op i18n with a JavaScript file of the H5 localized strings. process maps the language
 * parameter to a locale, loads the matching html5 resource bundle, and copies every key into a
 * JSON object. That object and the language are then rendered into the i18nTemplate.js template.
 * Each step passes null along when the step before it produced nothing.
 */
package com.fr.wei.plugin.h5reportnew.server.web.service;

import com.fr.base.TemplateUtils;
import com.fr.general.FRLogger;
import com.fr.general.Inter;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.fun.Service;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Html5I18nService implements Service {

    /**
     * A case-insensitive prefix test that accepts null, so "en", "EN_us" and "english" all match.
     */
    private boolean startWithEn(String lang) {
        return (lang != null) && lang.toUpperCase().startsWith("EN");
    }

    /**
     * Only zh_CN, zh_TW (in any case) and values starting with en are recognised; null, empty and
     * every other value fall back to Locale.CHINA. For example, "zh_tw" gives TAIWAN and "en_GB"
     * gives US.
     */
    private Locale getLocale(String locale) {
        Locale chosenLocale = Locale.CHINA;
        String upperCaseLocale = null;
        if (locale != null) {
            upperCaseLocale = locale.toUpperCase();
        }

        if ("ZH_CN".equals(upperCaseLocale)) {
            chosenLocale = Locale.CHINA;
        } else if ("ZH_TW".equals(upperCaseLocale)) {
            chosenLocale = Locale.TAIWAN;
        } else if (startWithEn(upperCaseLocale)) {
            chosenLocale = Locale.US;
        } else {//兼容
            chosenLocale = Locale.CHINA;
        }
        return chosenLocale;
    }

    /**
     * Loads through Inter's class loader, without falling back to the JVM's default locale, so
     * the chosen locale alone picks the bundle. When the bundle is missing, the error is logged and
     * null is returned.
     */
    private ResourceBundle getResourceBundle(String basePathname, Locale locale) {
        ResourceBundle rb = null;
        try {
            rb = ResourceBundle.getBundle(basePathname, locale, Inter.class.getClassLoader(),
                    ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_DEFAULT));
        } catch (MissingResourceException e) {
            FRLogger.getLogger().error("can not find properties file！");
        }
        return rb;
    }

    /**
     * Returns null for a null bundle so the chain in process carries on; a key whose value cannot
     * be stored is logged and skipped.
     */
    private JSONObject transferToJson(ResourceBundle rb) {
        JSONObject data = null;
        if (rb != null) {
            data = new JSONObject();
            Enumeration<String> enumeration = rb.getKeys();
            // getKeys also yields keys from parent bundles, so strings inherited from the base
            // bundle are copied as well.
            while (enumeration.hasMoreElements()) {
                String key = enumeration.nextElement();
                try {
                    data.put(key, rb.getString(key));
                } catch (JSONException e) {
                    FRLogger.getLogger().error(e.getMessage(), e);
                }
            }
        }
        return data;
    }

    /**
     * Returns null when there are no props, and a buffer that stays empty when rendering throws.
     */
    private StringBuffer getI18nJsTemplate(JSONObject jsProps, String lang) {
        StringBuffer sbFile = null;
        if (jsProps != null) {
            sbFile = new StringBuffer();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("i18n_props", jsProps);
            try {
                // the value is inserted into script, so it is written as an escaped JS string literal
                params.put("language", lang == null ? "\"null\"" : JSONObject.quote(lang));
                sbFile.append(TemplateUtils.renderTemplate("/com/fr/wei/plugin/h5reportnew/dist/i18nTemplate.js", params));
            } catch (Exception e) {
                FRLogger.getLogger().error(e.getMessage(), e);
            }
        }
        return sbFile;
    }

    public String actionOP() {
        return "i18n";
    }

    public void process(HttpServletRequest req, HttpServletResponse res, String op, String cmd) throws Exception {
        // Set before the writer is created so the generated script is encoded as UTF-8.
        res.setCharacterEncoding("utf-8");
        String basePathname = "com/fr/wei/plugin/h5reportnew/server/locale/html5";
        // The raw parameter decides the locale and is also passed unchanged to the template.
        String lang = req.getParameter("language");
        StringBuffer jsContent = getI18nJsTemplate(transferToJson(getResourceBundle(basePathname, getLocale(lang))), lang);

        PrintWriter out = WebUtils.createPrintWriter(res, "utf-8");
        // jsContent is null when no bundle was found; print(Object) then writes the four
        // characters null as the body.
        out.print(jsContent);
        out.flush();
        out.close();

    }

}
