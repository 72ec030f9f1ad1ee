// Stand-in for the Bukkit server API: only the members that the plugin calls.
package org.bukkit.plugin;

public class PluginDescriptionFile {

    private final String version;

    public PluginDescriptionFile(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
