/*
 * Handles "/warn add". It checks the permission and that the sender is a player, then requires an
 * online target. It records the warn through WarnManager, optionally posts it to the Discord
 * webhook, and then messages both the admin and the warned player. The args array still holds
 * "add" at index 0, so the target is at index 1 and the reason starts at index 2.
 */
package com.sollera.wsbans.commands.warn.subcommands;

import com.sollera.wsbans.WSban;
import com.sollera.wsbans.discord_webhook.Webhooksenders;
import com.sollera.wsbans.systems.ConfigMessages;
import com.sollera.wsbans.systems.warn_system.managers.WarnManager;

import dev.dejvokep.boostedyaml.route.Route;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WarnAdd  {


    public static boolean exec(CommandSender sender, Command command, String label, String[] args) {
        if (sender.hasPermission("wsbans.warn")) {
            ConfigMessages cmsg = WSban.cmsg;


            if (!(sender instanceof Player)) {
                sender.sendMessage(cmsg.getOnly_players());
                return true;
            }

            Player p = (Player) sender;
            // At least three arguments are needed: the subcommand, the target and one reason word.
            if (args.length < 3) {
                sender.sendMessage(cmsg.getUsage().toUpperCase() + ": /warn add <player> <reason>");
                return true;
            }else {
                String warnedPlayer = args[1];
                // Example: "/warn add Steve spamming in chat" gives args
                // ["add","Steve","spamming","in","chat"] and the reason "spamming in chat".
                String reason = String.join(" ", Arrays.copyOfRange(args, 2, args.length));
                // The date is stored as text in year-month-day form, so only the day of the warn
                // is kept, not the time.
                String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

                WarnManager warnManager = new WarnManager(WSban.wsban);

                // The name must match an online player exactly, so offline players cannot be
                // warned here.
                Player target = Bukkit.getServer().getPlayerExact(warnedPlayer);

                if(target == null) {
                    p.sendMessage(cmsg.getPlayer_not_exist().replace("$target", warnedPlayer));
                    return false;
                }

                // When WSban.velocity is set, nothing is recorded or sent, and the sender gets no
                // reply.
                if((!WSban.velocity)) {
                    warnManager.addWarn(warnedPlayer,reason,date,p); // player name, reason, date, admin

                    // Any failure in reading the template or sending the webhook is swallowed. The
                    // warn is already stored at this point, and the admin and target messages
                    // below still go out.
                    try {
                        String webhookmessage = WSban.msgconfig().getString(Route.from("warn", "messages", "webhook_message"));
                        webhookmessage = webhookmessage.replace("$target",warnedPlayer);
                        webhookmessage = webhookmessage.replace("$warnerplayer",p.getName());
                        webhookmessage = webhookmessage.replace("$reason",reason);
                        if(WSban.wsban.getConfig().getBoolean("webhook.sendwebhookon.warn")) {
                            Webhooksenders.sendWebhook(webhookmessage, "");
                        }
                    }catch (Exception e){}

                    String successful = WSban.msgconfig().getString(Route.from("warn", "messages", "warn_successful"));
                    sender.sendMessage(successful);

                    String to_target = WSban.msgconfig().getString(Route.from("warn", "messages", "message_to_target"));
                    to_target = to_target.replace("$admin",sender.getName());
                    to_target = to_target.replace("$reason",reason);
                    target.sendMessage(to_target);

                }
            }

        }
        return false;
    }
}
