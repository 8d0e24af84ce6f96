/*
 * Lets a player report another online player with a reason, with a per-player cooldown held in
 * memory. On a standalone server the report is stored through ReportManager, a webhook may be
 * sent, and the reporter is told it succeeded. When WSban.velocity is set, the report is instead
 * wrapped in a ReportData, serialised with Gson and forwarded to the proxy. The cooldown timestamp
 * is recorded only after a report goes through one of these two paths.
 */
package com.sollera.wsbans.commands;

import com.google.gson.Gson;
import com.sollera.wsbans.WSban;
import com.sollera.wsbans.discord_webhook.Webhooksenders;
import com.sollera.wsbans.systems.ConfigMessages;
import com.sollera.wsbans.systems.PluginMessageingManager;
import com.sollera.wsbans.systems.report_system.managers.ReportManager;
import com.sollera.wsbans.systems.report_system.objects.Report;
import com.sollera.wsbans.systems.report_system.objects.ReportData;

import dev.dejvokep.boostedyaml.route.Route;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TheReportCommand implements CommandExecutor {
    private WSban plugin;

    public TheReportCommand(WSban plugin) {
        this.plugin = plugin;
    }

    /**
     * Maps each reporter's UUID to the epoch second of their last accepted report; entries are
     * only ever added or overwritten.
     */
    private final HashMap<UUID, Long> cooldowns = new HashMap<>();
    /**
     * Cooldown length in seconds, matching the second-resolution timestamps below.
     */
    private final int cooldownTime = 5;

    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        if (!sender.hasPermission("wsbans.report")) return false;
        ConfigMessages cmsg = WSban.wsban.cmsg;

        if (!(sender instanceof Player)) {
            sender.sendMessage(cmsg.getOnly_players());
            return true;
        }
        Player p = (Player) sender;
        UUID playerId = p.getUniqueId();
        // Seconds rather than milliseconds, so the difference can be compared with cooldownTime
        // directly.
        long currentTime = System.currentTimeMillis() / 1000;


        if (cooldowns.containsKey(playerId)) {
            long lastUsed = cooldowns.get(playerId);
            if ((currentTime - lastUsed) < cooldownTime) {
                String msg = WSban.wsban.cmsg.getCooldown();
                // The remaining wait is shown in whole seconds: a last use at 100 and a current
                // time of 102 give 5 - 2 = 3.
                msg = msg.replace("$cooldown", String.valueOf(cooldownTime - (currentTime - lastUsed)));
                p.sendMessage(msg);
                return true;
            }
        }


        if (args.length < 2) {
            sender.sendMessage(cmsg.getUsage() + ": /report <player> <reason>");
            return true;
        }

        String reportedPlayer = args[0];
        // Everything after the player name is joined with single spaces into the reason.
        String reason = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        ReportManager reportManager = new ReportManager(plugin);
        Player target = Bukkit.getServer().getPlayerExact(reportedPlayer);
        // Only players who are online can be reported; any other name ends here without a
        // cooldown.
        if (target == null) {
            p.sendMessage(cmsg.getPlayer_not_exist().replace("$target", args[0]));
            return false;
        }
        if (!WSban.velocity) {

            reportManager.addReport(reportedPlayer, reason, date, p);
            // Webhook errors, including a missing template that makes replace fail, are swallowed,
            // so the report already stored still gets its success message.
            try {
                String webhookmessage = WSban.wsban.msgconfig().getString(Route.from("report", "messages", "webhook_message"));
                webhookmessage = webhookmessage.replace("$target", reportedPlayer);
                webhookmessage = webhookmessage.replace("$reporterplayer", p.getName());
                webhookmessage = webhookmessage.replace("$reason", reason);
                if (WSban.wsban.getConfig().getBoolean("webhook.sendwebhookon.report")) {
                    Webhooksenders.sendWebhook(webhookmessage, "");
                }
            } catch (Exception e) {

            }
            String successful = WSban.wsban.msgconfig().getString(Route.from("report", "messages", "report_successful"));
            sender.sendMessage(successful);

        } else {
            // In proxy mode nothing is stored locally and no success message is sent from here.
            ReportData newReportData = new ReportData(reportedPlayer);
            newReportData.addReport(new Report(reason, date, p.getName()));
            Gson gson = new Gson();
            PluginMessageingManager.sendToProxyReport(gson.toJson(newReportData), WSban.wsban);
        }

        // Usage errors and failed lookups return earlier, so only accepted reports start the
        // cooldown.
        cooldowns.put(playerId, currentTime);
        return true;
    }
}
