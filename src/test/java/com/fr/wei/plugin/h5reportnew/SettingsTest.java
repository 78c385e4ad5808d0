/*
 * Checks that Html5Manager writes its settings to html5.xml in the current environment folder and
 * reads them back when the environment changes, and that a folder without the file gives the
 * defaults. readFrom swaps the environment and then asks getInstance, so each read reflects the
 * new folder; the @After puts the host's environment back so the other tests keep using it.
 */
package com.fr.wei.plugin.h5reportnew;

import com.fr.base.Env;
import com.fr.base.FRContext;
import com.fr.wei.plugin.h5reportnew.server.fs.Html5Manager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingsTest {
    /**
     * Captured when the test object is built, before any test swaps the environment.
     */
    private final Env hostEnv = FRContext.getCurrentEnv();

    @After
    public void restoreHostEnv() {
        FRContext.setCurrentEnv(hostEnv);
    }

    private static Html5Manager readFrom(File folder) {
        FRContext.setCurrentEnv(new Env(folder));
        return Html5Manager.getInstance();
    }

    @Test
    public void writtenSettingsReadBackAndFollowTheEnvironment() throws Exception {
        File folder = new File("target/settings-test");
        // Deleted first so a file from an earlier run cannot satisfy the reads.
        new File(folder, "html5.xml").delete();
        Html5Manager manager = readFrom(folder);
        manager.setTheme("list");
        manager.setJoinProductPlan(false);
        manager.setCloseProductPlan(false);
        manager.setNeedBridge(false);
        manager.setExtraJavascriptPath("/bridge.js");
        manager.setMethodName("call");
        manager.setFailKey("fail");
        FRContext.getCurrentEnv().writeResource(manager);

        manager = readFrom(folder);
        assertEquals("list", manager.getTheme());
        assertFalse(manager.isJoinProductPlan() || manager.isCloseProductPlan() || manager.isNeedBridge());
        // similar compares JSON content whatever the key order; the keys never set read back as
        // "".
        assertTrue(new JSONObject("{path: '/bridge.js', needBridge: false, ajax: {method: 'call', failKey: 'fail', urlKey: '', urlValue: '', "
                + "parameterKey: '', successKey: ''}}").similar(manager.getCustomJSBridgeInfo()));

        manager = readFrom(new File("target/settings-test-none"));
        assertEquals("grid9", manager.getTheme());
        assertTrue(manager.isJoinProductPlan() && manager.isNeedBridge());
        assertFalse(manager.isCloseProductPlan() || manager.isCustom());

        // Going back to the first folder gives its saved theme again, so the manager follows the
        // environment rather than keeping the last values.
        assertEquals("list", readFrom(folder).getTheme());
    }
}
