package com.sollera.wsbans.systems.warn_system.managers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sollera.wsbans.WSban;
import com.sollera.wsbans.systems.player_profiles.managers.PlayerPManager;
import com.sollera.wsbans.systems.player_profiles.objects.PlayerProfile;
import com.sollera.wsbans.systems.warn_system.objects.Warn;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

/**
 * Warnings live in warns.json, a list per warned player's name. Every call rereads and rewrites
 * the whole file.
 */
public class WarnManager {
    private static final String FILE_PATH = "warns.json";
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private static final Type warnMapType = new TypeToken<Map<String, List<Warn>>>() {}.getType();

    // The callers hand in the plug-in; the file lies in the working directory, as the other managers' files do
    public WarnManager(WSban plugin) {
    }

    // A missing or empty file holds no warnings
    private Map<String, List<Warn>> loadWarns() {
        try {
            Map<String, List<Warn>> warns = gson.fromJson(new String(Files.readAllBytes(Paths.get(FILE_PATH))), warnMapType);
            return warns != null ? warns : new HashMap<>();
        } catch (IOException e) {
            return new HashMap<>();
        }
    }

    public void addWarn(String warnedPlayer, String reason, String date, Player admin) {
        Map<String, List<Warn>> warns = loadWarns();
        warns.computeIfAbsent(warnedPlayer, name -> new ArrayList<>()).add(new Warn(reason, date, admin.getName()));
        try {
            Files.write(Paths.get(FILE_PATH), gson.toJson(warns, warnMapType).getBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        PlayerPManager ppm = new PlayerPManager();
        PlayerProfile profile = ppm.getProfile(warnedPlayer);
        if (profile != null) {
            ppm.incrementWarns(profile.uuid());
        }
    }

    public List<Warn> getPlayerWarns(String warnedPlayer) {
        return loadWarns().getOrDefault(warnedPlayer, new ArrayList<>());
    }
}
