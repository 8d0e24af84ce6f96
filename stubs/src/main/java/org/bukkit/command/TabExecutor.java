// Stand-in of the Bukkit server API for running the plug-in without a game server.
package org.bukkit.command;

public interface TabExecutor extends CommandExecutor, TabCompleter {
}
