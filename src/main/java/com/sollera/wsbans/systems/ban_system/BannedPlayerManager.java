package com.sollera.wsbans.systems.ban_system;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * All bans live in one JSON object keyed by player name. Every call rereads and rewrites the whole
 * file, so the file is the only state.
 */
public class BannedPlayerManager {

    /**
     * Relative path, resolved against the server process's working directory.
     */
    private static final String FILE_PATH = "wsbanned_players.json";
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private static final Type bannedPlayerMapType = new TypeToken<Map<String, BannedPlayerObject>>() {}.getType();

    // Save a map of BannedPlayers to a JSON file
    public static void saveBannedPlayersToFile(Map<String, BannedPlayerObject> BannedPlayers) {
        String json = gson.toJson(BannedPlayers, bannedPlayerMapType);
        try {
            Files.write(Paths.get(FILE_PATH), json.getBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // Read a map of BannedPlayers from a JSON file
    public static Map<String, BannedPlayerObject> readBannedPlayersFromFile() {
        try {
            String json = new String(Files.readAllBytes(Paths.get(FILE_PATH)));
            // An empty file reads as an empty map, as a missing one does.
            Map<String, BannedPlayerObject> bannedPlayers = gson.fromJson(json, bannedPlayerMapType);
            return bannedPlayers != null ? bannedPlayers : new HashMap<>();
        } catch (IOException e) {
            // Missing or unreadable file: start with an empty map
            return new HashMap<>();
        }
    }

    // Add a single BannedPlayer to the map and save to file
    public static void addBannedPlayer(String name, BannedPlayerObject player) {
        Map<String, BannedPlayerObject> BannedPlayers = readBannedPlayersFromFile();
        // put replaces any record already stored under the same name.
        BannedPlayers.put(name, player);
        saveBannedPlayersToFile(BannedPlayers);
    }

    // Remove a BannedPlayer from the map by name and save changes to file
    public static void removeBannedPlayer(String name) {
        Map<String, BannedPlayerObject> BannedPlayers = readBannedPlayersFromFile();
        if (BannedPlayers.containsKey(name)) {
            BannedPlayers.remove(name);
            saveBannedPlayersToFile(BannedPlayers);
        }
    }

    // Fetch a BannedPlayer by UUID from the map
    public static BannedPlayerObject getBannedPlayerByUUID(UUID uuid) {
        Map<String, BannedPlayerObject> BannedPlayers = readBannedPlayersFromFile();
        // Returns the first record with a matching UUID, or null when none matches.
        for (BannedPlayerObject player : BannedPlayers.values()) {
            if (player.getUuid()!= null && player.getUuid().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    // Fetch a BannedPlayer by IP Address from the map
    public static BannedPlayerObject getBannedPlayerByIp(String ipAddress) {
        Map<String, BannedPlayerObject> BannedPlayers = readBannedPlayersFromFile();
        for (BannedPlayerObject player : BannedPlayers.values()) {
            // Exact string match against the stored host address.
            if (player.getIp_address() != null && player.getIp_address().equals(ipAddress)) {
                return player;
            }
        }
        return null;
    }

}
