// Stand-in of the Bukkit server API for running the plug-in without a game server.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import net.kyori.adventure.text.Component;

import org.bukkit.plugin.Plugin;

public interface Player extends HumanEntity {
    InetSocketAddress getAddress();

    void kickPlayer(String message);

    void kick(Component message);

    boolean isOnline();

    void sendPluginMessage(Plugin source, String channel, byte[] message);
}
