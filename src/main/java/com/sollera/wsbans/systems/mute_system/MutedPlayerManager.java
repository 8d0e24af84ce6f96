/*
 * Keeps all mutes in one pretty-printed JSON file that maps player names to MutedPlayer records.
 * Each add or remove reads the whole file, edits the map and writes it back. Nothing is cached in
 * memory, so the file is the only shared state.
 */
package com.sollera.wsbans.systems.mute_system;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class MutedPlayerManager {

    /**
     * A relative path, resolved against the server process's working directory.
     */
    private static final String FILE_PATH = "muted_players.json";
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Captures the full generic Map type so Gson builds MutedPlayer values rather than plain maps.
     */
    private static final Type mutedPlayerMapType = new TypeToken<Map<String, MutedPlayer>>() {}.getType();

    public static void saveMutedPlayersToFile(Map<String, MutedPlayer> mutedPlayers) {
        String json = gson.toJson(mutedPlayers, mutedPlayerMapType);
        try {
            // Each write replaces the whole file; an IOException is caught and dropped, so callers
            // get no sign that it failed.
            Files.write(Paths.get(FILE_PATH), json.getBytes());
        } catch (IOException e) {
        }
    }
    /**
     * A missing, empty or unreadable file yields an empty map.
     */
    public static Map<String, MutedPlayer> readMutedPlayersFromFile() {
        try {
            String json = new String(Files.readAllBytes(Paths.get(FILE_PATH)));
            Map<String, MutedPlayer> mutedPlayers = gson.fromJson(json, mutedPlayerMapType);
            return mutedPlayers != null ? mutedPlayers : new HashMap<>();
        } catch (IOException e) {
            return new HashMap<>();
        }
    }
    /**
     * The map is keyed by name, so muting the same name again replaces the earlier record.
     */
    public static void addMutedPlayer(String name, MutedPlayer player) {
        Map<String, MutedPlayer> mutedPlayers = readMutedPlayersFromFile();
        mutedPlayers.put(name, player);
        saveMutedPlayersToFile(mutedPlayers);
    }
    public static void removeMutedPlayer(String name) {
        Map<String, MutedPlayer> mutedPlayers = readMutedPlayersFromFile();
        // An absent name leaves the file untouched, with no write at all.
        if (mutedPlayers.containsKey(name)) {
            mutedPlayers.remove(name);
            saveMutedPlayersToFile(mutedPlayers);
        }
    }
}
