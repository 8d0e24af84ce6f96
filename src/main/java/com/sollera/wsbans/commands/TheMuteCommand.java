/*
 * Handles the mute command in two forms. With only a player name, a player sender gets a mute GUI
 * for the target from MuteGuiSystem; the GUI and the target are stored in WSban.muteguis under the
 * sender, and then BanManager.startmutesession runs. With a name, an expiry and a reason, the
 * online target is punished at once through BanManager.punish. Tab completion offers online player
 * names, then the WSban.muteidok list, then the WSban.mutecuccok entries with section signs turned
 * back into ampersands.
 */
package com.sollera.wsbans.commands;

import com.sollera.wsbans.WSban;
import com.sollera.wsbans.systems.ConfigMessages;
import com.sollera.wsbans.systems.FlexibleDateParser;
import com.sollera.wsbans.systems.ban_system.BanManager;
import com.sollera.wsbans.systems.mute_system.MuteGuiSystem;
import com.sollera.wsbans.systems.mute_system.TheMuteObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TheMuteCommand implements CommandExecutor, TabExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        if (!sender.hasPermission("wsbans.mute")) return false;
        ConfigMessages cmsg = new ConfigMessages();
        if (args.length == 0) {

            sender.sendMessage(cmsg.getUsage() + ": /mute <playername>");
            return false;
        } else if (args.length == 1) {
            if (!(sender instanceof Player)) {

                sender.sendMessage(cmsg.getOnly_players());
                return false;
            }
            Player p = (Player) sender;
            // Any earlier GUI session of this sender is dropped first, so if the target lookup
            // below fails, no stale entry is left behind.
            WSban.muteguis.remove(p);
            String playerName = args[0];
            Player target = Bukkit.getServer().getPlayerExact(playerName);
            if (target == null) {
                p.sendMessage(cmsg.getPlayer_not_exist().replace("$target", args[0]));
                return false;
            }
            if (target.getUniqueId() == p.getUniqueId()) {

                sender.sendMessage(cmsg.getDont_mute_yourself());
                return false;
            }
            // The GUI is paired with its target in a TheMuteObject and stored under the sender
            // before the session starts.
            Inventory mutegui = MuteGuiSystem.CreateMuteGui(target);
            TheMuteObject muteObject = new TheMuteObject(mutegui, target);
            WSban.muteguis.put(p, muteObject);
            BanManager.startmutesession(p, target);
        } else if (args.length > 2) {
            // Everything from the third word on becomes the reason: the arguments Steve, X, spam,
            // links give datestr X and reason "spam links".
            String reason = String.join(" ", Arrays.copyOfRange(args, 2, args.length));
            String datestr = args[1];
            String playerName = args[0];
            Player target = Bukkit.getServer().getPlayerExact(playerName);
            if (target == null) {
                sender.sendMessage(cmsg.getPlayer_not_exist().replace("$target", args[0]));
                return false;
            }
            // A null result counts as an unreadable expiry: the usage line and the raw string are
            // echoed back and nobody is punished.
            Date date = FlexibleDateParser.parseDate(datestr);
            if (date == null) {
                sender.sendMessage(cmsg.getUsage() + ": /mute <playername> <expire after> <reason>");
                sender.sendMessage(datestr);
                return false;
            }
            // Only player senders are checked for self-muting; the console can target any online
            // player.
            if (sender instanceof Player) {
                Player p = (Player) sender;
                if (target.getUniqueId() == p.getUniqueId()) {
                    sender.sendMessage(cmsg.getDont_mute_yourself());
                    return false;
                }
            }
            // Ampersand colour codes become section signs, the form Minecraft uses for formatting;
            // tab completion for the reason does the reverse.
            reason = reason.replace("&", "\u00a7");
            BanManager.punish(date, target, reason, sender);
        } else if(args.length >= 2){
            sender.sendMessage(cmsg.getUsage()+ ": /mute <playername> <expire after> <reason>");
        }
        return false;
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String s, @NotNull String[] args) {
        if (args.length == 1) {
            ArrayList<String> arr = new ArrayList<>();
            for (Player p : Bukkit.getOnlinePlayers()) {
                arr.add(p.getName());
            }
            return arr;
        } else if (args.length == 2) {
            return WSban.muteidok;
        } else if (args.length == 3) {
            ArrayList<String> arr = new ArrayList<>();
            for (String str : WSban.mutecuccok) {
                str = str.replace("\u00a7", "&");
                arr.add(str);

            }
            return arr;
        }
        // Returning null for later positions lets Bukkit fall back to its default completion.
        return null;
    }
}
