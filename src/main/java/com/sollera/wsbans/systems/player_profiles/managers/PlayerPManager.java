/*
 * Keeps player profiles as a JSON array in wsplayer_profiles.json, resolved against the working
 * directory. The constructor reads the whole file into a list, and lookups scan that list. Each
 * change (add, remove or counter increment) mutates the list and then rewrites the whole file.
 * While WSban.velocity is true nothing is read or written, lookups return null and changes are
 * ignored. Each instance holds its own list, so a save writes only what that instance has.
 */
package com.sollera.wsbans.systems.player_profiles.managers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sollera.wsbans.WSban;
import com.sollera.wsbans.systems.player_profiles.objects.PlayerProfile;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PlayerPManager {
    private final File profileFile = new File("wsplayer_profiles.json");
    /**
     * Gson maps JSON keys to PlayerProfile field names such as Name, uuid and num_of_bans; pretty
     * printing affects only the layout of the saved file.
     */
    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private final List<PlayerProfile> profiles;
    /**
     * Set when the file could not be read; saving is then skipped so the stored profiles are kept.
     */
    private boolean unreadable;

    public PlayerPManager() {
        this.profiles = loadProfiles();
    }

    public List<PlayerProfile> loadProfiles() {
        if(!WSban.velocity) {
            if (!profileFile.exists()) return new ArrayList<>();
            try (FileReader reader = new FileReader(profileFile)) {
                // The anonymous TypeToken subclass keeps the generic List<PlayerProfile> type, so
                // Gson builds PlayerProfile objects instead of plain maps.
                Type listType = new TypeToken<List<PlayerProfile>>() {
                }.getType();
                List<PlayerProfile> loaded = gson.fromJson(reader, listType);
                // An empty file reads as an empty list, as a missing one does.
                if (loaded != null) return loaded;
            } catch (Exception e) {
                // On a read or parse error the trace is printed and the method falls through to an
                // empty list, which is never saved over the file.
                e.printStackTrace();
                unreadable = true;
            }
        }
        return new java.util.ArrayList<>();
    }

    private void saveProfiles() {
        if(!WSban.velocity && !unreadable) {
            try (FileWriter writer = new FileWriter(profileFile)) {
                gson.toJson(profiles, writer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the first profile whose UUID matches, or null when none does or when WSban.velocity
     * is set.
     */
    public PlayerProfile getProfile(UUID uuid) {
        if(!WSban.velocity){
            for (PlayerProfile profile : profiles) {
                if (profile.uuid().equals(uuid)) return profile;
            }
        }
        return null;
    }

    /**
     * The name must match exactly, case included, and the first match wins.
     */
    public PlayerProfile getProfile(String name) {
        if(!WSban.velocity) {
            for (PlayerProfile profile : profiles) {
                if (profile.Name().equals(name)) return profile;
            }
        }
        return null;
    }

    /**
     * Nothing checks for duplicates: adding a second profile with the same UUID keeps both, and
     * getProfile then finds only the earlier one.
     */
    public void addProfile(PlayerProfile profile) {
        if(!WSban.velocity) {
            profiles.add(profile);
            saveProfiles();
        }
    }

    public void removeProfile(UUID uuid) {
        if(!WSban.velocity) {
            // removeIf drops every profile with this UUID, duplicates included, and the file is
            // rewritten even when nothing matched.
            profiles.removeIf(profile -> profile.uuid().equals(uuid));
            saveProfiles();
        }
    }

    /**
     * Each increment method finds the profile, lets PlayerProfile update its counter, total and
     * danger, then saves. An unknown UUID changes nothing and writes nothing.
     */
    public void incrementBans(UUID uuid) {
        if(!WSban.velocity) {
            PlayerProfile profile = getProfile(uuid);
            if (profile != null) {
                profile.increaseBans();
                saveProfiles();
            }
        }
    }

    public void incrementMutes(UUID uuid) {
        if(!WSban.velocity) {
            PlayerProfile profile = getProfile(uuid);
            if (profile != null) {
                profile.increaseMutes();
                saveProfiles();
            }
        }
    }

    public void incrementKicks(UUID uuid) {
        if(!WSban.velocity) {
            PlayerProfile profile = getProfile(uuid);
            if (profile != null) {
                profile.increaseKicks();
                saveProfiles();
            }
        }
    }

    public void incrementReports(UUID uuid) {
        if(!WSban.velocity) {
            PlayerProfile profile = getProfile(uuid);
            if (profile != null) {
                profile.increaseReports();
                saveProfiles();
            }
        }
    }

    public void incrementWarns(UUID uuid) {
        if(!WSban.velocity) {
            PlayerProfile profile = getProfile(uuid);
            if (profile != null) {
                profile.increaseWarns();
                saveProfiles();
            }
        }
    }
}
