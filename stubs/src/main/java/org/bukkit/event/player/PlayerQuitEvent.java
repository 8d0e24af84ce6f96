// Stand-in of the Bukkit server API for running the plug-in without a game server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
    private String quitMessage;

    public PlayerQuitEvent(Player player, String quitMessage) {
        super(player);
        this.quitMessage = quitMessage;
    }

    public String getQuitMessage() {
        return quitMessage;
    }

    /** Null or empty: the leave is not announced. */
    public void setQuitMessage(String quitMessage) {
        this.quitMessage = quitMessage;
    }
}
