// Stand-in of the Bukkit server API for running the plug-in without a game server.
package org.bukkit;

public record Location(World world, double x, double y, double z) {
}
