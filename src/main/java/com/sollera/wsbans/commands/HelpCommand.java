/*
 * Sends a fixed list of usage lines, colour-coded with § codes, to senders that hold wsbans.help.
 */
package com.sollera.wsbans.commands;

import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public class HelpCommand implements CommandExecutor {

    /**
     * Filled once in the constructor; the ban and mute entries contain a newline so both their
     * short and full forms print.
     */
    private final ArrayList<String> commands = new ArrayList<String>();

    public HelpCommand(){
        commands.add("/ban <playername>\n/ban <target> <expire after> <ipban: no/yes> <reason>");
        commands.add("/mute <playername>\n/mute <target> <expire after> <reason>");
        commands.add("/unmute <playername>");
        commands.add("/report <playername> <reason>");
        commands.add("/getreport <playername>");
        commands.add("/unban <playername>");
        commands.add("/warn add <playername> <reason>");
        commands.add("/warn get <playername>");
        commands.add("/kick <playername>");
        commands.add("/getprofile <playername>");
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Returning false for senders without the permission makes Bukkit print the command's
        // usage from plugin.yml.
        if (sender.hasPermission("wsbans.help")) {
            sender.sendMessage("§a--- wsBans help ---");
            for (String cmd : commands) {
                sender.sendMessage("§e" + cmd + " §7");
            }
            sender.sendMessage("§a-----------------");
            return true;
        } else {
            return false;
        }
    }
}
