// Stand-in of the Bukkit server API for running the plug-in without a game server.
package org.bukkit.event;

/** A class whose @EventHandler methods receive events. */
public interface Listener {
}
