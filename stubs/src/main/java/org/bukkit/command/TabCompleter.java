// Stand-in of the Bukkit server API for running the plug-in without a game server.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
    /** The completions for the last argument, or null for the online players' names. */
    List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
