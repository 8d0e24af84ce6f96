/*
 * Builds HTML pages for a web view. It takes template strings from the web config and replaces
 * placeholders with the stylesheet and with JSON for bans, reports or mutes.
 */
package com.sollera.wsbans.systems;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sollera.wsbans.WSban;
import com.sollera.wsbans.systems.ban_system.BannedPlayerManager;
import com.sollera.wsbans.systems.mute_system.MutedPlayerManager;
import com.sollera.wsbans.systems.report_system.managers.ReportManager;

import java.lang.reflect.Type;
import java.util.Map;

public class HtmlThingies {

    private WSban plugin;

    public HtmlThingies(WSban plugin) {
        this.plugin = plugin;
    }


    /**
     * Field initialisers run when the object is built, so the style is read once per instance and
     * a later config change needs a new instance.
     */
    ReportManager reportManager = new ReportManager(WSban.wsban);
    String style = WSban.webconfig.getString("style");
    public String HomeThing() {
        String str = WSban.webconfig.getString("home");
        str = str.replace("$style", style);

        return str;
    }

    public String Bans() {
        String str = WSban.webconfig.getString("bans");
        Gson gson = new Gson();
        String json = gson.toJson(BannedPlayerManager.readBannedPlayersFromFile());

        // Parsing back into a map of JsonObject lets single properties be removed from each ban
        // entry without changing BannedPlayerObject.
        Type type = new TypeToken<Map<String, JsonObject>>(){}.getType();
        Map<String, JsonObject> data = gson.fromJson(json, type);

        for (JsonObject obj : data.values()) {
            // The IP address and UUID properties are stripped, so the bans page does not show
            // them.
            obj.remove("ip_address");
            obj.remove("uuid");
        }

        String updatedJson = gson.toJson(data);
        // String.replace swaps every occurrence of the placeholder, not just the first.
        str = str.replace("$bans", updatedJson);
        str = str.replace("$style", style);
        return str;
    }

    public String Reportok() {
        String str = WSban.webconfig.getString("reports");
        Gson gson = new Gson();
        str = str.replace("$report", gson.toJson(reportManager.loadReports()));
        str = str.replace("$style", style);
        return str;
    }

    public String Mutes() {
        String str = WSban.webconfig.getString("mutes");
        Gson gson = new Gson();
        str = str.replace("$mutes", gson.toJson(MutedPlayerManager.readMutedPlayersFromFile()));
        str = str.replace("$style", style);
        return str;
    }

}
