// Stand-in of the Bukkit server API for running the plug-in without a game server.
package org.bukkit.configuration.file;

/** How a YamlConfiguration is saved. */
public class YamlConfigurationOptions {
    private final YamlConfiguration configuration;

    YamlConfigurationOptions(YamlConfiguration configuration) {
        this.configuration = configuration;
    }

    /** Text written before the data, each line as a "# " comment. */
    public YamlConfigurationOptions header(String header) {
        configuration.header = header;
        return this;
    }

    /** Whether save first copies the paths missing from the data out of the defaults. */
    public YamlConfigurationOptions copyDefaults(boolean copyDefaults) {
        configuration.copyDefaults = copyDefaults;
        return this;
    }
}
