// Stand-in of the Bukkit server API for running the plug-in without a game server.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;

public class InventoryCloseEvent extends InventoryEvent {
    private final HumanEntity player;
    private final Reason reason;

    public InventoryCloseEvent(Inventory inventory, HumanEntity player, Reason reason) {
        super(inventory);
        this.player = player;
        this.reason = reason;
    }

    public HumanEntity getPlayer() {
        return player;
    }

    public Reason getReason() {
        return reason;
    }

    /** Why the inventory closed: the player shut it, another one opened over it, or a plug-in closed it. */
    public enum Reason {
        PLAYER, OPEN_NEW, PLUGIN
    }
}
