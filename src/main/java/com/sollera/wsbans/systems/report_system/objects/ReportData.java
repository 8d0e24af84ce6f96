package com.sollera.wsbans.systems.report_system.objects;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

/**
 * A reported player's name with that player's reports, as stored in reports.json and sent to the
 * proxy.
 */
@Getter
public class ReportData {
    private String playerName;
    private List<Report> reports = new ArrayList<>();

    public ReportData(String playerName) {
        this.playerName = playerName;
    }

    public void addReport(Report report) {
        reports.add(report);
    }
}
