/*
 * Blocks chat from muted players. On each chat event it reads the muted-player map from file and
 * looks the sender up by name. While the stored expiry has not passed, it cancels the message and
 * sends the player the configured muted text with expiry, reason, admin and mute date filled in. A
 * mute whose expiry has passed is removed on the player's next chat attempt.
 */
package com.sollera.wsbans.listeners;

import com.sollera.wsbans.WSban;
import com.sollera.wsbans.systems.CalculateExpire;
import com.sollera.wsbans.systems.mute_system.MutedPlayer;
import com.sollera.wsbans.systems.mute_system.MutedPlayerManager;

import java.util.Date;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class MuteMessageListener implements Listener {

    private final WSban plugin;

    public MuteMessageListener(WSban plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onChatEvent(AsyncPlayerChatEvent e) {

        // The file is read again for every chat message, so changes to it take effect without a
        // reload.
        Map<String, MutedPlayer> loadedMutedPlayers = MutedPlayerManager.readMutedPlayersFromFile();
        Date date = new Date();

        String message = WSban.cmsg.getPrefix() + WSban.msgconfig().getString("mute.messages.muted_message");

        try {

            // For a player not in the map, get returns null here. The exception is swallowed and
            // the message goes through.
            Date expiredate = loadedMutedPlayers.get(e.getPlayer().getName()).GetExpire_Date();
            // An expiry equal to the current moment still counts as muted.
            if(expiredate.compareTo(date) >= 0) {
                e.setCancelled(true);

                String expiryText = CalculateExpire.calculateBanExpiry(expiredate);

                message = message.replace("$expiredate",expiryText);
                message = message.replace("$reason",loadedMutedPlayers.get(e.getPlayer().getName()).GetReason());
                message = message.replace("$admin", loadedMutedPlayers.get(e.getPlayer().getName()).getAdmin());
                message = message.replace("$date", WSban.cmsg.getDateformat().format(loadedMutedPlayers.get(e.getPlayer().getName()).GetMuteDate()));
                e.getPlayer().sendMessage(message);

            }else {
                // Expired entries are removed here, and the message is allowed through.
                MutedPlayerManager.removeMutedPlayer(e.getPlayer().getName());
            }

        }catch (Exception ignored) {

        }
    }
}
