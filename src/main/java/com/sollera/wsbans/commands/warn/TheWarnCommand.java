/*
 * Routes the /warn command to its subcommand handlers and supplies tab completion. onCommand
 * checks that a first argument exists. It then passes the whole argument array, including the
 * subcommand word, to WarnAdd or WarnsGet, which read the player name from index 1. Tab completion
 * offers the subcommand names for the first argument and online player names after "add".
 */
package com.sollera.wsbans.commands.warn;

import com.sollera.wsbans.WSban;
import com.sollera.wsbans.commands.warn.subcommands.WarnsGet;
import com.sollera.wsbans.commands.warn.subcommands.WarnAdd;
import com.sollera.wsbans.systems.ConfigMessages;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TheWarnCommand implements CommandExecutor, TabExecutor {

    private WSban plugin;

    public TheWarnCommand(WSban plugin) {
        this.plugin = plugin;
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        ConfigMessages cmsg = WSban.cmsg;

        // With no arguments only the usage line is sent. Returning false also lets Bukkit show the
        // command's registered usage.
        if (args.length == 0) {
            sender.sendMessage(cmsg.getUsage() + ": /warn <add/clear/get> <player> <expiredate> <reason>");
            return false;
        }
        // Matching is exact and case-sensitive, so "Add" or any other word falls through with no
        // reply.
        if(args[0].equals("add"))
        {
            WarnAdd.exec(sender,command,label,args);
        }
        if(args[0].equals("get"))
        {
            WarnsGet.exec(sender,command,label,args);
        }


        return false;
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        if(args.length == 1) {
            ArrayList<String> arr = new ArrayList<>();
            arr.add("add");
            arr.add("get");

            return arr;
        } else {
            // For "add", every later argument gets online player names as suggestions, including
            // the reason words.
            if(args[0].equals("add")) {
                ArrayList<String> arr = new ArrayList<>();
                for (Player p : Bukkit.getOnlinePlayers()) {
                    arr.add(p.getName());
                }
                return arr;
            }

            if(args[0].equals("get")) {

            }
        }
        // Returning null leaves the suggestion to Bukkit's default completion.
        return null;
    }

}
