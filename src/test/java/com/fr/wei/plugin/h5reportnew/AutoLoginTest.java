/*
 * Checks that op=h5_dd_autologin signs a phone session in through the sign-in plug-ins of the
 * loaded data, and reads the result back through h5_fs_title on the same Host, whose cookie
 * carries the session. The state parameter picks WeiXin or DingTalk; without it the configured
 * providers are tried, a code WeiXin does not know going on to DingTalk. withoutAccount blanks one
 * plug-in's accountID so that only the other provider answers, and puts it back in a finally block
 * so later tests see the data unchanged.
 */
package com.fr.wei.plugin.h5reportnew;

import com.fr.fs.FSContext;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AutoLoginTest {
    /**
     * The user that op=h5_dd_autologin with that query leaves logged in for the session's next
     * request, or "".
     */
    private static String loggedIn(String query) throws Exception {
        // A fresh Host has no cookie, so each check starts from a session where nobody is logged
        // in.
        Host phone = new Host();
        phone.get("op=h5_dd_autologin&" + query);
        // optString gives "" when the title JSON has no fr_username, as for a visitor, so a failed
        // login reads as "".
        return new JSONObject(phone.get("op=fs&cmd=h5_fs_title")).optString("fr_username");
    }

    private static String withoutAccount(String plugin, String query) throws Exception {
        // getData hands back the loaded data object itself, so the put below takes effect for the
        // running host's next requests until the finally restores it.
        JSONObject settings = FSContext.getData().getJSONObject(plugin);
        String accountID = settings.getString("accountID");
        settings.put("accountID", "");
        try {
            return loggedIn(query);
        } finally {
            settings.put("accountID", accountID);
        }
    }

    @Test
    public void knownCodeLogsBoundUserIn() throws Exception {
        assertEquals("jane", loggedIn("code=ddcode&state=dingtalk"));
    }

    @Test
    public void stateOrConfiguredProvidersPickTheProvider() throws Exception {
        assertEquals("jane", loggedIn("code=wxcode&state=weixin"));
        // A state naming the other provider gives "" even for a code that the other provider
        // knows.
        assertEquals("", loggedIn("code=wxcode&state=dingtalk"));
        assertEquals("", loggedIn("code=ddcode&state=weixin"));
        // both configured: a code that WeiXin does not know goes on to DingTalk
        assertEquals("jane", loggedIn("code=ddcode"));
        assertEquals("jane", loggedIn("code=wxcode"));

        // With DingTalk's accountID blank only WeiXin answers, so the WeiXin code still logs in
        // and the DingTalk code does not; the last two checks mirror this with WeiXin blanked.
        assertEquals("jane", withoutAccount("dingtalk", "code=wxcode"));
        assertEquals("", withoutAccount("dingtalk", "code=ddcode"));
        assertEquals("jane", withoutAccount("weixin", "code=ddcode"));
        assertEquals("", withoutAccount("weixin", "code=wxcode"));
    }

    @Test
    public void unknownCodeOrCorpidLogsNobodyIn() throws Exception {
        assertEquals("", loggedIn("code=nope"));
        // A corpid next to an otherwise good DingTalk code also leaves nobody logged in.
        assertEquals("", loggedIn("code=ddcode&state=dingtalk&corpid=dd"));
    }
}
