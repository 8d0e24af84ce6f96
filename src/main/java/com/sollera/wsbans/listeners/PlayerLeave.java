/*
 * Hides the leave broadcast on each player quit when the player's ban is still active. It runs the
 * same three lookups as the join listener, in the same order: the name entry in the ban map read
 * from file, an IP-ban record for the address, then a UUID record. A ban is active when its expiry
 * is null or later than now. If none is active, the player's name is passed to removeBannedPlayer.
 */
package com.sollera.wsbans.listeners;

import com.sollera.wsbans.WSban;
import com.sollera.wsbans.systems.ban_system.BannedPlayerManager;
import com.sollera.wsbans.systems.ban_system.BannedPlayerObject;

import java.util.Date;
import java.util.Map;
import java.util.UUID;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerLeave implements Listener {
    /**
     * Static, so each construction overwrites the one value shared by every instance.
     */
    private static WSban plugin;

    public PlayerLeave(WSban plugin) {
        PlayerLeave.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerLeave(PlayerQuitEvent e) {
        Map<String, BannedPlayerObject> loadedBannedPlayers = BannedPlayerManager.readBannedPlayersFromFile();
        try {
            String playerName = e.getPlayer().getName();
            String playerIp = e.getPlayer().getAddress() != null ? e.getPlayer().getAddress().getAddress().getHostAddress() : null;
            UUID uuid = e.getPlayer().getUniqueId();
            if (loadedBannedPlayers.containsKey(playerName)) {
                BannedPlayerObject playerData = loadedBannedPlayers.get(playerName);
                boolean isipbanned = playerData.getIp_ban();
                Date expireDate = playerData.GetExpire_Date();
                if (expireDate == null || expireDate.compareTo(new Date()) > 0) {
                    // An empty quit message stops the leave broadcast, and returning skips the
                    // remaining lookups.
                    e.setQuitMessage("");
                    return;
                }
            }
            if (playerIp != null) {
                BannedPlayerObject ipBannedPlayer = BannedPlayerManager.getBannedPlayerByIp(playerIp);
                // An address match applies only when the record's ip_ban flag is set.
                if (ipBannedPlayer != null && ipBannedPlayer.getIp_ban()) {
                    Date ipExpireDate = ipBannedPlayer.GetExpire_Date();
                    if (ipExpireDate == null || ipExpireDate.compareTo(new Date()) > 0) {
                        e.setQuitMessage("");
                        return;
                    }
                }
            }
            if (uuid != null) {
                BannedPlayerObject bannedPlayer = BannedPlayerManager.getBannedPlayerByUUID(uuid);
                if (bannedPlayer != null) {
                    Date uuidExpireDate = bannedPlayer.GetExpire_Date();
                    if (uuidExpireDate == null || uuidExpireDate.compareTo(new Date()) > 0) {
                        e.setQuitMessage("");
                        return;
                    }
                }
            }
            BannedPlayerManager.removeBannedPlayer(e.getPlayer().getName());
        } catch (Exception e1) {
            return;
        }
    }

}
