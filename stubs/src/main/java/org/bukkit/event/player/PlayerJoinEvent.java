// Stand-in of the Bukkit server API for running the plug-in without a game server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {
    private String joinMessage;

    public PlayerJoinEvent(Player player, String joinMessage) {
        super(player);
        this.joinMessage = joinMessage;
    }

    public String getJoinMessage() {
        return joinMessage;
    }

    /** Null or empty: the join is not announced. */
    public void setJoinMessage(String joinMessage) {
        this.joinMessage = joinMessage;
    }
}
