/*
 * Checks the op=i18n script: it holds the requested language's bundle, Chinese for zh_TW and for
 * unknown fr, and escapes the echoed language.
 */
package com.fr.wei.plugin.h5reportnew;

import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertTrue;

public class I18nTest {
    private static final String CHINESE = "\"FS-H5-Title_Login\":\"\u767b\u5f55\"";

    @Test
    public void scriptHoldsBundleOfLanguage() throws Exception {
        Host host = new Host();
        assertTrue(host.get("op=i18n&language=en_US").contains("\"FS-H5-Title_Login\":\"Log in\""));
        Locale before = Locale.getDefault();
        // The default locale is forced to US, then restored, so the Chinese answers cannot come
        // from the machine's own locale.
        Locale.setDefault(Locale.US);
        try {
            assertTrue(host.get("op=i18n&language=zh_TW").contains(CHINESE));
            assertTrue(host.get("op=i18n&language=fr").contains(CHINESE));
        } finally {
            Locale.setDefault(before);
        }
        assertTrue(host.get("op=i18n&language=a%22b").contains("var h5Language = \"a\\\"b\";"));
    }
}
