/*
 * Lifts a ban by player name. On a standalone server the name is removed through
 * BannedPlayerManager; when WSban.velocity is set, an unban message goes to the proxy instead.
 * After the removal, a webhook may be sent, and the sender gets the configured admin message. Tab
 * completion lists the names read from the banned-players file.
 */
package com.sollera.wsbans.commands;

import com.sollera.wsbans.WSban;
import com.sollera.wsbans.discord_webhook.Webhooksenders;
import com.sollera.wsbans.systems.ConfigMessages;
import com.sollera.wsbans.systems.PluginMessageingManager;
import com.sollera.wsbans.systems.ban_system.BannedPlayerManager;

import dev.dejvokep.boostedyaml.route.Route;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TheUnBanCommand implements CommandExecutor, TabExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        if (!sender.hasPermission("wsbans.unban")) return false;
        ConfigMessages cmsg = WSban.wsban.cmsg;
        if (args.length == 0) {

            sender.sendMessage(cmsg.getUsage() + ": /unban <playername>");
            return false;


        }

        String playerName = args[0];
        // The local banned list is checked only on a standalone server; in proxy mode any name is
        // forwarded without a check.
        if (!BannedPlayerManager.readBannedPlayersFromFile().keySet().contains(playerName) && !WSban.velocity) {
            String msg = cmsg.getPlayer_not_banned();
            msg = msg.replace("$target", playerName);

            sender.sendMessage(msg);

            return false;
        }
        if (!WSban.velocity) {
            BannedPlayerManager.removeBannedPlayer(playerName);
        } else {
            PluginMessageingManager.sendToProxyUnBan(playerName, WSban.wsban);
        }
        try {
            // The console and other non-player senders are named "terminal" in the webhook text.
            String p = (sender instanceof Player) ? ((Player) sender).getName() : "terminal";
            String webhookmessage = WSban.wsban.msgconfig().getString(Route.from("unban", "messages", "webhook_message"));
            webhookmessage = webhookmessage.replace("$target", playerName);
            webhookmessage = webhookmessage.replace("$admin", p);

            if (WSban.wsban.getConfig().getBoolean("webhook.sendwebhookon.unban")) {

                Webhooksenders.sendWebhook(webhookmessage, "");
            }
        } catch (Exception e) {

        }
        // This comes after the webhook's try, so a failure there still leaves the confirmation to
        // the sender.
        String message = cmsg.getPrefix() + WSban.wsban.msgconfig().getString(Route.from("unban", "messages", "message_to_admin"));
        message = message.replace("$target", playerName);
        sender.sendMessage(message);
        return true;
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String s, @NotNull String[] args) {
        if (args.length == 1) {
            ArrayList<String> arr = new ArrayList<>();
            // The file is read each time completion is requested, so suggestions reflect the
            // current local list, whether or not the proxy is in use.
            for (String str : BannedPlayerManager.readBannedPlayersFromFile().keySet()) {

                arr.add(str);
            }
            return arr;
        }
        // Null after the first argument lets Bukkit apply its default completion.
        return null;
    }
}
