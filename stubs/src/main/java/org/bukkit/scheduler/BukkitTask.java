// Stand-in of the Bukkit server API for running the plug-in without a game server.
package org.bukkit.scheduler;

/** A task handed to the scheduler. */
public interface BukkitTask {
}
