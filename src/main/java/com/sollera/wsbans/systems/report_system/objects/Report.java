package com.sollera.wsbans.systems.report_system.objects;

import lombok.Getter;

/**
 * One report: why, on which day (yyyy-MM-dd) and by whom.
 */
@Getter
public class Report {
    private String reportReason;
    private String date;
    private String reporter;

    public Report(String reportReason, String date, String reporter) {
        this.reportReason = reportReason;
        this.date = date;
        this.reporter = reporter;
    }
}
