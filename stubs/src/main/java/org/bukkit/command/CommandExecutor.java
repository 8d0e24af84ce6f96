// Stand-in of the Bukkit server API for running the plug-in without a game server.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
