// Stand-in of the Bukkit server API for running the plug-in without a game server.
package org.bukkit;

public interface World {
    /** Shows a lightning strike at the location without doing damage. */
    void strikeLightningEffect(Location loc);
}
