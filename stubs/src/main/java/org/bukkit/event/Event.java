// Stand-in of the Bukkit server API for running the plug-in without a game server.
package org.bukkit.event;

/** Something that happened on the server, passed to the listeners' @EventHandler methods. */
public abstract class Event {
}
