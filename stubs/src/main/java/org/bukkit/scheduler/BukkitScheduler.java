// Stand-in of the Bukkit server API for running the plug-in without a game server.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    /** Runs the task on the server thread; here, right away. */
    BukkitTask runTask(Plugin plugin, Runnable task);
}
