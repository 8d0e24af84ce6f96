/*
 * Handles "/warn get". After the permission, player-sender and argument checks, it loads the named
 * player's warns from WarnManager. It prints a header and then one configured line per warn, with
 * the reason, date and issuing admin filled in. The header lines carry the plugin prefix; the
 * per-warn lines do not.
 */
package com.sollera.wsbans.commands.warn.subcommands;

import com.sollera.wsbans.WSban;
import com.sollera.wsbans.systems.warn_system.managers.WarnManager;
import com.sollera.wsbans.systems.warn_system.objects.Warn;

import dev.dejvokep.boostedyaml.YamlDocument;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WarnsGet {
    YamlDocument cmsg;

    public WarnsGet() {
        cmsg = WSban.msgconfig();
    }

    public static boolean exec(CommandSender sender, Command command, String label, String[] args) {
        if (sender.hasPermission("wsbans.warn")) {
            YamlDocument msgconfig = WSban.msgconfig();

            if (!(sender instanceof Player)) {
                sender.sendMessage(WSban.cmsg.getOnly_players());
                return true;
            }

            Player p = (Player) sender;
            // args[0] is "get", so the player name must be at index 1.
            if (args.length < 2) {
                sender.sendMessage(WSban.cmsg.getUsage() + ": /warn get <player>");
                return true;
            }else {
                String warnedPlayer = args[1];


                if(warnedPlayer == null || warnedPlayer.isEmpty()) {
                    p.sendMessage(WSban.cmsg.getPlayer_not_exist().replace("$target", warnedPlayer));
                    return true;
                }

                WarnManager warnManager = new WarnManager(WSban.wsban);

                // A null list from WarnManager is answered with the usage line rather than a
                // not-found message.
                if(warnManager.getPlayerWarns(warnedPlayer) == null) {
                    sender.sendMessage(WSban.cmsg.getUsage() + ": /warn get <player>");
                    return true;
                }

                // The warns are fetched a second time here. With WSban.velocity set, nothing is
                // shown.
                if((!WSban.velocity)) {
                    List<Warn> warns = warnManager.getPlayerWarns(warnedPlayer);
                    // An empty list gets the no_warns message instead of a header with no lines
                    // under it.
                    if(warns.isEmpty()) {
                        String message = WSban.cmsg.getPrefix() + msgconfig.getString("listwarn.messages.no_warns");
                        message = message.replace("$target",warnedPlayer);
                        sender.sendMessage(message);
                        return true;
                    }
                    String message = WSban.cmsg.getPrefix() + msgconfig.getString("listwarn.messages.warns_for_player");
                    message = message.replace("$target",warnedPlayer);
                    sender.sendMessage(message);

                    // Example: two warns give the header followed by two lines, each built from
                    // the same template with $warnreason, $warndate and $admin replaced.
                    for(Warn warn : warns) {
                        String warnLine = msgconfig.getString("listwarn.messages.warns");
                        warnLine = warnLine.replace("$warnreason",warn.getWarnReason());
                        warnLine = warnLine.replace("$warndate",warn.getDate());
                        warnLine = warnLine.replace("$admin",warn.getAdmin());
                        sender.sendMessage(warnLine);
                    }
                }

            }

        }
        return false;
    }
}
