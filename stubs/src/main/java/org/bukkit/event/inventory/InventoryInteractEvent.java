// Stand-in of the Bukkit server API for running the plug-in without a game server.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;

/** A player acting on an open inventory; cancelling it keeps the items where they are. */
public abstract class InventoryInteractEvent extends InventoryEvent implements Cancellable {
    private final HumanEntity whoClicked;
    private boolean cancelled;

    protected InventoryInteractEvent(Inventory inventory, HumanEntity whoClicked) {
        super(inventory);
        this.whoClicked = whoClicked;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
