/*
 * Keeps player reports in reports.json as a JSON array of ReportData entries, one per reported
 * name. addReport loads the whole array, finds or appends the entry for the name, adds the report,
 * writes the array back, and then raises the report count on the player's profile if there is one.
 * getPlayerReports reads the same file and returns one name's list. No state is held between
 * calls, so each read sees the last write.
 */
package com.sollera.wsbans.systems.report_system.managers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sollera.wsbans.WSban;
import com.sollera.wsbans.systems.player_profiles.managers.PlayerPManager;
import com.sollera.wsbans.systems.player_profiles.objects.PlayerProfile;
import com.sollera.wsbans.systems.report_system.objects.Report;
import com.sollera.wsbans.systems.report_system.objects.ReportData;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * Reports live in reports.json, one entry per reported player. Every call rereads and rewrites the
 * whole file.
 */
public class ReportManager {
    private static final String FILE_PATH = "reports.json";
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private static final Type reportListType = new TypeToken<List<ReportData>>() {}.getType();

    // The callers hand in the plug-in; the file lies in the working directory, as the other managers' files do
    public ReportManager(WSban plugin) {
    }

    // A missing or empty file holds no reports
    public List<ReportData> loadReports() {
        try {
            List<ReportData> reports = gson.fromJson(new String(Files.readAllBytes(Paths.get(FILE_PATH))), reportListType);
            return reports != null ? reports : new ArrayList<>();
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    private void saveReports(List<ReportData> reports) {
        try {
            // getBytes with no charset uses the platform default encoding, the same one new String
            // uses when the file is read back.
            Files.write(Paths.get(FILE_PATH), gson.toJson(reports, reportListType).getBytes());
        } catch (IOException e) {
            // A failed write is rethrown unchecked, so addReport stops before the profile count is
            // touched.
            throw new UncheckedIOException(e);
        }
    }

    public void addReport(String reportedPlayer, String reason, String date, Player reporter) {
        List<ReportData> reports = loadReports();
        // Names are matched exactly and case-sensitively, and the first matching entry is used.
        ReportData data = reports.stream().filter(r -> r.getPlayerName().equals(reportedPlayer)).findFirst().orElse(null);
        if (data == null) {
            data = new ReportData(reportedPlayer);
            reports.add(data);
        }
        data.addReport(new Report(reason, date, reporter.getName()));
        saveReports(reports);

        // The profile count is raised only after the file write succeeded, and only for a name
        // that has a profile.
        PlayerPManager ppm = new PlayerPManager();
        PlayerProfile profile = ppm.getProfile(reportedPlayer);
        if (profile != null) {
            ppm.incrementReports(profile.uuid());
        }
    }

    public List<Report> getPlayerReports(String playerName) {
        for (ReportData data : loadReports()) {
            // Changes made to the returned list are not written back; only addReport saves.
            if (data.getPlayerName().equals(playerName)) return data.getReports();
        }
        // An unknown name gets an empty list, never null.
        return new ArrayList<>();
    }
}
