/*
 * Handles /kick <player> [reason]: the target must be online under its exact name and may not be
 * the sender. The command counts the kick in the target's profile, disconnects them with the
 * reason, sends a message built from the kick.messages.webhook_message template to the sender,
 * and, depending on config, also sends it to a webhook and forwards the kick to the proxy.
 */
package com.sollera.wsbans.commands;

import com.sollera.wsbans.WSban;
import com.sollera.wsbans.discord_webhook.Webhooksenders;
import com.sollera.wsbans.systems.PluginMessageingManager;
import com.sollera.wsbans.systems.player_profiles.managers.PlayerPManager;

import java.util.Arrays;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class KickCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returning true here keeps Bukkit from printing the plugin.yml usage on top of this
        // message.
        if (args.length < 1) {
            sender.sendMessage(WSban.cmsg.getUsage() + " /kick <playername> <reason>");
            return true;
        } else {

            // Senders without wsbans.kick get no message at all.
            if (!sender.hasPermission("wsbans.kick")) {
                return true;
            }
            String playerName = args[0];
            // Exact name match, so only an online player whose name is given in full is found.
            Player target = Bukkit.getPlayerExact(playerName);


            if (target != null && target.isOnline()) {
                // Kick the player from the server
                if (sender instanceof Player) {
                    Player player = (Player) sender;
                    // The self-kick check applies only to player senders; the console has no UUID
                    // to compare.
                    if (!player.getUniqueId().equals(target.getUniqueId())) {
                        // Command sender is not kicking themselves, allow the operation
                    } else {
                        sender.sendMessage(WSban.msgconfig().getString("kick.messages.cant_kick_yourself"));
                        return true;
                    }
                }
                String reason;
                if (args.length > 1) {
                    // Every word after the name becomes the reason, e.g. args ["Steve",
                    // "spamming", "chat"] give "spamming chat".
                    reason = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
                } else {
                    reason = "No reason";
                }
                PlayerPManager ppm = new PlayerPManager();
                // The kick counter is increased before the player is disconnected.
                ppm.incrementKicks(target.getUniqueId());
                target.kick(Component.text(reason));
                // Console and other non-player senders appear as "terminal" in $admin.
                String p = "terminal";
                if (sender instanceof Player) {
                    Player pl = (Player) sender;
                    p = pl.getName();
                }
                // $target is filled with the typed name and $admin with the sender name; the same
                // text is used for the webhook and for the sender message.
                String webhookmessage = WSban.msgconfig().getString("kick.messages.webhook_message");
                webhookmessage = webhookmessage.replace("$target", playerName);
                webhookmessage = webhookmessage.replace("$admin", p);
                if (WSban.wsban.getConfig().getBoolean("webhook.sendwebhookon.kick")) {
                    Webhooksenders.sendWebhook(webhookmessage, "");
                }
                sender.sendMessage(WSban.cmsg.getPrefix() + webhookmessage);
                // With a proxy, the typed name is also forwarded on the wsban:kick channel.
                if (WSban.velocity) {
                    PluginMessageingManager.sendToProxyKick(args[0], WSban.wsban);
                }
                return true;
            } else {
                // Player is not online or does not exist
                sender.sendMessage(WSban.cmsg.getPlayer_not_exist().replace("$target", args[0]));
                return true;
            }
        }
    }

}
