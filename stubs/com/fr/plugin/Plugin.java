/* Stand-in of the report server's loaded plug-in: what its plugin.xml names. */
package com.fr.plugin;

public class Plugin {
    private final String id;
    private final String version;
    private final String localeBundle;

    public Plugin(String id, String version, String localeBundle) {
        this.id = id;
        this.version = version;
        this.localeBundle = localeBundle;
    }

    public String getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }

    public String getLocaleBundle() {
        return localeBundle;
    }
}
