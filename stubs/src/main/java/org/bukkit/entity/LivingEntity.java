// Stand-in of the Bukkit server API for running the plug-in without a game server.
package org.bukkit.entity;

public interface LivingEntity extends Entity {
    /** The player who killed this entity, or null. */
    Player getKiller();
}
