// Stand-in of the Bukkit server API for running the plug-in without a game server.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;

public interface Plugin {
    File getDataFolder();

    PluginDescriptionFile getDescription();

    Logger getLogger();

    boolean isEnabled();

    String getName();

    void onEnable();

    void onDisable();

    Server getServer();
}
