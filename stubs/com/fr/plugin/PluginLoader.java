/* Stand-in of the report server's plug-in loader: the plug-ins that the start loaded. */
package com.fr.plugin;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class PluginLoader {
    private static final PluginLoader LOADER = new PluginLoader();
    private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();

    public static PluginLoader getLoader() {
        return LOADER;
    }

    public void load(Plugin plugin) {
        plugins.put(plugin.getId(), plugin);
    }

    public Plugin getPluginById(String id) {
        return plugins.get(id);
    }

    public Collection<Plugin> getPlugins() {
        return plugins.values();
    }
}
