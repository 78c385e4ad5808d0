/* Stand-in of the report server's texts: the loaded plug-ins' locale bundles, in the host's locale. */
package com.fr.general;

import com.fr.plugin.Plugin;
import com.fr.plugin.PluginLoader;

import java.util.Locale;
import java.util.ResourceBundle;

public class Inter {
    /**
     * An unknown key is given back as it is.
     */
    public static String getLocText(String key) {
        for (Plugin plugin : PluginLoader.getLoader().getPlugins()) {
            if (plugin.getLocaleBundle() != null) {
                ResourceBundle bundle = ResourceBundle.getBundle(plugin.getLocaleBundle(), Locale.getDefault(), Inter.class.getClassLoader());
                if (bundle.containsKey(key)) {
                    return bundle.getString(key);
                }
            }
        }
        return key;
    }
}
