// Stand-in of the Bukkit server API for running the plug-in without a game server.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
