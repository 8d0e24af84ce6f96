// Stand-in of the Bukkit server API for running the plug-in without a game server.
package org.bukkit.event;

/** The order handlers are called in: LOWEST first, MONITOR last. */
public enum EventPriority {
    LOWEST,
    LOW,
    NORMAL,
    HIGH,
    HIGHEST,
    MONITOR
}
