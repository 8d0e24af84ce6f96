/*
 * Constructing it with a player plays the effect named by the ban.effect config value: "lightning"
 * strikes a damage-free visual bolt at the player's location, "off" does nothing, and any other
 * value logs a warning.
 */
package com.sollera.wsbans.systems.ban_system.effect_system;

import com.sollera.wsbans.WSban;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class EffectManager {
    public EffectManager(Player target) {
        String effect =  WSban.wsban.getConfig().getString("ban.effect");
        switch (effect) {
            case "lightning":
                lightningEffect(target);
            // The lightning case falls through to this break, so it never reaches the warning.
            case "off":
                break;
            default:
                Bukkit.getLogger().warning("This ban effect is not exist");
        }
    }
    private void lightningEffect(Player target) {
        Location loc = target.getLocation();
        target.getWorld().strikeLightningEffect(loc);
}
}
