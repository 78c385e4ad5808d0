/*
 * Holds the H5 plugin settings stored in html5.xml: the theme choice, the product-plan flags, and
 * a custom JS bridge with its ajax parameters. getInstance builds one shared instance on first use
 * and loads the file into it. A listener registered when the class is initialised drops that
 * instance on an environment change, so the next getInstance reloads it. readXML and writeXML
 * mirror each other, with theme and customJSBridge elements under an html5Manager root and
 * customAjax nested inside customJSBridge. getCustomJSBridgeInfo packs the bridge settings into
 * JSON for page templates.
 */
package com.fr.wei.plugin.h5reportnew.server.fs;

import com.fr.file.XMLFileManager;
import com.fr.general.ComparatorUtils;
import com.fr.general.GeneralContext;
import com.fr.json.JSONObject;
import com.fr.stable.EnvChangedListener;
import com.fr.stable.StringUtils;
import com.fr.stable.xml.XMLObject;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

public class Html5Manager extends XMLFileManager {
    public static final String STATE = "h5";

    private static final String XML_TAG_MANAGER = "html5Manager";
    private static final String XML_TAG_THEME = "theme";
    private static final String XML_TAG_CUSTOM_JS_BRIDGE = "customJSBridge";
    private static final String XML_TAG_CUSTOM_AJAX = "customAjax";

    private static final String THEME_GRIDS_NAME = "grid9";
    /**
     * Shared instance, read and replaced only inside the synchronized getInstance and envChanged.
     */
    private static Html5Manager html5Manager = null;

    /**
     * These defaults match the fallbacks readTheme uses when an attribute is missing.
     */
    private String theme = THEME_GRIDS_NAME;
    private boolean isCustom = false;
    private boolean isJoinProductPlan = true;
    // 是否关闭了产品计划参与
    private boolean isCloseProductPlan = false;

    private boolean needBridge = true;
    /**
     * These bridge fields stay null until a customJSBridge element has been read.
     */
    private String extraJavascriptPath;
    private String methodName;
    private String urlKey;
    private String urlValue;
    private String parameterKey;
    private String successKey;
    private String failKey;

    static {
        GeneralContext.addEnvChangedListener(new EnvChangedListener() {
            public void envChanged() {
                Html5Manager.envChanged();
            }
        });
    }

    private static synchronized void envChanged() {
        // Only clears the reference; the next getInstance call builds a new instance and reads the
        // file again.
        html5Manager = null;
    }

    /**
     * 单例
     *
     * @return xml文件的manager
     */
    public static synchronized Html5Manager getInstance() {
        if (html5Manager == null) {
            // The file is read before the instance is returned, and synchronized stops two first
            // calls from each building one.
            html5Manager = new Html5Manager();
            html5Manager.readXMLFile();
        }
        return html5Manager;
    }

    /**
     * 配置文件名
     *
     * @return XML文件名
     */
    @Override
    public String fileName() {
        return "html5.xml";
    }

    /**
     * 读入xml文件
     *
     * @param reader 读xml
     */
    @Override
    public void readXML(XMLableReader reader) {
        // Only child nodes are dispatched, by tag name; tags it does not know are ignored.
        if (reader.isChildNode()) {
            String tagName = reader.getTagName();
            if (ComparatorUtils.equals(XML_TAG_THEME, tagName)) {
                readTheme(reader);
            } else if (ComparatorUtils.equals(XML_TAG_CUSTOM_JS_BRIDGE, tagName)) {
                readCustomJSBridge(reader);
            }
        }
    }

    /**
     * 写入xml文件
     *
     * @param writer
     */
    @Override
    public void writeXML(XMLPrintWriter writer) {
        // The element order written here is what readXML expects when it reads the file back.
        writer.startTAG(XML_TAG_MANAGER);
        writeTheme(writer);
        writeCustomJSBridge(writer);
        writer.end();
    }

    /**
     * Missing attributes fall back to grid9, false, true and false. closePlan is applied last on
     * purpose. With productPlan="false" read on a fresh instance, setJoinProductPlan flips
     * closePlan to true, and the setCloseProductPlan call after it then restores the stored value.
     */
    private void readTheme(XMLableReader reader) {
        setTheme(reader.getAttrAsString("selected", THEME_GRIDS_NAME));
        setCustom(reader.getAttrAsBoolean("isCustom", false));
        setJoinProductPlan(reader.getAttrAsBoolean("productPlan", true));
        setCloseProductPlan(reader.getAttrAsBoolean("closePlan", false));
    }

    private void readCustomJSBridge(XMLableReader reader) {
        // The callback handles both the customJSBridge tag's own attributes and a nested
        // customAjax tag.
        reader.readXMLObject(new XMLObject() {

            @Override
            public void readXML(XMLableReader reader) {
                String tagName = reader.getTagName();
                if (ComparatorUtils.equals(XML_TAG_CUSTOM_JS_BRIDGE, tagName)) {
                    setExtraJavascriptPath(reader.getAttrAsString("extraJavascriptPath", StringUtils.EMPTY));
                    setNeedBridge(reader.getAttrAsBoolean("needBridge", true));
                } else if (ComparatorUtils.equals(XML_TAG_CUSTOM_AJAX, tagName)) {
                    readCustomAjax(reader);
                }
            }
        });
    }

    private void readCustomAjax(XMLableReader reader) {
        // Missing attributes become empty strings, unlike the null these fields hold before any
        // read.
        setMethodName(reader.getAttrAsString("methodName", StringUtils.EMPTY));
        setUrlKey(reader.getAttrAsString("urlKey", StringUtils.EMPTY));
        setUrlValue(reader.getAttrAsString("urlValue", StringUtils.EMPTY));
        setParameterKey(reader.getAttrAsString("parameterKey", StringUtils.EMPTY));
        setSuccessKey(reader.getAttrAsString("successKey", StringUtils.EMPTY));
        setFailKey(reader.getAttrAsString("failKey", StringUtils.EMPTY));
    }

    private void writeTheme(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG_THEME);
        writer.attr("selected", getTheme());
        writer.attr("isCustom", isCustom());
        writer.attr("productPlan", isJoinProductPlan());
        writer.attr("closePlan", isCloseProductPlan());
        writer.end();
    }

    private void writeCustomJSBridge(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG_CUSTOM_JS_BRIDGE);
        writer.attr("extraJavascriptPath", getExtraJavascriptPath());
        writer.attr("needBridge", isNeedBridge());
        writeCustomAjax(writer);
        writer.end();
    }

    private void writeCustomAjax(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG_CUSTOM_AJAX);
        writer.attr("methodName", getMethodName());
        writer.attr("urlKey", getUrlKey());
        writer.attr("urlValue", getUrlValue());
        writer.attr("parameterKey", getParameterKey());
        writer.attr("successKey", getSuccessKey());
        writer.attr("failKey", getFailKey());
        writer.end();
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public void setCustom(boolean isCustom) {
        this.isCustom = isCustom;
    }

    public boolean isJoinProductPlan() {
        return isJoinProductPlan;
    }

    /**
     * Switching from joining to not joining also sets closePlan to true; switching on, or setting
     * false again, leaves closePlan as it was. For example, true then false sets closePlan, but
     * false then false does not.
     */
    public void setJoinProductPlan(boolean isJoinProductPlan) {
        if (!isJoinProductPlan) {
            //表示发生变化 是从'允许'参与变为'不允许'参与
            if (this.isJoinProductPlan != isJoinProductPlan) {
                setCloseProductPlan(true);
            }
        }
        this.isJoinProductPlan = isJoinProductPlan;
    }

    public boolean isCloseProductPlan() {
        return isCloseProductPlan;
    }

    public void setCloseProductPlan(boolean isCloseProductPlan) {
        this.isCloseProductPlan = isCloseProductPlan;
    }

    public String getExtraJavascriptPath() {
        return extraJavascriptPath;
    }

    public void setExtraJavascriptPath(String extraJavascriptPath) {
        this.extraJavascriptPath = extraJavascriptPath;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getUrlKey() {
        return urlKey;
    }

    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }

    public String getUrlValue() {
        return urlValue;
    }

    public void setUrlValue(String urlValue) {
        this.urlValue = urlValue;
    }

    public String getParameterKey() {
        return parameterKey;
    }

    public void setParameterKey(String parameterKey) {
        this.parameterKey = parameterKey;
    }

    public String getSuccessKey() {
        return successKey;
    }

    public void setSuccessKey(String successKey) {
        this.successKey = successKey;
    }

    public String getFailKey() {
        return failKey;
    }

    public void setFailKey(String failKey) {
        this.failKey = failKey;
    }

    /**
     * Builds {path, ajax:{method, urlKey, urlValue, parameterKey, successKey, failKey},
     * needBridge}; the methodName field is published under the key method.
     */
    public JSONObject getCustomJSBridgeInfo() throws Exception {
        JSONObject jsonObject = JSONObject.create();

        JSONObject ajaxObject = JSONObject.create();
        jsonObject.put("path", extraJavascriptPath);
        ajaxObject.put("method", methodName);
        ajaxObject.put("urlKey", urlKey);
        ajaxObject.put("urlValue", urlValue);
        ajaxObject.put("parameterKey", parameterKey);
        ajaxObject.put("successKey", successKey);
        ajaxObject.put("failKey", failKey);

        jsonObject.put("ajax", ajaxObject);
        jsonObject.put("needBridge", needBridge);

        return jsonObject;
    }

    public boolean isNeedBridge() {
        return needBridge;
    }

    public void setNeedBridge(boolean needBridge) {
        this.needBridge = needBridge;
    }
}
