// Stand-in of the Bukkit server API for running the plug-in without a game server.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    /** Registers the listener's public @EventHandler methods that take one event. */
    void registerEvents(Listener listener, Plugin plugin);

    void disablePlugin(Plugin plugin);

    /** Calls every handler for the event, in priority order. */
    void callEvent(Event event);
}
