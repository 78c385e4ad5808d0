/*
 * Checks op=h5_file_version: exactly two keys, h5 holding plugin.xml's version and vanCharts "0".
 */
package com.fr.wei.plugin.h5reportnew;

import org.json.JSONObject;
import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VersionTest {
    @Test
    public void versionProbeGivesPluginXmlVersionAndNoVanCharts() throws Exception {
        JSONObject json = new JSONObject(new Host().get("op=h5_file_version"));
        // Reads plugin.xml from the working folder, so the test must run from the project root.
        assertTrue(new String(Files.readAllBytes(Paths.get("plugin.xml")), "UTF-8").contains("<version>" + json.getString("h5") + "</version>"));
        assertEquals("0", json.getString("vanCharts"));
        assertEquals(2, json.length());
    }
}
