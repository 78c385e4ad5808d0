/*
 * Checks the entry pages of op=h5_entry and op=h5 by login and privilege. A visitor gets the login
 * page, known by its localised title; a logged-in user gets a page whose script carries the
 * entry's kind, id, language and bridge settings. File entry 14 is redirected from h5_entry to
 * op=h5, which gives the file's own bytes to a user with the privilege.
 */
package com.fr.wei.plugin.h5reportnew;

import com.fr.general.Inter;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class EntryTest {
    /**
     * Built with the same Inter lookup as the page, so the check holds whatever text the bundle
     * has.
     */
    private static final String LOGIN_TITLE = "<title>" + Inter.getLocText("FS-H5-Title_Login") + "</title>";

    @Test
    public void reportAndFormEntries() throws Exception {
        assertTrue(new Host().get("op=h5_entry&cmd=entry_report&id=21").contains(LOGIN_TITLE));

        Host jane = new Host().login("jane", "j1");
        String page = jane.get("op=h5_entry&cmd=entry_report&id=21");
        assertTrue(page.contains("<title>Overview</title>") && page.contains("kind: \"report\", entryID: \"21\"") && page.contains("language: \"en_US\""));
        page = jane.get("op=h5_entry&cmd=entry_report&id=22");
        assertTrue(page.contains("<title>Order form</title>") && page.contains("kind: \"form\", entryID: \"22\""));
        // customJSBridge holds the bridge settings as JSON, and needBridge is true by default.
        assertTrue(page.contains("customJSBridge: [{\"needBridge\":true"));

        jane.get("op=h5_entry&cmd=entry_report&id=14");
        // Host does not follow redirects, so the 302 and its Location header are what the test
        // sees.
        assertEquals(302, jane.status);
        assertTrue(jane.location.endsWith("/WebReport/ReportServer?op=h5&cmd=entry_report&id=14"));
    }

    @Test
    public void fileEntryByLoginAndPrivilege() throws Exception {
        Host admin = new Host().login("admin", "a1");
        // The admin's answer for entry 14 is plugin.xml from the working folder, compared whole as
        // UTF-8 text.
        assertEquals(new String(Files.readAllBytes(Paths.get("plugin.xml")), "UTF-8"), admin.get("op=h5&cmd=entry_report&id=14"));

        assertTrue(new Host().get("op=h5&cmd=entry_report&id=14").contains(LOGIN_TITLE));
        assertTrue(new Host().login("jane", "j1").get("op=h5&cmd=entry_report&id=14").contains("You may not open this entry."));

        // With a corpid a visitor is not sent to the login page; the page carries DingTalk's push
        // state and a signature of 40 hex digits.
        String page = new Host().get("op=h5&cmd=entry_report&id=14&corpid=dd");
        assertTrue(page.contains("<title>Manifest</title>") && page.contains("entryID: \"14\"") && page.contains("pushState: \"dingtalk\""));
        assertTrue(page.matches("(?s).*signature: \"[0-9a-f]{40}\".*"));
    }
}
