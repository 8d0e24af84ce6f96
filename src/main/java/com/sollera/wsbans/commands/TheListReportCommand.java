/*
 * Handles /getreport <player>: for senders with wsbans.getreport it loads that player's reports
 * through ReportManager and prints either a no-reports message or a header followed by one
 * formatted line per report. Every message text comes from the listreport.messages section of
 * messages.yml, with $target and the per-report placeholders filled in.
 */
package com.sollera.wsbans.commands;

import com.sollera.wsbans.WSban;
import com.sollera.wsbans.systems.ConfigMessages;
import com.sollera.wsbans.systems.report_system.managers.ReportManager;
import com.sollera.wsbans.systems.report_system.objects.Report;

import dev.dejvokep.boostedyaml.YamlDocument;
import dev.dejvokep.boostedyaml.route.Route;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class TheListReportCommand implements CommandExecutor {

    /**
     * Passed on to each ReportManager created per command call.
     */
    private WSban plugin;

    public TheListReportCommand(WSban plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Messages are looked up from messages.yml on each call, so saved edits to the file are
        // not reflected until it is loaded again.
        YamlDocument msgconfig = WSban.msgconfig();

        // Senders without the permission get no message.
        if (sender.hasPermission("wsbans.getreport")){
            ReportManager reportManager = new ReportManager(plugin);

            // Check if the correct number of arguments are provided
            if (args.length != 1) {
                // Exactly one name is accepted; zero or several arguments only print the usage.
                sender.sendMessage(new ConfigMessages().getUsage() + ": /getreport <playername>");
                return false;
            }

            String playerName = args[0];
            // Get the player's reports
            List<Report> reports = reportManager.getPlayerReports(playerName);
            // Display the reports
            if (reports.isEmpty()) {
                // The prefix is placed before the template, then $target is replaced with the
                // typed name.
                String message = (WSban.cmsg.getPrefix() + msgconfig.getString(Route.from("listreport", "messages", "no_reports")));
                message = message.replace("$target", playerName);
                sender.sendMessage(message);
            } else {
                String message = (WSban.cmsg.getPrefix() + msgconfig.getString(Route.from("listreport", "messages", "reports_for_player")));
                message = message.replace("$target", playerName);
                sender.sendMessage(message);
                for (Report report : reports) {

                    // Each report line uses its own template without the prefix, filled with the
                    // report's reason, date and reporter.
                    String reportLine = msgconfig.getString(Route.from("listreport", "messages", "reports"));
                    reportLine = reportLine.replace("$reportreason", report.getReportReason());
                    reportLine = reportLine.replace("$reportdate", report.getDate());
                    reportLine = reportLine.replace("$reporter", report.getReporter());
                    sender.sendMessage(reportLine);

                }
            }
        }

        // Returns false on every path, including after the reports were listed.
        return false;
    }
}
