/*
 * Decides on each player join whether the player is under an active ban, and kicks them if so. It
 * first makes sure a player profile exists. It then checks three ban records in this order: the
 * entry keyed by name in the ban map read from file, an IP-ban record for the connection address,
 * and a record for the player's UUID. The first active match kicks the player and suppresses the
 * join broadcast.
 */
package com.sollera.wsbans.listeners;

import com.sollera.wsbans.WSban;
import com.sollera.wsbans.systems.ban_system.BannedPlayerManager;
import com.sollera.wsbans.systems.ban_system.BannedPlayerObject;
import com.sollera.wsbans.systems.ban_system.messages.BanMessage;
import com.sollera.wsbans.systems.player_profiles.managers.PlayerPManager;
import com.sollera.wsbans.systems.player_profiles.objects.PlayerProfile;

import java.util.Date;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinEventListener implements Listener {

    private WSban plugin;

    public PlayerJoinEventListener(WSban plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void OnPlayerJoinEvent(PlayerJoinEvent e) {
        String banmessage = new BanMessage().banmessage;
        // Read once per join, and only the name check uses it; the IP and UUID checks query
        // BannedPlayerManager directly.
        Map<String, BannedPlayerObject> loadedBannedPlayers = BannedPlayerManager.readBannedPlayersFromFile();
        try {
            // Create a profile for the player if none exists yet. A failure here is printed and
            // the ban checks below still run.
            try {
                PlayerPManager ppm = new PlayerPManager();
                if (ppm.getProfile(e.getPlayer().getUniqueId()) == null) {
                    PlayerProfile playerProfile = new PlayerProfile(e.getPlayer());
                    ppm.addProfile(playerProfile);
                }
            } catch (Exception profileError) {
                profileError.printStackTrace();
            }
            String playerName = e.getPlayer().getName();
            // getAddress can be null, and in that case the IP check below is skipped.
            String playerIp = e.getPlayer().getAddress() != null ? e.getPlayer().getAddress().getAddress().getHostAddress() : null;
            UUID uuid = e.getPlayer().getUniqueId();
            if (loadedBannedPlayers.containsKey(playerName)) {
                BannedPlayerObject playerData = loadedBannedPlayers.get(playerName);
                boolean isipbanned = playerData.getIp_ban();
                Date expireDate = playerData.GetExpire_Date();
                // A null expiry counts as permanent. Otherwise the ban holds only while the expiry
                // is after now: an expiry of tomorrow kicks, one of yesterday falls through.
                if (expireDate == null || expireDate.compareTo(new Date()) > 0) {
                    e.getPlayer().kickPlayer(BanMessage.ReplacePlaceholder(banmessage, playerData, e.getPlayer()));
                    // A null join message stops the broadcast, and returning means a player is
                    // kicked at most once.
                    e.setJoinMessage(null);
                    return;
                }
            }
            if (playerIp != null) {
                BannedPlayerObject ipBannedPlayer = BannedPlayerManager.getBannedPlayerByIp(playerIp);
                // A record found by address counts only if its ip_ban flag is set, so a plain ban
                // that shares the address does not block this player.
                if (ipBannedPlayer != null && ipBannedPlayer.getIp_ban()) {
                    Date ipExpireDate = ipBannedPlayer.GetExpire_Date();
                    if (ipExpireDate == null || ipExpireDate.compareTo(new Date()) > 0) {
                        e.getPlayer().kickPlayer(BanMessage.ReplacePlaceholder(banmessage, ipBannedPlayer, e.getPlayer()));
                        e.setJoinMessage(null);
                        return;
                    }
                }
            }
            if (uuid != null) {
                BannedPlayerObject bannedPlayer = BannedPlayerManager.getBannedPlayerByUUID(uuid);
                if (bannedPlayer != null) {
                    Date uuidExpireDate = bannedPlayer.GetExpire_Date();

                    if (uuidExpireDate == null || uuidExpireDate.compareTo(new Date()) > 0) {
                        e.getPlayer().kick(Component.text(BanMessage.ReplacePlaceholder(banmessage, bannedPlayer, e.getPlayer())));
                        e.setJoinMessage(null);
                        return;
                    }
                }
            }
            // Reached only when none of the three records holds an active ban.
            BannedPlayerManager.removeBannedPlayer(e.getPlayer().getName());
        } catch (Exception e1) {
            return;
        }
    }

}
