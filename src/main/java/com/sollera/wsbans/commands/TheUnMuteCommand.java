/*
 * Lifts a mute by player name and mirrors the unban flow. On a standalone server the name is
 * checked against MutedPlayerManager's file and removed there; when WSban.velocity is set, an
 * unmute message goes to the proxy instead. A webhook may then be sent, and the sender gets a
 * confirmation. Players cannot unmute themselves, and tab completion suggests names from the
 * muted-players file.
 */
package com.sollera.wsbans.commands;

import com.sollera.wsbans.WSban;
import com.sollera.wsbans.discord_webhook.Webhooksenders;
import com.sollera.wsbans.systems.ConfigMessages;
import com.sollera.wsbans.systems.PluginMessageingManager;
import com.sollera.wsbans.systems.mute_system.MutedPlayerManager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TheUnMuteCommand implements CommandExecutor, TabExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        if (!sender.hasPermission("wsbans.unmute")) return false;
        ConfigMessages cmsg = WSban.wsban.cmsg;


        if (args.length == 0) {

            sender.sendMessage(cmsg.getUsage() + ": /unmute <playername>");
            return false;


        }

        String playerName = args[0];


        // The muted list is read from file on each call and checked only when not running behind
        // the proxy.
        if (!MutedPlayerManager.readMutedPlayersFromFile().keySet().contains(playerName) && !WSban.velocity) {

            sender.sendMessage(cmsg.getNot_muted_player());

            return false;
        }
        if (sender instanceof Player) {
            // This self check ignores case, so a player named Steve typing STEVE is still refused.
            if (args[0].equalsIgnoreCase(sender.getName())) {
                sender.sendMessage(cmsg.getDont_unmute_yourself());
                return false;
            }
        }
        if (!WSban.velocity) {
            MutedPlayerManager.removeMutedPlayer(playerName);
        } else {
            PluginMessageingManager.sendToProxyUnMute(playerName, WSban.wsban);
        }
        try {

            // The console and other non-player senders appear as "terminal" in the webhook text.
            String p = (sender instanceof Player) ? ((Player) sender).getName() : "terminal";
            // Unlike the unban command, which uses Route objects, these lookups use dotted string
            // paths.
            String webhookmessage = WSban.wsban.msgconfig().getString("unmute.messages.webhook_message");
            webhookmessage = webhookmessage.replace("$target", playerName);
            webhookmessage = webhookmessage.replace("$admin", p);
            if (WSban.wsban.getConfig().getBoolean("webhook.sendwebhookon.unmute")) {
                Webhooksenders.sendWebhook(webhookmessage, "");
            }
        } catch (Exception e) {

        }
        // This comes after the webhook's try, so a failure there still leaves the confirmation to
        // the sender.
        String message = cmsg.getPrefix() + WSban.wsban.msgconfig().getString("unmute.messages.message_to_admin");
        message = message.replace("$target", playerName);
        sender.sendMessage(message);
        return false;
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String s, @NotNull String[] args) {
        if (args.length == 1) {
            ArrayList<String> arr = new ArrayList<>();
            // Suggestions are read from the local file on each request, whether or not the proxy
            // is in use.
            for (String str : MutedPlayerManager.readMutedPlayersFromFile().keySet()) {

                arr.add(str);
            }
            return arr;
        }
        return null;
    }
}
