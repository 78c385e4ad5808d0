/*
 * Checks the portal side of op=fs: the portal page, the folder listing JSON, sub-folder pages, the
 * title info and the user settings. Answers depend on login, on the User-Agent of phone or
 * desktop, and on the theme held by Html5Manager. Tests that change shared state, the theme or the
 * html5.xml settings file, set it back in a finally block, because the host and
 * Html5Manager.getInstance stay the same for every test in the JVM.
 */
package com.fr.wei.plugin.h5reportnew;

import com.fr.base.FRContext;
import com.fr.general.Inter;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5Manager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PortalTest {
    /**
     * Joins each entry's id with a trailing space, so "5 21 " reads as ids 5 then 21 in order.
     */
    private static String ids(JSONArray entries) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < entries.length(); i++) {
            ids.append(entries.getJSONObject(i).get("id")).append(' ');
        }
        return ids.toString();
    }

    @Test
    public void portalPageByDeviceAndLogin() throws Exception {
        String page = new Host().login("admin", "a1").get("op=fs");
        assertTrue(page.contains("<title>Test Portal</title>") && page.contains("<p>Admin</p>") && page.contains("language=en_US"));

        Host desktop = new Host().login("admin", "a1");
        // Same login, only the User-Agent differs, so the other page comes from the device check.
        desktop.userAgent = Host.DESKTOP;
        assertTrue(desktop.get("op=fs").contains("Desktop platform: Admin"));

        page = new Host().get("op=fs");
        // A visitor gets the login page; its markup points at op=fs_load&cmd=login, with &
        // HTML-escaped as &amp;.
        assertTrue(page.contains("<title>" + Inter.getLocText("FS-H5-Title_Login") + "</title>") && page.contains("op=fs_load&amp;cmd=login"));
    }

    @Test
    public void corpidWithDingTalkGivesPortalWithEscapedCorpidAndSignature() throws Exception {
        // The corpid a<b" is sent URL-encoded and must come back HTML-escaped, followed by a
        // numeric timestamp and a 40-hex-digit signature.
        String page = new Host().get("op=fs&corpid=a%3Cb%22");
        assertTrue(page.matches("(?s).*corpid: \"a&lt;b&quot;\", timeStamp: \"\\d+\", nonceStr: \"dingtalk\", signature: \"[0-9a-f]{40}\".*"));
    }

    @Test
    public void folderListingForUserAndDevice() throws Exception {
        Host jane = new Host().login("jane", "j1");
        JSONObject json = new JSONObject(jane.get("op=fs&cmd=h5_fs_json&id=0"));
        // the file entry 14 is kept from jane; 23 is for phones only
        assertEquals("5 21 23 ", ids(json.getJSONArray("rootReports")));
        assertEquals("Test Portal", json.getString("title"));
        jane.userAgent = Host.DESKTOP;
        // A desktop loses 23, which only phones may see, since the listing keeps only entries
        // whose device mask holds the requesting device.
        assertEquals("5 21 ", ids(new JSONObject(jane.get("op=fs&cmd=h5_fs_json&id=0")).getJSONArray("rootReports")));
        // No id, or the text null, gives an empty list rather than an error.
        assertEquals(0, new JSONObject(jane.get("op=fs&cmd=h5_fs_json")).getJSONArray("rootReports").length());
        assertEquals(0, new JSONObject(jane.get("op=fs&cmd=h5_fs_json&id=null")).getJSONArray("rootReports").length());

        // A visitor gets an error object in place of a listing.
        json = new JSONObject(new Host().get("op=fs&cmd=h5_fs_json&id=0"));
        assertEquals(11300007, json.getInt("errorCode"));
        assertEquals("need login", json.getString("errorMsg"));
    }

    @Test
    public void childNodesDroppedOnlyUnderGrid9() throws Exception {
        Host admin = new Host().login("admin", "a1");
        // Under the default grid9 theme folder nodes carry no ChildNodes.
        assertFalse(new JSONObject(admin.get("op=fs&cmd=h5_fs_json&id=0")).getJSONArray("rootReports").getJSONObject(0).has("ChildNodes"));
        // setTheme changes the one shared Html5Manager, so the finally must set grid9 back for the
        // other tests.
        Html5Manager.getInstance().setTheme("list");
        try {
            JSONArray children = new JSONObject(admin.get("op=fs&cmd=h5_fs_json&id=0")).getJSONArray("rootReports").getJSONObject(0).getJSONArray("ChildNodes");
            // Under another theme the first root node carries its children, here only entry 22.
            assertEquals("22 ", ids(children));
        } finally {
            Html5Manager.getInstance().setTheme("grid9");
        }
    }

    @Test
    public void subFolderPageAndListing() throws Exception {
        Host jane = new Host().login("jane", "j1");
        // The sub-folder page names the folder and points its script at h5_fs_sub_json for the
        // same id.
        String page = jane.get("op=fs&cmd=h5_fs_sub&id=5");
        assertTrue(page.contains("<title>Sales</title>") && page.contains("cmd=h5_fs_sub_json&id=5") && page.contains("language=en_US"));
        // The sub-folder JSON is a bare array, not an object with rootReports.
        JSONArray entries = new JSONArray(jane.get("op=fs&cmd=h5_fs_sub_json&id=5"));
        assertEquals("22 ", ids(entries));
        assertEquals("Order form", entries.getJSONObject(0).getString("name"));
    }

    @Test
    public void titleInfoOfSessionUser() throws Exception {
        JSONObject json = new JSONObject(new Host().login("admin", "a1").get("op=fs&cmd=h5_fs_title"));
        assertEquals("admin", json.getString("fr_username"));
        // Both come as JSON arrays of names.
        assertEquals("[\"admins\"]", json.getJSONArray("fr_authority").toString());
        assertEquals("[\"IT-Head\"]", json.getJSONArray("fr_userposition").toString());
        assertEquals("{}", new Host().get("op=fs&cmd=h5_fs_title"));
    }

    @Test
    public void userSettingsReportCloseFlagOnceAndSaveIt() throws Exception {
        // The file sits in the current environment folder; setting the same environment again
        // fires the change event so the new file is read.
        File file = new File(FRContext.getCurrentEnv().getPath(), "html5.xml");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "<html5Manager><theme selected=\"grid9\" closePlan=\"true\"/></html5Manager>".getBytes("UTF-8"));
        FRContext.setCurrentEnv(FRContext.getCurrentEnv());
        try {
            Host jane = new Host().login("jane", "j1");
            JSONObject json = new JSONObject(jane.get("op=fs&cmd=setting_get"));
            // closePlan true in the file shows as isCloseProductPlan true, while isJoinProductPlan
            // keeps its default true.
            assertTrue(json.getBoolean("isCloseProductPlan") && json.getBoolean("isJoinProductPlan"));
            assertEquals("1.0.0", json.getString("h5Version"));
            assertEquals("jane", json.getString("username"));
            assertFalse(json.has("companyname"));
            // Reading the flag resets it: the second request gets false, and the file on disk now
            // holds closePlan false.
            assertFalse(new JSONObject(jane.get("op=fs&cmd=setting_get")).getBoolean("isCloseProductPlan"));
            assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("closePlan=\"false\""));
            // A visitor still gets the username key, with "".
            assertEquals("", new JSONObject(new Host().get("op=fs&cmd=setting_get")).getString("username"));
        } finally {
            // Deleting the file and setting the environment again brings back the default settings
            // for later tests.
            file.delete();
            FRContext.setCurrentEnv(FRContext.getCurrentEnv());
        }
    }
}
