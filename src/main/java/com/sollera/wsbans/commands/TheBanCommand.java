/*
 * Handles /ban with wsbans.ban in two forms. With one name argument it opens a ban GUI for a
 * player sender: a TheBanObject for the target is stored in WSban.banguis, the GUI inventory is
 * built and attached to it, and BanManager starts a ban session. With four or more arguments it
 * parses duration, IP-ban flag and reason, stores them as a BannedPlayerObject in WSban.cmdban and
 * hands them to BanManager.cmdpunish; tab completion suggests values for each argument position.
 */
package com.sollera.wsbans.commands;

import com.sollera.wsbans.WSban;
import com.sollera.wsbans.systems.ConfigMessages;
import com.sollera.wsbans.systems.FlexibleDateParser;
import com.sollera.wsbans.systems.ban_system.BanGuiSystem;
import com.sollera.wsbans.systems.ban_system.BanManager;
import com.sollera.wsbans.systems.ban_system.BannedPlayerObject;
import com.sollera.wsbans.systems.ban_system.TheBanObject;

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

@SuppressWarnings("ALL")
public class TheBanCommand implements CommandExecutor, TabExecutor {


    // Handles /ban, either through the GUI or with full command arguments
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        //Permission check
        if (sender.hasPermission("wsbans.ban")) {
            //load config for custom messages
            ConfigMessages cmsg = new ConfigMessages();
            //No arguments given
            if (args.length == 0) {
                // Only the short usage is shown when no target is given.
                sender.sendMessage(cmsg.getUsage() + ": /ban <playername>");
                return false;
            }
            //Check the args length
            if (args.length == 1) {
                //The GUI is only usable by players
                if (!(sender instanceof Player)) {
                    sender.sendMessage(cmsg.getOnly_players());
                    return false;
                }
                // Any GUI state left from an earlier /ban by this player is removed first.
                Player p = (Player) sender;
                // removing old gui if it have one
                WSban.banguis.remove(p);
                String playerName = args[0];
                Player target = Bukkit.getServer().getPlayerExact(playerName);
                //load target player
                if (target == null) {
                    p.sendMessage(cmsg.getPlayer_not_exist().replace("$target", args[0]));
                    return false;
                }
                //check if target player == sender
                if (target.getUniqueId() == p.getUniqueId()) {
                    p.sendMessage(cmsg.getDont_ban_yourself());
                    return false;
                }
                // The ban object is stored while its inventory is still null; CreateBanGui runs
                // after the entry is in banguis, and the built inventory is then set on the same
                // object.
                Inventory bangui = null;
                //put it in the HashMap, the GUI reads its flags from there
                TheBanObject banObject = new TheBanObject(bangui, target);
                WSban.banguis.put(p, banObject);
                //Create ban GUI
                bangui = BanGuiSystem.CreateBanGui(target, p);
                banObject.setBangui(bangui);
                //start the ban session
                BanManager banManager = new BanManager();
                // A new BanManager is created per call; the session is keyed on the sender and
                // target passed in.
                banManager.startsession(p, target);
            } else {
                // The full form needs name, duration, IP flag and at least one reason word, e.g.
                // "/ban Steve <duration> yes x ray" gives datestr "<duration>", ipbanstr "yes" and
                // reason "x ray".
                if (args.length > 3) {
                    //The reason
                    String reason = String.join(" ", Arrays.copyOfRange(args, 3, args.length));
                    //duration
                    String datestr = args[1];
                    //Get the target player
                    String playerName = args[0];
                    // Only online players can be banned this way, because the target's socket
                    // address is read below.
                    Player target = Bukkit.getServer().getPlayerExact(playerName);
                    if (target == null) {
                        sender.sendMessage(cmsg.getPlayer_not_exist().replace("$target", args[0]));
                        return false;
                    }
                    //Get if ip banned
                    String ipbanstr = args[2].toLowerCase();
                    // This starting value is replaced by the yes/no switch further down before the
                    // ban is applied.
                    Boolean ipban = true;
                    //parse the date
                    Date date = FlexibleDateParser.parseDate(datestr);

                    //moving every to BannedPlayer Object
                    WSban.cmdban.remove(sender);


                    //Convert & color codes to minecaft color codes
                    reason = reason.replace("&", "§");
                    // The stored address is the host name of the target's current connection.
                    BannedPlayerObject ban = new BannedPlayerObject(target.getUniqueId(), reason, date, sender.getName(), target.getAddress().getAddress().getHostName(), ipban);
                    WSban.cmdban.put(sender, ban);
                    //players can't ban themselves
                    if (sender instanceof Player) {
                        Player p = (Player) sender;
                        if (target.getUniqueId() == p.getUniqueId()) {
                            sender.sendMessage(cmsg.getDont_ban_yourself());
                            return false;
                        }
                    }
                    //set the ip ban flag
                    switch (ipbanstr) {
                        case "yes": {
                            WSban.cmdban.get(sender).setIp_ban(true);
                            break;
                        }
                        case "no": {
                            WSban.cmdban.get(sender).setIp_ban(false);
                            break;
                        }
                        default:
                            sender.sendMessage(cmsg.getUsage() + ": /ban <playername> <expire after> <ipban: no/yes> <reason>");
                            return false;
                    }
                    //ban
                    BanManager.cmdpunish(date, target, WSban.cmdban.get(sender).getIp_ban(), WSban.cmdban.get(sender).GetReason(), sender);
                } else {
                    // Two or three arguments mean the full form is incomplete, so its usage is
                    // shown.
                    if (args.length > 1 && args.length < 4) {
                        sender.sendMessage(cmsg.getUsage() + ": /ban <playername> <expire after> <ipban: no/yes> <reason>");
                    }
                }
            }
        }
        return false;
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Suggestions by position: online names, then the configured ban durations, then yes/no,
        // then reasons for every later word.
        if (args.length == 1) {
            ArrayList<String> arr = new ArrayList<>();
            for (Player p : Bukkit.getOnlinePlayers()) {
                arr.add(p.getName());
            }
            return arr;
        }
        if (args.length == 2) {
            // Returns the shared config list itself.
            return WSban.banidok;
        }
        if (args.length == 3) {
            ArrayList<String> arr = new ArrayList<>();
            arr.add("yes");
            arr.add("no");
            return arr;
        }
        if (args.length >= 4) {
            ArrayList<String> arr = new ArrayList<String>();
            for (String str : WSban.bancuccok) {
                // § is turned back into &, so the suggested reason can be typed; onCommand turns &
                // into § again.
                str = str.replace("§", "&");
                arr.add(str);
            }
            return arr;
        }
        return null;
    }
}
