/*
 * Opens a profile inventory for a player when a payload arrives on the wsban:getprofile plugin
 * channel. The bytes are decoded as UTF-8 JSON into a VelocityOpenProfile, and PPGuiSystem turns
 * that into an inventory. The inventory is stored in WSban.GetPlayerProfileMap against the player
 * and then opened.
 */
package com.sollera.wsbans.listeners;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sollera.wsbans.WSban;
import com.sollera.wsbans.systems.player_profiles.guis.PPGuiSystem;
import com.sollera.wsbans.systems.player_profiles.objects.VelocityOpenProfile;

import java.nio.charset.StandardCharsets;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class VelocityListener implements PluginMessageListener {

    @Override
    public void onPluginMessageReceived(String channel, Player p, byte[] message) {
        if(channel.equals("wsban:getprofile")) {
            String jsonData = new String(message, StandardCharsets.UTF_8);
            // Cleared before parsing, so a bad payload or a name mismatch leaves no stale entry
            // for this player.
            WSban.GetPlayerProfileMap.remove(p);
            Gson gson = new Gson();
            try {
                VelocityOpenProfile velocityOpenProfile = gson.fromJson(jsonData, VelocityOpenProfile.class);
                // Only a payload that names the receiving player opens anything.
                if(velocityOpenProfile.getName().equals(p.getName())) {
                    PPGuiSystem guisystem = new PPGuiSystem();
                    Inventory profile = guisystem.GeneratePlayerProfile(velocityOpenProfile.getPp());
                    WSban.GetPlayerProfileMap.put(p,profile);
                    p.openInventory(profile);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (Exception e) {
                System.err.println("Unexpected error: " + e.getMessage());
            }
        }
    }
}
