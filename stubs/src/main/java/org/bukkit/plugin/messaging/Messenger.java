// Stand-in of the Bukkit server API for running the plug-in without a game server.
package org.bukkit.plugin.messaging;

import org.bukkit.plugin.Plugin;

/** Channels on which plug-ins talk to the proxy through a player's connection. */
public interface Messenger {
    void registerOutgoingPluginChannel(Plugin source, String channel);

    void registerIncomingPluginChannel(Plugin source, String channel, PluginMessageListener listener);
}
