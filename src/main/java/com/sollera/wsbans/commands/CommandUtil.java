package com.sollera.wsbans.commands;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

/**
 * Takes commands that the proxy handles out of the server's command map.
 */
public class CommandUtil {

    /**
     * Removes the command under every name it is known by. A null command, one already removed, is
     * passed over.
     */
    public static void unRegisterBukkitCommand(Plugin plugin, PluginCommand command) {
        if (command == null) return;
        plugin.getServer().getCommandMap().getKnownCommands().values().removeIf(command::equals);
    }
}
