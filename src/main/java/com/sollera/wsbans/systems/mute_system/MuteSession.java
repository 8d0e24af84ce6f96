/*
 * Carries out a mute once the menu choices are made. Locally, it saves the record to the
 * muted-players file and increments the target's mute count. Behind Velocity, it sends the same
 * record as JSON to the proxy instead.
 */
package com.sollera.wsbans.systems.mute_system;

import com.google.gson.Gson;
import com.sollera.wsbans.WSban;
import com.sollera.wsbans.systems.PluginMessageingManager;
import com.sollera.wsbans.systems.player_profiles.managers.PlayerPManager;

import java.util.Date;

import org.bukkit.entity.Player;

public class MuteSession {

    private Player target;

    /**
     * Opens the menu already registered for admin p in WSban.muteguis, so that entry must exist
     * before this call.
     */
    public MuteSession(Player p, Player target) {
        this.target = target;
        p.openInventory(WSban.muteguis.get(p).getMutegui());
    }

    public MuteSession() {

    }
    /**
     * The mute start is always the current time; only the expiry comes from the caller.
     */
    public void mute(Player targets, Date expire_date, String reasonstring, String admin) {
        if (!WSban.velocity) {

            MutedPlayerManager.addMutedPlayer(targets.getName(), new MutedPlayer(reasonstring, new Date(), expire_date, targets.getUniqueId(), admin));
            PlayerPManager ppm = new PlayerPManager();
            ppm.incrementMutes(targets.getUniqueId());
        } else {
            // This path neither writes the local file nor increments the mute count that
            // MuteGuiSystem reads.
            PluginMessageingManager.sendToProxyMute(new Gson().toJson(new MutedPlayer(reasonstring, new Date(), expire_date, targets.getUniqueId(), admin)), WSban.wsban);
        }
    }



}
